package com.example.weight.addressview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.weight.R;
import com.example.weight.addressview.model.CityModel;
import com.example.weight.addressview.model.DistrictModel;
import com.example.weight.addressview.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的省市区选择: 选省后列出市, 选市后列出区, 点确定回调三个名称 (没有下一级时为 "")
 */
public class AddressPopWindows extends PopupWindow {

    private List<ProvinceModel> provinces;
    private List<CityModel> cities = new ArrayList<>();
    private List<DistrictModel> districts = new ArrayList<>();
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> districtAdapter;
    private ListView lvProvince;
    private ListView lvCity;
    private ListView lvDistrict;
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;
    private CheckAddressListener listener;

    public AddressPopWindows(Context context, List<ProvinceModel> provinces) {
        super(context);
        this.provinces = provinces;
        View view = LayoutInflater.from(context).inflate(R.layout.weight_address_pop, null, false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        lvProvince = (ListView) view.findViewById(R.id.weight_address_province);
        lvCity = (ListView) view.findViewById(R.id.weight_address_city);
        lvDistrict = (ListView) view.findViewById(R.id.weight_address_district);

        List<String> names = new ArrayList<>();
        for (ProvinceModel p : provinces) {
            names.add(p.getName());
        }
        lvProvince.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        cityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        lvCity.setAdapter(cityAdapter);
        districtAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        lvDistrict.setAdapter(districtAdapter);

        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectProvince(position);
            }
        });
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectCity(position);
            }
        });
        lvDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                districtIndex = position;
            }
        });
        view.findViewById(R.id.weight_address_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.weight_address_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null && provinces.size() > 0) {
                    listener.checkPopAddress(provinces.get(provinceIndex).getName(),
                            cities.isEmpty() ? "" : cities.get(cityIndex).getName(),
                            districts.isEmpty() ? "" : districts.get(districtIndex).getName());
                }
            }
        });

        if (provinces.size() > 0) {
            selectProvince(0);
        }
    }

    public void setListener(CheckAddressListener listener) {
        this.listener = listener;
    }

    private void selectProvince(int position) {
        provinceIndex = position;
        lvProvince.setItemChecked(position, true);
        List<CityModel> list = provinces.get(position).getCityList();
        cities = list == null ? new ArrayList<CityModel>() : list;
        cityAdapter.clear();
        for (CityModel c : cities) {
            cityAdapter.add(c.getName());
        }
        if (cities.isEmpty()) {
            cityIndex = 0;
            districts = new ArrayList<>();
            districtAdapter.clear();
            districtIndex = 0;
        } else {
            selectCity(0);
        }
    }

    private void selectCity(int position) {
        cityIndex = position;
        lvCity.setItemChecked(position, true);
        List<DistrictModel> list = cities.get(position).getDistrictList();
        districts = list == null ? new ArrayList<DistrictModel>() : list;
        districtAdapter.clear();
        for (DistrictModel d : districts) {
            districtAdapter.add(d.getName());
        }
        districtIndex = 0;
        if (!districts.isEmpty()) {
            lvDistrict.setItemChecked(0, true);
        }
    }

    public interface CheckAddressListener {
        void checkPopAddress(String provinceName, String cityName, String districtName);
    }
}
