/*
 * Creates or edits a service address and saves it to the server. The "area.getlist" reply and a
 * device location fix meet in setDataToAddressPopWinodw, which builds the region popup and checks
 * whether the located district is served. A wheel dialog built from the same reply lets the user
 * pick a region by hand. Pressing Done geocodes the typed detail address, and a map tap
 * reverse-geocodes the tapped point; either result supplies the coordinates that saving requires.
 * Every edit lands in entity, which judgeViewIsNull validates before posting add (tag 1) or edit
 * (tag 2).
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.entity.AddressEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.view.wheel.AddressAlertDialogUtil;
import com.ixsario.housekeeping.view.wheel.UtilDialogAddress;
import com.example.weight.addressview.AddressPopWindows;
import com.example.weight.addressview.model.CityModel;
import com.example.weight.addressview.model.DistrictModel;
import com.example.weight.addressview.model.ProvinceModel;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.AppUtils;
import com.example.weight.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 服务地址
 */
public class AddAddressActivity extends BaseActivity implements OnItemClickListener, TextView.OnEditorActionListener, OnGetGeoCoderResultListener,
        HttpClientPost.HttpUtilHelperCallback, AddressPopWindows.CheckAddressListener, AddressAlertDialogUtil.AddressCallback {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mName)
    EditText mName;
    @BindView(R.id.mTel)
    EditText mTel;
    @BindView(R.id.mAddress)
    TextView mAddress;
    @BindView(R.id.mDetailsAddress)
    EditText mDetailsAddress;

    /**
     * Both stay null until the area list reply arrives, which is why the address click checks
     * utilDialogAddress and refetches the list if it is still null.
     */
    private AddressAlertDialogUtil addressAlertDialogUtil;
    private UtilDialogAddress utilDialogAddress;

    @BindView(R.id.mLocation)
    TextView mLocation;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.mMessage)
    TextView mMessage;
    @BindView(R.id.mSave)
    TextView mSave;

    BaiduMap baiduMap;
    /**
     * Marker icon reused for every geocode and reverse-geocode overlay; it is loaded in
     * initBaitMap.
     */
    BitmapDescriptor mark;
    HttpClientPost httpClientPost;
    /**
     * Stays null until initBaitMap runs, and initBaitMap waits on location permission; map taps
     * and the Done key both call into it.
     */
    GeoCoder mSearch = null;

    /**
     * city, province and area hold the last location fix and are matched against the area list.
     * jsonString holds the raw area list from tag 0, and being non-empty marks the list as loaded.
     */
    String city, area, province, jsonString;
    /**
     * Set to true when a district in the area list matches the located province, city and area;
     * judgeNowCityIsOpenService reads it.
     */
    boolean isOpen;

    AddressPopWindows addressPopWindows;
    @BindView(R.id.mDefault)
    ImageView mDefault;
    /**
     * Single record that every screen field writes into. For an edit it comes from the intent
     * extra "address", and a non-empty ID selects edit over add.
     */
    AddressEntity entity;

    /**
     * Sent as bIsDefault. It is toggled by the mDefault icon and starts false.
     */
    boolean setDefault;

    /**
     * 定位客户端
     */
    LocationClient mLocationClient;
    /**
     * 定位监听者
     */
    public BDLocationListener myListener;
    /**
     * Request code that onRequestPermissionsResult matches before starting the map.
     */
    private final static int LOCATION_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before setContentView because the layout inflates a MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.add_address_layout);
        ButterKnife.bind(this);
        initView();
        // The map, location client and geocoder exist only after this resolves, either at once or
        // in onRequestPermissionsResult.
        getLocationPermission();
    }

    void initView(){
        mTitle.setText("服务地址");
        httpClientPost = new HttpClientPost(this,this);
        // Null when adding. A passed entity is shown first, and its values are copied back into it
        // by the text-change handlers when the fields are set.
        entity = (AddressEntity)getIntent().getSerializableExtra("address");
        mDetailsAddress.setOnEditorActionListener(this);
        if(entity != null){
            setDataToView();
        }else{
            entity = new AddressEntity();
        }
        // The area list is fetched in both modes. Its reply (tag 0) builds the wheel dialog and,
        // if a fix has already arrived, the popup as well.
        getAreaListTask();
    }

    void inintAddress(JSONObject jsonObject){
        // The whole response object, not only its data array, is handed to the wheel dialog.
        addressAlertDialogUtil = new AddressAlertDialogUtil(this, "", jsonObject, this);
        utilDialogAddress = new UtilDialogAddress(addressAlertDialogUtil);
        utilDialogAddress.builder(this);
    }

    /**
     * Creates the location client, the geocoder and the map tap handler that the rest of the
     * screen relies on; it runs only once permissions are settled.
     */
    void initBaitMap() {
        // 地图初始化
        baiduMap = mMapView.getMap();
        mLocationClient = new LocationClient(getApplicationContext());
        myListener = new MyLocationListener();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll"); // 返回百度经纬度坐标
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setIgnoreKillProcess(false);
        mLocationClient.setLocOption(option);
        // 注册监听
        mLocationClient.registerLocationListener(myListener);
        // Fixes keep arriving at MyLocationListener until the listener stops the client after the
        // area list is loaded, or onStop stops it.
        mLocationClient.start();
        // Marker图标
        mark = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
        // 创建地理编码检索实例
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // A tap anywhere on the map reverse-geocodes that point. POI taps return false and are not
        // handled here.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                updateMapState(latLng);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    @OnClick({R.id.mBack, R.id.mAddress, R.id.mDefault,R.id.mSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mAddress:
                // The dialog exists only after the area list reply, so until then a tap retries
                // the fetch instead.
                if(utilDialogAddress != null){
                    utilDialogAddress.showDialog();
                }else{
                    getAreaListTask();
                }
                break;
            case R.id.mDefault:
                // The flag and its check icon flip together, so the icon always matches the value
                // that will be sent.
                if(setDefault){
                    mDefault.setImageResource(R.mipmap.nocheked);
                    setDefault = false;
                }else{
                    mDefault.setImageResource(R.mipmap.cheked);
                    setDefault = true;
                }
                break;
            case R.id.mSave:
                // Save only validates here; the add or edit request is sent from judgeViewIsNull
                // once every check passes.
                judgeViewIsNull();
                break;
        }
    }

    /**
     * Each handler mirrors its field into entity on every change. That includes setText calls from
     * setDataToView and from the reverse-geocode result, not only typing.
     */
    @OnTextChanged(R.id.mName)
    void nameChanged (){
        entity.sContact = mName.getText().toString();
    }

    @OnTextChanged(R.id.mTel)
    void telChanged(){
        entity.sContactPhone = mTel.getText().toString();
    }

    @OnTextChanged(R.id.mDetailsAddress)
    void detailsAddressChanged(){
        entity.sAddress = mDetailsAddress.getText().toString();
    }

    void setDataToView(){
        mName.setText(entity.sContact);
        // Puts the cursor after the prefilled name.
        mName.setSelection(entity.sContact.length());
        mTel.setText(entity.sContactPhone);
        mAddress.setText(entity.sProvince+entity.sCity+entity.sRegion);
        mDetailsAddress.setText(entity.sAddress);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: contact, phone, city, detail
     * address, then coordinates. The 11-digit phone check runs only when both coordinates are
     * present. For example, a 10-digit phone with coordinates gives the wrong-number toast, but
     * without coordinates the address-not-found toast is shown instead.
     */
    void judgeViewIsNull(){
        if(StringUtils.isEmpty(entity.sContact)){
            showToast("请输入联系人姓名");
        }
        else if(StringUtils.isEmpty(entity.sContactPhone)){
            showToast("请输入联系人电话");
        }
        else if(StringUtils.isEmpty(entity.sCity)){
            showToast("请选择地址");
        }
        else if(StringUtils.isEmpty(entity.sAddress)){
            showToast("请输入详细地址");
        }
        else if(!StringUtils.isEmpty(entity.sLatitude) && !StringUtils.isEmpty(entity.sLongitude)){
            if(entity.sContactPhone.length() != 11){
                showToast("请输入正确的手机号");
            }else if(StringUtils.isEmpty(entity.ID)){
                addAddressTask();
            }else{
                editAddressTask();
            }
        }
        else {
            showToast("未找到当前详细地址信息，请重新输入");
        }
    }

    void getLocationPermission (){
        // Runtime permission checks apply from API 23 on; earlier versions start the map straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the permissions still missing are requested, and READ_PHONE_STATE is requested
            // together with the two location permissions.
            ArrayList<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if(permissions.size() > 0) {
                ActivityCompat.requestPermissions(this,permissions.toArray(new String[permissions.size()]), LOCATION_CODE);
            }else{
                initBaitMap();
            }
        }else{
            initBaitMap();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, so the map starts even if later permissions in the
        // request were denied.
        if(requestCode == LOCATION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initBaitMap();
        }
    }


    @Override
    public void onItemClick(Object o, int position) {
        // Any position other than -1 runs the permission check again. It requests the permissions
        // still missing or, if none are, starts the map directly.
        if(position != -1){
            getLocationPermission();
        }
    }

    @Override
    public void checkPopAddress(String mCurrentProviceName, String mCurrentCityName, String mCurrentDistrictName) {
        // The popup choice replaces all three region parts but leaves the stored coordinates as
        // they were.
        entity.sProvince = mCurrentProviceName;
        entity.sCity = mCurrentCityName;
        entity.sRegion  = mCurrentDistrictName;
        mAddress.setText(mCurrentProviceName+ mCurrentCityName + mCurrentDistrictName);
    }

    // 定位监听
    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or a missing map view ends the callback before any UI is touched.
            if (location == null || mMapView == null) {
                return;
            }

            mLocation.setText(location.getAddrStr());

            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            // The accuracy is set to 0 instead of being taken from the fix.
            MyLocationData locData = new MyLocationData.Builder().accuracy(0).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            MapStatus.Builder builder = new MapStatus.Builder();
            // 以定位点为中心，缩放级别18
            builder.target(ll).zoom(18.0f);

            baiduMap.setMyLocationData(locData);
            // 动画移动地图到定位点
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            // These are the values setDataToAddressPopWinodw later compares by name against the
            // area list.
            city =location.getCity();
            province =location.getProvince();
            area = location.getDistrict();
            // An edited address keeps its own city.
            if (StringUtils.isEmpty(entity.ID)) {
                entity.sCity = location.getCity();
            }

            // The popup needs both the area list and a location fix, and whichever arrives second
            // builds it. Here the list is already loaded; otherwise the tag 0 handler builds it
            // once area is set. Until the list is in, the client keeps running.
            if (!StringUtils.isEmpty(jsonString)) {
                setDataToAddressPopWinodw(jsonString);
                mLocationClient.stop();
            }
        }
    }

    private void updateMapState(LatLng point) {
        // The result arrives asynchronously in onGetReverseGeoCodeResult.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                // When sCity is the literal 市辖区, the province is passed as the geocode city.
                // Without a city (no location fix or area choice yet) there is nothing to geocode in.
                if (StringUtils.isEmpty(entity.sCity)) {
                    showToast("请选择地址");
                } else if (entity.sCity.equals("市辖区")) {
                    mSearch.geocode(new GeoCodeOption().city(entity.sProvince).address(mDetailsAddress.getText().toString()));
                } else {
                    mSearch.geocode(new GeoCodeOption().city(entity.sCity).
                            address(mDetailsAddress.getText().toString()));
                }
                AppUtils.closeKeyboard(this);
                return true;
        }

        // Other editor actions return false, so the default IME handling applies to them.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each activity lifecycle callback forwards to the MapView by hand.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mLocationClient is null when initBaitMap never ran, for example when permission was
        // denied.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null or failed result leaves the stored coordinates unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未能找到结果");
        } else {
            LatLng ll = new LatLng(result.getLocation().latitude, result
                    .getLocation().longitude);
            MarkerOptions ooA = new MarkerOptions().position(ll).icon(mark);
            // Earlier markers are not cleared on this path, unlike the reverse-geocode path.
            baiduMap.addOverlay(ooA);

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));

            // Coordinates are stored as decimal strings, e.g. 22.5 becomes "22.5". Their presence
            // is what judgeViewIsNull requires before saving.
            entity.sLatitude = "" + ll.latitude;
            entity.sLongitude = "" + ll.longitude;
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未能找到结果");
        } else {
            MarkerOptions ooA = new MarkerOptions().position(result.getLocation()).icon(mark);
            // Previous overlays are cleared, so only the tapped point stays marked.
            baiduMap.clear();
            baiduMap.addOverlay(ooA);
            // Only the street part fills the detail field, and through detailsAddressChanged it
            // also becomes entity.sAddress.
            mDetailsAddress.setText(result.getAddressDetail().street);

            entity.sLatitude = "" + result.getLocation().latitude;
            entity.sLongitude = "" + result.getLocation().longitude;
            // The tapped point overrides province, city and region too, so a map tap can move the
            // address into another city.
            entity.sCity = result.getAddressDetail().city;
            entity.sProvince = result.getAddressDetail().province;
            entity.sRegion = result.getAddressDetail().district;
            mAddress.setText(entity.sProvince + entity.sCity + entity.sRegion);
        }
    }

    /**
     * Parses the area list into province, city and district models. Each level is an array of
     * objects with sName and an optional nested Items array, three levels deep. A city without
     * Items gets no district list and cannot set isOpen. A JSON error is only logged, and the
     * popup is then not built.
     */
    void setDataToAddressPopWinodw(String strResult) {
        List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
        JSONArray array = null;
        try {
            array = new JSONArray(strResult);
            for (int i = 0; i < array.length(); i++) {
                ProvinceModel pm = new ProvinceModel();
                pm.setName(array.getJSONObject(i).getString("sName"));

                JSONObject object = array.getJSONObject(i);
                if (object.has("Items") && object.getJSONArray("Items").length() > 0) {
                    List<CityModel> cityList = new ArrayList<CityModel>();
                    JSONArray childArray = object.getJSONArray("Items");
                    for (int j = 0; j < childArray.length(); j++) {
                        CityModel cityModel = new CityModel();
                        cityModel.setName(childArray.getJSONObject(j).getString("sName"));

                        JSONObject childObject = childArray.getJSONObject(j);
                        if (childObject.has("Items") && childObject.getJSONArray("Items").length() > 0) {
                            JSONArray grandChildArray = childObject.getJSONArray("Items");
                            List<DistrictModel> districtList = new ArrayList<DistrictModel>();
                            for (int k = 0; k < grandChildArray.length(); k++) {
                                DistrictModel disCityModel = new DistrictModel();
                                disCityModel.setName(grandChildArray.getJSONObject(k).getString("sName"));
                                districtList.add(disCityModel);
                                // isOpen needs an exact name match at all three levels. For
                                // example, with located province P, city C and area D, only the
                                // district D under city C under province P sets it.
                                if (pm.getName().equals(province) && cityModel.getName().equals(city) &&
                                        disCityModel.getName().equals(area)) {
                                    isOpen = true;
                                }
                            }
                            cityModel.setDistrictList(districtList);
                        }
                        cityList.add(cityModel);
                    }
                    pm.setCityList(cityList);
                }

                provinceList.add(pm);
            }

            // Coverage is judged after the whole list is parsed, and this runs even when no popup
            // is built below.
            judgeNowCityIsOpenService();
            // An empty list builds no popup and leaves addressPopWindows null.
            if (provinceList.size() > 0) {
                addressPopWindows = new AddressPopWindows(this, provinceList);
                addressPopWindows.setListener(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * addressPopWindows is non-null only after a non-empty area list has been parsed, so this must
     * not run before that.
     */
    void showAddressPopWindows() {
        AppUtils.closeKeyboard(this);
        // Anchored to the window's content view and shown at the bottom with no offset.
        addressPopWindows.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Hides the not-served notice when the located district is in the area list, and shows it
     * otherwise.
     */
    void judgeNowCityIsOpenService() {
        if (isOpen) {
            mMessage.setVisibility(View.GONE);
            // The located region is shown and taken only for a new address, so an existing address
            // is not overwritten.
            if(StringUtils.isEmpty(entity.ID)) {
                entity.sProvince = province;
                entity.sRegion = area;
                // Null or empty parts are left out of the label. For example, province P, a null
                // city and area D show "PD".
                mAddress.setText((StringUtils.isEmpty(province) ? "" : province) +
                        (StringUtils.isEmpty(city) ? "" : city)+
                        (StringUtils.isEmpty(area) ? "" : area));
            }
        } else {
            mMessage.setVisibility(View.VISIBLE);
        }
    }



    void addAddressTask() {
        showLoading();
        map.clear();
        // The member id from PreUtils identifies the owner of a new address; edits send iAddressID
        // instead.
        map.put("iMemberID", PreUtils.getId(this));
        map.put("sProvince", entity.sProvince);
        map.put("sCity", entity.sCity);
        map.put("sRegion", entity.sRegion);
        map.put("sAddress", entity.sAddress);
        map.put("sContact", entity.sContact);
        map.put("sContactPhone", entity.sContactPhone);
        map.put("sLongitude", entity.sLongitude);
        map.put("sLatitude", entity.sLatitude);
        map.put("bIsDefault", setDefault);
        httpClientPost.post(1, "address.add", map);
    }

    void editAddressTask(){
        showLoading();
        map.clear();
        map.put("iAddressID", entity.ID);
        map.put("sProvince", entity.sProvince);
        map.put("sCity", entity.sCity);
        map.put("sRegion", entity.sRegion);
        map.put("sAddress", entity.sAddress);
        map.put("sContact", entity.sContact);
        map.put("sContactPhone", entity.sContactPhone);
        map.put("sLongitude", entity.sLongitude);
        map.put("sLatitude", entity.sLatitude);
        map.put("bIsDefault", setDefault);
        httpClientPost.post(2,"address.edit",map);
    }

    /**
     * 获取地区列表
     */
    void getAreaListTask() {
        showLoading();
        map.clear();
        httpClientPost.post(0, "area.getlist", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        // One handler serves every reply, and the tag given to each post picks the branch: 0 for
        // the area list, 1 for add, 2 for edit.
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (object.getBoolean("success")) {
                switch (tag) {
                    case 0:
                        // Stored before anything else so that a later location fix can build the
                        // popup on its own.
                        jsonString = object.getString("data");
                        if(area != null) {
                            setDataToAddressPopWinodw(jsonString);
                        }
                        // The wheel dialog is rebuilt on every successful list reply, so a refetch
                        // from the address click replaces it.
                        inintAddress(object);
                        break;
                    case 1:
                        showToast("添加成功");
                        // Add and edit both post REFRESH_ADDRESS with payload 0 before closing.
                        EventBus.getDefault().post(0,"REFRESH_ADDRESS");
                        finish();
                        break;
                    case 2:
                        showToast("修改成功");
                        EventBus.getDefault().post(0,"REFRESH_ADDRESS");
                        finish();
                        break;
                }
            } else {
                showToast(object.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
    }


    /**
     * Takes the wheel choice as "province-city" or "province-city-district". For example, "P-C-D"
     * sets all three parts, while "P-C" sets region to the empty string. An empty choice is
     * ignored and leaves the dialog open.
     */
    @Override
    public void commentAddress(String strAddress) {
        if(!StringUtils.isEmpty(strAddress)){
            entity.sProvince = strAddress.split("-")[0];
            entity.sCity = strAddress.split("-")[1];
            if(strAddress.split("-").length == 3) {
                entity.sRegion = strAddress.split("-")[2];
            }else{
                entity.sRegion ="";
            }
            // An empty region adds nothing to the label, so "P-C" shows "PC".
            mAddress.setText(entity.sProvince+entity.sCity+(StringUtils.isEmpty(entity.sRegion) ? "" :entity.sRegion));
            utilDialogAddress.closeDialog();
        }
    }

    @Override
    public void addressCancel() {
        // Cancel closes the dialog without changing entity.
        utilDialogAddress.closeDialog();
    }
}
