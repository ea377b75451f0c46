/*
 * Pairs an int num with a selection flag, both set by the constructor.
 */
package com.ixsario.housekeeping.entity;

public class ServiceNumEntity {

    public int num;
    public boolean isSelect;

    public ServiceNumEntity(int num, boolean isSelect) {
        this.num=num;
        this.isSelect = isSelect;
    }


}
