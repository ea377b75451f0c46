/*
 * Holds an image path and a link string, with no logic.
 */
package com.ixsario.housekeeping.entity;

public class SplashEntity {
    public String sImageSrc;
    public String sLink;
}
