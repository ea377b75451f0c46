/*
 * Pairs a name string with a selection flag, both set by the constructor.
 */
package com.ixsario.housekeeping.entity;

public class ZhouQiEntity {

    public String strName;
    public boolean isSelect;

    public ZhouQiEntity(String strName, boolean isSelect) {
        this.strName=strName;
        this.isSelect=isSelect;
    }
}
