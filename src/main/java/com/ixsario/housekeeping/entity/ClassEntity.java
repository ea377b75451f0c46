/*
 * Groups an ID, an int type, an icon path, a name and a starting price, with no behaviour.
 */
package com.ixsario.housekeeping.entity;

public class ClassEntity {

    /**
     * Id
     */
    public String ID;
    /**
     * 类目表主键
     */
    public int iType;
    /**
     * 图标
     */
    public String sImageSrc;
    /**
     * 分类名
     */
    public String sName;
    /**
     * 起步价钱
     */
    public double dPrice;
}
