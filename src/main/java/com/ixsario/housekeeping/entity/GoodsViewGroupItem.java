package com.ixsario.housekeeping.entity;

/**
 * One spec option: the spec's name and one of its values.
 */
public class GoodsViewGroupItem {

    private String key;
    private String value;

    public GoodsViewGroupItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
