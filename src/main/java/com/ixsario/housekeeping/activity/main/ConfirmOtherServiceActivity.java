/*
 * Shows one other-service item, lets the user pick a spec and a quantity, prices the choice, and
 * sends it either to order confirmation or to the cart. At start-up three posts go through one
 * HttpClientPost: cart count (tag 3), service detail (tag 0) and address list (tag 1).
 * successCallback routes each JSON reply by its tag. The detail reply builds up to three spec chip
 * groups, whose selections feed selectSpec; selectSpec finds the matching spec row and calls
 * getMoney, and edits to the quantity field call getMoney as well. orderEntity gathers the
 * address, spec and price that the two buttons read. EventBus delivers address picks, cart counts
 * and close requests between the register call in inintView and the unregister call in onDestroy.
 */
package com.ixsario.housekeeping.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.aboutme.AddressActivity;
import com.ixsario.housekeeping.activity.aboutme.LoginActivity;
import com.ixsario.housekeeping.entity.AddressEntity;
import com.ixsario.housekeeping.entity.ConfirmOrderEntity;
import com.ixsario.housekeeping.entity.GoodsViewGroupItem;
import com.ixsario.housekeeping.entity.OtherServiceConfirmEntity;
import com.ixsario.housekeeping.entity.OtherServiceLspecEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.ShareUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.GoodsViewGroup;
import com.ixsario.housekeeping.view.ShareDialog;
import com.example.weight.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 其它服务
 */
