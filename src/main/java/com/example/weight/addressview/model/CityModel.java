package com.example.weight.addressview.model;

import java.util.List;

/**
 * 市: 名称和下一级列表 (可为 null)
 */
public class CityModel {

    private String name;
    private List<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
