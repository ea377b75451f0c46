package com.example.weight.addressview.model;

/**
 * 区/县: 名称
 */
public class DistrictModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
