/*
 * Holds an ID, an index image path and an int type.
 */
package com.ixsario.housekeeping.entity;

public class ServiceTypeEntity {

    public String ID;
    public String sIdxImageSrc;
    public int iType;
}
