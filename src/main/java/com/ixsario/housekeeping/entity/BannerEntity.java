/*
 * Holds an ID, an image path, a picture URL and a link; the constructor sets only sPicUrl, and the
 * others stay null.
 */
package com.ixsario.housekeeping.entity;

public class BannerEntity {

    /**
     * Id
     */
    public String ID;
    /**
     * 图片路径
     */
    public String sImageSrc;
    public String sPicUrl;
    /**
     * 连接
     */
    public String sLink;

    public BannerEntity(String sPicUrl) {
        this.sPicUrl = sPicUrl;
    }
}