public class ConfirmOtherServiceActivity extends BaseActivity implements ShareDialog.ShareCallback, HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.etValues)
    EditText etValues;
    @BindView(R.id.llBuyNub)
    LinearLayout llBuyNub;
    /**
     * Order draft filled in step by step: the default or picked address, dMinDiscount from the
     * detail reply, the spec ID from selectSpec, and type, ID, name, price, quantity and unit from
     * the button handlers. It is passed whole to ConfirmOrderActivity as the "keyValue" extra.
     */
    private ConfirmOrderEntity orderEntity;
    /**
     * Service ID taken from the launching intent's "ID" extra. It is sent as iOtherServiceID for
     * the detail request and as iTargetID when adding to the cart.
     */
    private String ID;
    private HttpClientPost clientPost;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.tvShuXingName)
    TextView tvShuXingName;
    @BindView(R.id.tlvGuiGe)
    GoodsViewGroup tlvGuiGe;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.tvDanWei)
    TextView tvDanWei;
    @BindView(R.id.carNum)
    TextView carNum;
    @BindView(R.id.mOther)
    ImageView mOther;
    /**
     * Replaced on each tag 0 reply. Until then getMoney throws inside its own catch and dMoney
     * stays 0, so either button stops at the address toast or the quantity toast.
     */
    private OtherServiceConfirmEntity confirmEntity;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvGuiGeName)
    TextView tvGuiGeName;
    @BindView(R.id.tlvGuiGe1)
    GoodsViewGroup tlvGuiGe1;
    @BindView(R.id.tvGuiGeName1)
    TextView tvGuiGeName1;
    @BindView(R.id.tvGuiGeName2)
    TextView tvGuiGeName2;
    @BindView(R.id.tlvGuiGe2)
    GoodsViewGroup tlvGuiGe2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound before inintView runs, because inintView reads and sets them
        // straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_service_detail);
        ButterKnife.bind(this);
        inintView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in inintView, so the tagged subscribers stop receiving
        // events once the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void inintView() {
        EventBus.getDefault().register(this);
        orderEntity = new ConfirmOrderEntity();
        ID = getIntent().getStringExtra("ID");

        mOther.setVisibility(View.VISIBLE);
        mOther.setImageResource(R.mipmap.share);

        // This activity is both the context and the callback, so every reply comes back to
        // successCallback or errorCallback carrying the tag that was passed to post.
        clientPost = new HttpClientPost(this, this);
        // Each of these three calls clears and refills map before it posts. getCount skips its
        // request when no member ID is stored.
        getCount();
        getData1(ID);
        getAddressListTask();

            // Any edit to the quantity field reprices at once, so dMoney tracks the last value
            // that could be parsed.
            etValues.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                   getMoney();
                }
            });

    }

    /*选择地址*/
    @Subscriber(tag = "SELECT_OTHERSERVICE_ADDRESS")
    void getAddress(AddressEntity addressEntity) {
        // A null event is ignored and the previous address stays. The display text joins province,
        // city, region and street with no separators.
        if (addressEntity != null) {
            orderEntity.addressEntity = addressEntity;
            tvAddress.setText(addressEntity.sProvince + addressEntity.sCity + addressEntity.sRegion + addressEntity.sAddress);
        }
    }

    @Subscriber(tag = "FILSH_CONFIRMOTHERSERVICEACTIVITY")
    void closeActivity(Object object) {
        // Other screens can close this one by posting this tag.
        finish();
    }

    @Subscriber(tag = "REFRESH_CARTGOODSNUM")
    void refreshCartNum(int iCartNum) {
        PreUtils.setCartNumView(carNum, iCartNum);
    }

    @OnClick({R.id.mBack, R.id.carAction, R.id.rl_address_action, R.id.tvActionConfirm, R.id.mOther, R.id.addCarAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.carAction:
                // The cart and the share dialog both need a stored member ID; without one the user
                // is sent to login instead.
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, CarActivity.class));
                }
                break;
            case R.id.mOther:
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    new ShareDialog(this).builder(this).showDialog();
                }

                break;
            case R.id.rl_address_action:
                // Opens the address list with type 4. The SELECT_OTHERSERVICE_ADDRESS subscriber
                // is how a picked address reaches this screen.
                startActivity(new Intent(this, AddressActivity.class).putExtra("type", 4));
                break;
            case R.id.tvActionConfirm:
                // Checks run in order: the address first, then a positive dMoney. dMoney is 0 when
                // the field is empty or the detail has not loaded, and getMoney never assigns it
                // when neither charge flag is set.
                if (orderEntity.addressEntity == null) {
                    showToast("请选择服务地址");
                } else if (dMoney <= 0) {
                    showToast("请输入数量");
                } else {
                    orderEntity.type = 1;
                    orderEntity.ID = confirmEntity.ID;
                    orderEntity.sName = confirmEntity.sName;
                    // dPrice gets the undiscounted dMoney. The member discount only changes what
                    // getMoney shows in tvPrice.
                    orderEntity.dPrice = dMoney;

                    // selectSpec has already written iOtherServiceSpecID. This block writes it
                    // again from the current spec, but only for quantity-charged services.
                    if (confirmEntity.bChargeStandard2) {
                        if (otherServiceLspecEntity != null) {
                            orderEntity.iOtherServiceSpecID = otherServiceLspecEntity.ID;
                        }
                    }
                    // Quantity-charged services send the typed count; all other services send the
                    // service's own iMEASValue.
                    if (confirmEntity.bChargeStandard2) {
                        orderEntity.iMEASValue = buyNum;
                    } else {
                        orderEntity.iMEASValue = confirmEntity.iMEASValue;
                    }
                    orderEntity.sUM = confirmEntity.sUM;

                    Intent intent = new Intent(this, ConfirmOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("keyValue", orderEntity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            // Fills the same orderEntity fields as the confirm button, then posts to the cart
            // instead of opening the confirm screen.
            case R.id.addCarAction:
                if (orderEntity.addressEntity == null) {
                    showToast("请选择服务地址");
                } else if (dMoney <= 0) {
                    showToast("请输入数量");
                } else {
                    orderEntity.type = 1;
                    orderEntity.ID = confirmEntity.ID;
                    orderEntity.sName = confirmEntity.sName;
                    orderEntity.dPrice = dMoney;

                    if (confirmEntity.bChargeStandard2) {
                        if (otherServiceLspecEntity != null) {
                            orderEntity.iOtherServiceSpecID = otherServiceLspecEntity.ID;
                        }
                    }
                    if (confirmEntity.bChargeStandard2) {
                        orderEntity.iMEASValue = buyNum;
                    } else {
                        orderEntity.iMEASValue = confirmEntity.iMEASValue;
                    }
                    orderEntity.sUM = confirmEntity.sUM;

                    // A buyNum of 0 is sent as "1"; typing 3 sends "3". The spec ID is whatever
                    // selectSpec or the block above stored last.
                    addCar(orderEntity.addressEntity == null ? "" : orderEntity.addressEntity.ID, ID, buyNum == 0 ? "1" : buyNum + "", orderEntity.sUM, orderEntity.iOtherServiceSpecID);
                }

                break;
        }
    }

    /**
     * Quantity parsed from etValues, 0 when the field is empty. A non-numeric entry, or one beyond
     * the int range such as 99999999999, throws in getMoney and leaves the previous value.
     */
    private int buyNum = 0;
    /**
     * Undiscounted total computed by getMoney. Both buttons require it to be above 0.
     */
    private double dMoney=0;

    @Override
    public void shareClick(int type) {
        //1：微信好友，2：微信朋友，3：QQ空间，4：QQ好友
        switch (type) {
            // Types outside 1 to 4 do nothing. Every share call passes null for its remaining
            // content arguments.
            case 1:
                ShareUtils.wechatShare(0, ConfirmOtherServiceActivity.this, null);
                break;
            case 2:
                ShareUtils.wechatShare(1, ConfirmOtherServiceActivity.this, null);
                break;
            case 3:
                ShareUtils.qqZoneShare(null, ConfirmOtherServiceActivity.this, null, null);
                break;
            case 4:
                ShareUtils.qqShare(null, ConfirmOtherServiceActivity.this, null, null);
                break;
        }
    }

    /**
     * Spec row currently matched by selectSpec. getMoney reads its prices and the buttons read its
     * ID. It keeps its old value when a selection matches no row.
     */
    private OtherServiceLspecEntity otherServiceLspecEntity;

    private void getServiceValues(String strValues) {
        try {
            // A missing key or a wrong type throws, and the empty catch abandons everything after
            // it, including the title. Steps already done stay applied.
            JSONObject jsonObject = new JSONObject(strValues);

            confirmEntity = new OtherServiceConfirmEntity();
            confirmEntity.ID = jsonObject.getString("ID");
            confirmEntity.sName = jsonObject.getString("sName");
            confirmEntity.sUM = jsonObject.getString("sUM");
            confirmEntity.iMEASValue = jsonObject.getInt("iMEASValue");
            confirmEntity.dMEASValue = jsonObject.getDouble("dMEASValue");
            confirmEntity.bChargeStandard1 = jsonObject.getBoolean("bChargeStandard1");
            confirmEntity.bChargeStandard2 = jsonObject.getBoolean("bChargeStandard2");
            // The minimum discount is stored on the order draft, not on confirmEntity.
            orderEntity.dMinDiscount = jsonObject.getDouble("dMinDiscount");

            // The three chip lists start empty for each detail reply.
            item1.clear();
            item2.clear();
            item.clear();
            // Only quantity-charged services show the count row, with the service unit as its
            // label.
            if (confirmEntity.bChargeStandard2) {
                llBuyNub.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                tvDanWei.setText(confirmEntity.sUM);
            }
            if (confirmEntity.bChargeStandard1) {
                // Each spec row is stored whole, and its sValue1, sValue2 and sValue3 feed the
                // three chip lists. A value already listed is skipped, and so is a dimension whose
                // sNameN is empty. Example: rows (A,X), (A,Y), (B,X) give chips A, B in the first
                // group and X, Y in the second.
                JSONArray jSpec = jsonObject.getJSONArray("lSpec");
                for (int i = 0; i < jSpec.length(); i++) {
                    confirmEntity.otherServiceLspecEntities.add(UtilJSONHelper.getSingleBean(jSpec.getString(i), OtherServiceLspecEntity.class));
                    if (!StringUtils.isEmpty(jSpec.getJSONObject(i).getString("sName1"))) {
                        if (!isContain(item, jSpec.getJSONObject(i).getString("sValue1"))) {
                            item.add(new GoodsViewGroupItem(jSpec.getJSONObject(i).getString("sName1"), jSpec.getJSONObject(i).getString("sValue1")));
                            // Reassigned on every new chip, but always from index 0, so the
                            // default is the first value seen. This matches chooseItemStyle(0)
                            // below.
                            values1 = item.get(0).getValue();
                            // The group heading uses the sName of the row that added the chip.
                            tvGuiGeName.setText("请选择" + jSpec.getJSONObject(i).getString("sName1"));
                        }
                    }
                    if (!StringUtils.isEmpty(jSpec.getJSONObject(i).getString("sName2"))) {
                        if (!isContain(item1, jSpec.getJSONObject(i).getString("sValue2"))) {
                            item1.add(new GoodsViewGroupItem(jSpec.getJSONObject(i).getString("sName2"), jSpec.getJSONObject(i).getString("sValue2")));
                            values2 = item1.get(0).getValue();
                            tvGuiGeName1.setText("请选择" + jSpec.getJSONObject(i).getString("sName2"));
                        }
                    }

                    if (!StringUtils.isEmpty(jSpec.getJSONObject(i).getString("sName3"))) {
                        if (!isContain(item2, jSpec.getJSONObject(i).getString("sValue3"))) {
                            item2.add(new GoodsViewGroupItem(jSpec.getJSONObject(i).getString("sName3"), jSpec.getJSONObject(i).getString("sValue3")));
                            values3 = item2.get(0).getValue();
                            tvGuiGeName2.setText("请选择" + jSpec.getJSONObject(i).getString("sName3"));
                        }
                    }
                }

                // Highlights the first chip in each group and prices that default combination
                // before any tap.
                tlvGuiGe.addItemViews(item);
                tlvGuiGe.chooseItemStyle(0);
                tlvGuiGe1.addItemViews(item1);
                tlvGuiGe1.chooseItemStyle(0);
                tlvGuiGe2.addItemViews(item2);
                tlvGuiGe2.chooseItemStyle(0);

                selectSpec(values1, values2, values3);

                // Each tap replaces one dimension's value and matches all three again.
                tlvGuiGe.setGroupClickListener(new GoodsViewGroup.OnGroupItemClickListener() {
                    @Override
                    public void onGroupItemClick(int itemPos, String key, String value) {
                        values1 = value;
                        selectSpec(values1, values2, values3);
                    }
                });

                tlvGuiGe1.setGroupClickListener(new GoodsViewGroup.OnGroupItemClickListener() {
                    @Override
                    public void onGroupItemClick(int itemPos, String key, String value) {
                        values2 = value;
                        selectSpec(values1, values2, values3);
                    }
                });

                tlvGuiGe2.setGroupClickListener(new GoodsViewGroup.OnGroupItemClickListener() {
                    @Override
                    public void onGroupItemClick(int itemPos, String key, String value) {
                        values3 = value;
                        selectSpec(values1, values2, values3);
                    }
                });

                // Groups are shown cumulatively. With no first-group chips all of them hide;
                // otherwise a later group shows only if it and every earlier group have chips.
                // Example: chips only in groups 1 and 2 show those two and hide group 3.
                if(item.size()==0){
                    tvGuiGeName.setVisibility(View.GONE);
                    tlvGuiGe.setVisibility(View.GONE);
                    tvGuiGeName1.setVisibility(View.GONE);
                    tlvGuiGe1.setVisibility(View.GONE);
                    tvGuiGeName2.setVisibility(View.GONE);
                    tlvGuiGe2.setVisibility(View.GONE);
                }else {
                    if(item1.size()==0){
                        tvGuiGeName.setVisibility(View.VISIBLE);
                        tlvGuiGe.setVisibility(View.VISIBLE);
                        tvGuiGeName1.setVisibility(View.GONE);
                        tlvGuiGe1.setVisibility(View.GONE);
                        tvGuiGeName2.setVisibility(View.GONE);
                        tlvGuiGe2.setVisibility(View.GONE);
                    }else {
                        if (item2.size() == 0) {
                            tvGuiGeName.setVisibility(View.VISIBLE);
                            tlvGuiGe.setVisibility(View.VISIBLE);
                            tvGuiGeName1.setVisibility(View.VISIBLE);
                            tlvGuiGe1.setVisibility(View.VISIBLE);
                            tvGuiGeName2.setVisibility(View.GONE);
                            tlvGuiGe2.setVisibility(View.GONE);
                        } else {
                            tvGuiGeName.setVisibility(View.VISIBLE);
                            tlvGuiGe.setVisibility(View.VISIBLE);
                            tvGuiGeName1.setVisibility(View.VISIBLE);
                            tlvGuiGe1.setVisibility(View.VISIBLE);
                            tvGuiGeName2.setVisibility(View.VISIBLE);
                            tlvGuiGe2.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

            mTitle.setText(confirmEntity.sName);

        } catch (Exception e) {
        }
    }

    /*计算价格*/
    private void  getMoney(){
        try {
            // A blank field counts as 0. Otherwise parseInt runs, and a failure skips the rest of
            // the method, leaving dMoney and tvPrice unchanged.
            if (StringUtils.isEmpty(etValues.getText().toString().trim())) {
                buyNum = 0;
            } else {
                buyNum = Integer.parseInt(etValues.getText().toString().trim());
            }
            // bChargeStandard1  规格
            // bChargeStandard2  实量
            if (confirmEntity.bChargeStandard1 && confirmEntity.bChargeStandard2) {
                dMoney = otherServiceLspecEntity.dSpecValue * HouseUtils.getNum(buyNum, otherServiceLspecEntity.iSpecValue);
            } else if (confirmEntity.bChargeStandard1 && !confirmEntity.bChargeStandard2) {
                dMoney = otherServiceLspecEntity.dSpecValue ;
            } else if (!confirmEntity.bChargeStandard1 && confirmEntity.bChargeStandard2) {
                dMoney = confirmEntity.dMEASValue * HouseUtils.getNum(buyNum, confirmEntity.iMEASValue);
            }
            // A positive member discount scales only the displayed price. Example: a dMoney of 200
            // and a discount of 0.5 display floatTwo of "100.0".
            if(PreUtils.getDiscount(this)>0) {
                tvPrice.setText(StringUtils.floatTwo("" + (dMoney * PreUtils.getDiscount(ConfirmOtherServiceActivity.this))));
            }else {
                tvPrice.setText(StringUtils.floatTwo("" + dMoney));
            }
        }catch (Exception e){

        }
    }

    /**
     * Current choice in each spec group. selectSpec compares only the leading values that are not
     * empty.
     */
    private String values1;
    private String values2;
    private String values3;
    /**
     * Distinct chip values for the first, second and third spec groups, rebuilt on each detail
     * reply.
     */
    private List<GoodsViewGroupItem> item = new ArrayList();
    private List<GoodsViewGroupItem> item1 = new ArrayList();
    private List<GoodsViewGroupItem> item2 = new ArrayList();

    /**
     * The first empty value decides which fields are compared: an empty values2 compares only
     * sValue1, an empty values3 compares sValue1 and sValue2, and otherwise all three are
     * compared. The loops have no break, so when several rows match, the last one wins.
     */
    private void selectSpec(String values1, String values2, String values3) {
        try {

            if (StringUtils.isEmpty(values2)) {
                for (int i = 0; i < confirmEntity.otherServiceLspecEntities.size(); i++) {
                    if (confirmEntity.otherServiceLspecEntities.get(i).sValue1.equals(values1)) {
                        otherServiceLspecEntity = confirmEntity.otherServiceLspecEntities.get(i);
                        orderEntity.iOtherServiceSpecID = otherServiceLspecEntity.ID;
                    }
                }
            } else {
                if (StringUtils.isEmpty(values3)) {
                    for (int i = 0; i < confirmEntity.otherServiceLspecEntities.size(); i++) {
                        if (confirmEntity.otherServiceLspecEntities.get(i).sValue1.equals(values1)
                                && confirmEntity.otherServiceLspecEntities.get(i).sValue2.equals(values2)) {
                            otherServiceLspecEntity = confirmEntity.otherServiceLspecEntities.get(i);
                            orderEntity.iOtherServiceSpecID = otherServiceLspecEntity.ID;
                        }
                    }
                } else {
                    for (int i = 0; i < confirmEntity.otherServiceLspecEntities.size(); i++) {
                        if (confirmEntity.otherServiceLspecEntities.get(i).sValue1.equals(values1)
                                && confirmEntity.otherServiceLspecEntities.get(i).sValue2.equals(values2)
                                && confirmEntity.otherServiceLspecEntities.get(i).sValue3.equals(values3)) {
                            otherServiceLspecEntity = confirmEntity.otherServiceLspecEntities.get(i);
                            orderEntity.iOtherServiceSpecID = otherServiceLspecEntity.ID;
                        }
                    }
                }
            }
            // Reprices after every selection, including the default one made when the chips are
            // built.
            getMoney();
        }catch (Exception e){}
    }

    /**
     * Linear scan comparing chip values only; keys are ignored, so the same value under two names
     * counts as already present.
     */
    private boolean isContain(List<GoodsViewGroupItem> item, String sValue) {
        boolean isContain = false;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getValue().equals(sValue)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    private void getData1(String ID) {
        // The loader is hidden in either callback.
        showLoading();
        map.clear();
        map.put("iOtherServiceID", ID);
        // Tag 0 routes the reply to getServiceValues.
        clientPost.post(0, "othersrv.get", map);
    }

    void getAddressListTask() {
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        // Tag 1 routes the reply to default-address selection in successCallback.
        clientPost.post(1, "address.getlist", map);
    }

    /*加入购物车*/
    void addCar(String iAddressID, String iTargetID, String iMEASValue, String sUM, String iOtherServiceSpecID) {
        // Adding to the cart needs a stored member ID; without one the user goes to login.
        if (StringUtils.isEmpty(PreUtils.getId(this))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            showLoading();
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            // The address ID is left out when it is empty, and the remaining keys are always sent.
            if (!StringUtils.isEmpty(iAddressID)) {
                map.put("iAddressID", iAddressID);
            }
            map.put("iOtherServiceSpecID", iOtherServiceSpecID);
            map.put("iTargetID", iTargetID);
            map.put("iMEASValue", iMEASValue);
            // Each cart entry is sent with a fixed iAuntCount of 1 and an iUserType of 0.
            map.put("iAuntCount", 1);
            map.put("sUM", sUM);
            map.put("iUserType", 0);

            clientPost.post(2, "cart.otherins", map);
        }
    }

    void getCount() {
        // Skipped when no one is logged in. This request shows no loader.
        if (!StringUtils.isEmpty(PreUtils.getId(this))) {
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            clientPost.post(3, "cart.getcount", map);
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // Any reply hides the loader, even while other requests started at the same time are
            // still pending.
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result.toString());
            // A reply whose "success" is false only shows its message; none of the tag handling
            // below runs.
            if (!jsonObject.getBoolean("success")) {
                showToast(jsonObject.getString("message"));
                return;
            }
            switch (tag) {
                case 0:
                    getServiceValues(jsonObject.getString("data"));
                    break;
                case 1:
                    // Uses the first address flagged bIsDefault. If none is flagged, the prompt is
                    // set when the loop reaches the last entry. Example: of three addresses with
                    // only the second marked default, the loop stops at i=1 and stores that
                    // address.
                    List<AddressEntity> addressEntities = UtilJSONHelper.getList(jsonObject.getString("data"), new TypeToken<ArrayList<AddressEntity>>() {
                    }.getType());
                    if (addressEntities.size() == 0) {
                        tvAddress.setText("请选择服务地址");
                    } else {
                        for (int i = 0; i < addressEntities.size(); i++) {
                            AddressEntity entity = addressEntities.get(i);
                            if (entity.bIsDefault) {
                                orderEntity.addressEntity = entity;
                                tvAddress.setText(entity.sProvince + entity.sCity + entity.sRegion + entity.sAddress);
                                break;
                            } else {
                                if (i == (addressEntities.size() - 1)) {
                                    tvAddress.setText("请选择服务地址");
                                }
                            }
                        }
                    }

                    break;
                case 2:
                    showToast(jsonObject.getString("message"));
                    // Tells the cart screen and any cart badge listeners to reload after a
                    // successful add.
                    EventBus.getDefault().post(new Object(), "REFRESH_CARTACTIVITY");
                    EventBus.getDefault().post(new Object(), "REFRESH_CART_GOODS_NUM");

                    break;
                case 3:
                    // Sets the cart badge from the count in "data".
                    PreUtils.setCartNumView(carNum, jsonObject.getInt("data"));
                    break;

            }
        } catch (Exception e) {
            // Malformed JSON, or a failure in a tag handler, is only printed; the screen keeps its
            // current state.
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // Only an empty error string produces the generic toast. A non-empty error is dropped
        // silently once the loader is hidden.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
    }
}
