/*
 * Pairs an image source string with an integer type, both given to the constructor and kept as
 * public mutable fields.
 */
package com.ixsario.housekeeping.entity;

public class AdModel {

    public String sImageSrc;
    public int type;

    public AdModel(String sImageSrc, int type) {
        this.sImageSrc = sImageSrc;
        this.type = type;
    }
}
