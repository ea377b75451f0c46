/*
 * Holds an ID, a name and an image path as strings.
 */
package com.ixsario.housekeeping.entity;

public class ServiceKindEntity {

    public String ID;
    public String sName;
    public String sImageSrc;
}
