/*
 * Builds a daily-cleaning order on one screen. The base price, service name and target ID come
 * from the launching intent, and the member's addresses and cart count are requested at once. The
 * address, time, cycle, service count and staff count then arrive through EventBus subscribers and
 * dialog callbacks, and each is written into a single ConfirmOrderEntity. The finished entity is
 * either handed to ConfirmOrderActivity or posted to the cart. Every request goes through one
 * HttpClientPost with an integer tag from 0 to 4, each request reuses the map field that this
 * class uses but does not declare, and successCallback dispatches on the tag.
 */
package com.ixsario.housekeeping.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.ixsario.housekeeping.entity.SelectTimeEntity;
import com.ixsario.housekeeping.entity.ZhouQiEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.ShareUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.SelectAuntNumDialog;
import com.ixsario.housekeeping.view.SelectServiceNumDialog;
import com.ixsario.housekeeping.view.SelectZhouQiDialog;
import com.ixsario.housekeeping.view.ShareDialog;
import com.example.weight.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the callback target for network replies, the share dialog and three picker dialogs; each
 * picker callback writes its choice into orderEntity and then redraws the price text.
 */
public class ConfirmServiceActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback, ShareDialog.ShareCallback, SelectServiceNumDialog.OnClickSelectServiceListener, SelectAuntNumDialog.OnClickSelectAuntListener, SelectZhouQiDialog.OnClickZhouQiListener {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOther)
    ImageView mOther;
    @BindView(R.id.carNum)
    TextView carNum;


    /**
     * Base unit price from the "dPrice" extra, 0 when absent. A tag 0 reply later overwrites
     * orderEntity.dPrice but never this field.
     */
    private double dPrice;
    private String sName;
    /**
     * Target ID from the intent; it is copied into orderEntity only on confirm and is sent as
     * iTargetID when adding to the cart.
     */
    private String ID;
    /**
     * A single client for all five requests; the tag passed to post is how successCallback tells
     * the replies apart.
     */
    HttpClientPost httpClientPost;
    @BindView(R.id.et_confirm_address)
    TextView etConfirmAddress;
    @BindView(R.id.et_confirm_time)
    TextView etConfirmTime;
    @BindView(R.id.et_confirm_anutnum)
    TextView etConfirmAnutnum;
    @BindView(R.id.et_confirm_zhouqi)
    TextView etConfirmZhouqi;
    @BindView(R.id.et_confirm_num)
    TextView etConfirmNum;
    @BindView(R.id.tv_qrdd_title)
    TextView tvQrddTitle;
    @BindView(R.id.tv_qrdd_price)
    TextView tvQrddPrice;
    @BindView(R.id.rl_confirm_address)
    RelativeLayout rlConfirmAddress;
    @BindView(R.id.rl_confirm_time)
    RelativeLayout rlConfirmTime;
    @BindView(R.id.rl_confirm_anutnum)
    RelativeLayout rlConfirmAnutnum;
    @BindView(R.id.rl_confirm_zhouqi)
    RelativeLayout rlConfirmZhouqi;
    @BindView(R.id.rl_confirm_num)
    RelativeLayout rlConfirmNum;

    /**
     * Stays -1 until the tag 2 reply for the chosen time arrives. The staff-count dialog opens
     * only when this is above 0, so a missing reply and a reply of 0 both show the no-free-staff
     * toast.
     */
    private int maxAuntNum = -1;
    /**
     * Collects every choice made on this screen. iCycle and iServiceTimes are compared with -1 to
     * mean "not chosen yet", and iAuntCount is compared with 0.
     */
    private ConfirmOrderEntity orderEntity;
    /**
     * Not used on this screen; it is passed through to the order entity on confirm.
     */
    private double dMinDiscount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_service);
        inintView();
    }

    private void inintView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        orderEntity = new ConfirmOrderEntity();
        dPrice = getIntent().getDoubleExtra("dPrice", 0);
        sName = getIntent().getStringExtra("sName");
        ID = getIntent().getStringExtra("ID");
        dMinDiscount = getIntent().getDoubleExtra("dMinDiscount", 0);
        mTitle.setText("日常保洁");
        mOther.setImageResource(R.mipmap.share);
        // With a stored discount above 0 the shown price is discounted. For example, a price of
        // 100 with a discount of 0.8 passes 80 to floatTwo; with a discount of 0 or less, the raw
        // price is shown.
        if (PreUtils.getDiscount(this) > 0) {
            tvQrddPrice.setText(StringUtils.floatTwo("" + dPrice * PreUtils.getDiscount(this)));
        } else {
            tvQrddPrice.setText(StringUtils.floatTwo("" + dPrice));
        }
        orderEntity.dPrice = dPrice;
        orderEntity.sName = sName;
        orderEntity.type = 0;
        httpClientPost = new HttpClientPost(this, this);
        // Both requests reuse the shared map, and getCount clears it and fills it again for its
        // own request right after the address request is posted.
        getAddressListTask();
        getCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in inintView so a finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.mBack, R.id.mOther, R.id.rl_confirm_address, R.id.rl_confirm_time, R.id.rl_confirm_anutnum, R.id.rl_confirm_zhouqi, R.id.rl_confirm_num, R.id.btn_confirm_action, R.id.addCarAction, R.id.carAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOther:
                // Sharing needs a logged-in member; with no stored ID the login screen opens
                // instead.
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    new ShareDialog(this).builder(this).showDialog();
                }

                break;
            case R.id.rl_confirm_address:
                // The chosen address comes back as a SELECT_ADDRESS event, not as an activity
                // result.
                startActivity(new Intent(this, AddressActivity.class).putExtra("type", 1));
                break;
            case R.id.rl_confirm_time:
                // The time picker needs the address's province, city and region, so an address
                // must be chosen first; the picked time returns as a SELECT_TIME event.
                if (orderEntity != null && orderEntity.addressEntity != null) {
                    Intent intent = new Intent(this, SelectServiceTimeActivity.class);
                    intent.putExtra("sProvince", orderEntity.addressEntity.sProvince);
                    intent.putExtra("sCity", orderEntity.addressEntity.sCity);
                    intent.putExtra("sRegion", orderEntity.addressEntity.sRegion);
                    startActivity(intent);
                } else {
                    showToast("请选择服务地址");
                }
                break;
            case R.id.rl_confirm_anutnum: {
                // Staff count is chosen last because its upper limit, maxAuntNum, depends on the
                // address and time, and the checks run in form order: address, time, cycle, then
                // count.
                if (orderEntity.addressEntity == null) {
                    showToast("请选择服务地址");
                } else if (StringUtils.isEmpty(orderEntity.statrTime)) {
                    showToast("请选择服务时间");
                } else if (orderEntity.iCycle == -1) {
                    showToast("请选择服务周期");
                } else if (orderEntity.iServiceTimes == -1) {
                    showToast("请选择服务次数");
                } else {
                    if (maxAuntNum > 0)
                        new SelectAuntNumDialog(this, this, maxAuntNum).builder().showDialog();
                    else
                        showToast("亲，该时间段没有空闲的服务人员了");
                }
            }
            break;
            case R.id.rl_confirm_zhouqi:
                new SelectZhouQiDialog(this, this).builder().showDialog();
                break;
            case R.id.rl_confirm_num:
                // A cycle of -1 means none has been chosen. A cycle of 0 already set the service
                // count to 1 in selectZhouQi, so any other cycle opens the count dialog.
                if (orderEntity != null && orderEntity.iCycle == -1) {
                    showToast("请选择服务周期");
                } else if (orderEntity != null && orderEntity.iCycle == 0) {
                    // cycle 0 fixes the service count at 1
                } else {
                    new SelectServiceNumDialog(this, this).builder().showDialog();
                }
                break;
            case R.id.btn_confirm_action: {
                // Applies the same checks as the staff row, plus a nonzero staff count. The entity
                // then travels as a Serializable under "keyValue", with ID and dMinDiscount filled
                // in at this point.
                if (orderEntity.addressEntity == null) {
                    showToast("请选择服务地址");
                } else if (StringUtils.isEmpty(orderEntity.statrTime)) {
                    showToast("请选择服务时间");
                } else if (orderEntity.iAuntCount == 0) {
                    showToast("请选择预约服务人员数量");
                } else if (orderEntity.iCycle == -1) {
                    showToast("请选择服务周期");
                } else if (orderEntity.iServiceTimes == -1) {
                    showToast("请选择服务次数");
                } else {
                    Bundle bundle = new Bundle();
                    orderEntity.ID = ID;
                    orderEntity.dMinDiscount = dMinDiscount;
                    bundle.putSerializable("keyValue", orderEntity);
                    Intent inten = new Intent(this, ConfirmOrderActivity.class);
                    inten.putExtras(bundle);
                    startActivity(inten);
                }
            }
            break;
            case R.id.addCarAction:
                // Uses the same checks as confirming; addCar then adds its own login check.
                if (orderEntity.addressEntity == null) {
                    showToast("请选择服务地址");
                } else if (StringUtils.isEmpty(orderEntity.statrTime)) {
                    showToast("请选择服务时间");
                } else if (orderEntity.iAuntCount == 0) {
                    showToast("请选择预约服务人员数量");
                } else if (orderEntity.iCycle == -1) {
                    showToast("请选择服务周期");
                } else if (orderEntity.iServiceTimes == -1) {
                    showToast("请选择服务次数");
                } else {
                    // Both times are built from the same base string, date plus " " plus start
                    // time plus ":00". A start time of "09:00" gives a base ending in "09:00:00".
                    // The start time uses offset 0, and the end time passes the booked hour count
                    // as the second argument.
                    if (orderEntity != null)
                        addCar(orderEntity.addressEntity == null ? "" : orderEntity.addressEntity.ID, ID, orderEntity.hour, HouseUtils.stringCalendar(orderEntity.strTime + " " + orderEntity.statrTime + ":00", 0), HouseUtils.stringCalendar(orderEntity.strTime + " " + orderEntity.statrTime + ":00", orderEntity.hour), orderEntity.iServiceTimes, orderEntity.iCycle, orderEntity.iAuntCount, orderEntity.iCategory);//加入购物车
                }
                break;
            case R.id.carAction:
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, CarActivity.class));
                }
                break;
        }
    }

    /**
     * 分享点击事件
     *
     * @param type
     */
    @Override
    public void shareClick(int type) {
        // Types 1 and 2 call wechatShare with 0 and 1 respectively, 3 shares to QQ zone and 4 to
        // QQ; any other value does nothing.
        switch (type) {
            case 1:
                ShareUtils.wechatShare(0, this, null);
                break;
            case 2:
                ShareUtils.wechatShare(1, this, null);
                break;
            case 3:
                ShareUtils.qqZoneShare(null, this, null, null);
                break;
            case 4:
                ShareUtils.qqShare(null, this, null, null);
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "REFRESH_CARTGOODSNUM")
    void refreshCartNum(int iCartNum) {
        // Updates the cart badge when another screen posts a new count under this tag.
        PreUtils.setCartNumView(carNum, iCartNum);

    }

    /**
     * 选择地址
     *
     * @param addressEntity
     */
    @Subscriber(tag = "SELECT_ADDRESS")
    public void selectAddress(AddressEntity addressEntity) {
        // A null event is ignored. A new address invalidates the chosen time and staff count,
        // since both depend on location, while the cycle and service count are kept.
        if (addressEntity != null) {
            etConfirmAddress.setText(addressEntity.sProvince + addressEntity.sCity + addressEntity.sRegion + addressEntity.sAddress);
            etConfirmAddress.setTextColor(0xff333333);
            orderEntity.addressEntity = addressEntity;
            etConfirmTime.setTextColor(0xff999999);
            etConfirmTime.setText("请选择服务时间");
            orderEntity.statrTime = "";
            etConfirmAnutnum.setText("请选择服务人员数量");
            etConfirmAnutnum.setTextColor(0xff999999);
            orderEntity.iAuntCount = 0;
        }
    }

    /**
     * 选择时间
     *
     * @param selectTimeEntity
     */
    @Subscriber(tag = "SELECT_TIME")
    public void refreshTime(SelectTimeEntity selectTimeEntity) {
        // Events with an hour length of 0 or less are ignored entirely. iCategory 0 is labelled
        // morning, 1 afternoon, and any other value evening.
        if (selectTimeEntity.hour > 0) {
            if (selectTimeEntity.iCategory == 0)//上午
            {
                etConfirmTime.setText(selectTimeEntity.strTime + "\t" + selectTimeEntity.statrTime + "\t上午\t" + selectTimeEntity.hour + "小时");
            } else if (selectTimeEntity.iCategory == 1)//下午
            {
                etConfirmTime.setText(selectTimeEntity.strTime + "\t" + selectTimeEntity.statrTime + "\t下午\t" + selectTimeEntity.hour + "小时");
            } else//晚上
            {
                etConfirmTime.setText(selectTimeEntity.strTime + "\t" + selectTimeEntity.statrTime + "\t晚上\t" + selectTimeEntity.hour + "小时");
            }
            etConfirmTime.setTextColor(0xff333333);
            orderEntity.statrTime = selectTimeEntity.statrTime;
            orderEntity.strTime = selectTimeEntity.strTime;
            orderEntity.hour = selectTimeEntity.hour;
            orderEntity.iCategory = selectTimeEntity.iCategory;
            // The price request and then the staff-count request are sent in this order, and each
            // clears and refills the shared map before posting.
            getServicePrice(selectTimeEntity);

            getAuntCount(selectTimeEntity);
            // The previous staff count may not fit the new slot, so the user must choose it again,
            // from the new slot's free staff once its reply is in.
            etConfirmAnutnum.setText("请选择服务人员数量");
            etConfirmAnutnum.setTextColor(0xff999999);
            orderEntity.iAuntCount = 0;
            maxAuntNum = -1;
        }
    }


    @Subscriber(tag = "FILSH_CONFIRMSERVICEACTIVITY")
    void closeActivity(Object o) {
        finish();
    }

    /**
     * 回调选择的次数
     *
     * @param position
     */
    @Override
    public void selectServiceNum(int position) {
        // The chosen count is stored as given, and the price text and title are redrawn from it.
        etConfirmNum.setText("服务" + position + "次");
        etConfirmNum.setTextColor(0xff333333);
        orderEntity.iServiceTimes = position;
        setServicePrice(orderEntity);
    }

    @Override
    public void selectAuntNum(int position) {
        // A position of 0 leaves the previous count and label untouched, but the price is still
        // redrawn.
        if (position != 0) {
            etConfirmAnutnum.setText(position + "位服务人员");
            etConfirmAnutnum.setTextColor(0xff333333);
            orderEntity.iAuntCount = position;
        }
        setServicePrice(orderEntity);
    }


    /**
     * 选择服务周期回调
     *
     * @param position
     * @param zhouQu
     */
    @Override
    public void selectZhouQi(int position, ZhouQiEntity zhouQu) {
        // A null entity is ignored. Cycle position 0 forces a single service and fills the count
        // row, which is why the count row's click handler does nothing for cycle 0.
        if (zhouQu != null) {
            etConfirmZhouqi.setText(zhouQu.strName);
            etConfirmZhouqi.setTextColor(0xff333333);
            orderEntity.iCycle = position;
            if (position == 0) {
                etConfirmNum.setText("服务1次");
                etConfirmNum.setTextColor(0xff333333);
                orderEntity.iServiceTimes = 1;
            }
            setServicePrice(orderEntity);
        }
    }

    /**
     * Shows an expression rather than a computed total: the two-decimal unit price, followed by
     * "*count" factors only for counts above 1. For example, price 50, discount 0.8, 3 services
     * and 2 staff shows doubleTwo(40.0) + "*3*2". With both counts at 1 or less, only the unit
     * price appears.
     */
    private void setServicePrice(ConfirmOrderEntity orderEntity) {
        if (orderEntity != null && orderEntity.iAuntCount > 1 && orderEntity.iServiceTimes > 1) {
            if (PreUtils.getDiscount(this) > 0) {
                tvQrddPrice.setText(PreUtils.doubleTwo(orderEntity.dPrice * PreUtils.getDiscount(this)) + "*" + orderEntity.iServiceTimes + "*" + orderEntity.iAuntCount);
            } else {
                tvQrddPrice.setText(PreUtils.doubleTwo(orderEntity.dPrice) + "*" + orderEntity.iServiceTimes + "*" + orderEntity.iAuntCount);
            }
        } else if (orderEntity != null && orderEntity.iAuntCount > 1 && orderEntity.iServiceTimes <= 1) {
            if (PreUtils.getDiscount(this) > 0) {
                tvQrddPrice.setText(PreUtils.doubleTwo(orderEntity.dPrice * PreUtils.getDiscount(this)) + "*" + orderEntity.iAuntCount);
            } else {
                tvQrddPrice.setText(PreUtils.doubleTwo(orderEntity.dPrice) + "*" + orderEntity.iAuntCount);
            }
        } else if (orderEntity != null && orderEntity.iAuntCount <= 1 && orderEntity.iServiceTimes > 1) {
            if (PreUtils.getDiscount(this) > 0) {
                tvQrddPrice.setText(PreUtils.doubleTwo(orderEntity.dPrice * PreUtils.getDiscount(this)) + "*" + orderEntity.iServiceTimes);
            } else {
                tvQrddPrice.setText(PreUtils.doubleTwo(orderEntity.dPrice) + "*" + orderEntity.iServiceTimes);
            }
        } else {
            if (PreUtils.getDiscount(this) > 0) {
                tvQrddPrice.setText(PreUtils.doubleTwo(orderEntity.dPrice * PreUtils.getDiscount(this)));
            } else {
                tvQrddPrice.setText(PreUtils.doubleTwo(orderEntity.dPrice));
            }
        }
        // The title shows the service count, and falls back to "1次" while the count is still
        // unchosen (0 or below).
        if (orderEntity.iServiceTimes > 0) {
            tvQrddTitle.setText(orderEntity.iServiceTimes + "次服务价格：");
        } else {
            tvQrddTitle.setText("1次服务价格：");
        }
    }

    /**
     * 获取地址列表，tag=1
     */
    void getAddressListTask() {
        // The loading state is dismissed at the start of both successCallback and errorCallback,
        // whatever the tag.
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        httpClientPost.post(1, "address.getlist", map);
    }

    /**
     * 获取定制服务价格，tag = 0
     */
    void getServicePrice(SelectTimeEntity selectTimeEntity) {
        // The price depends only on hour length, time category and start and end times, not on the
        // address.
        map.clear();
        //服务时长
        map.put("iHourLength", selectTimeEntity.hour);
        map.put("iCategory", selectTimeEntity.iCategory);
        map.put("sStartTime", selectTimeEntity.statrTime);
        map.put("sEndTime", selectTimeEntity.endTime);
        httpClientPost.post(0, "daily.getinfo", map);
    }

    /**
     * 获取开始时间点地区服务人员数量，tag=2
     */
    void getAuntCount(SelectTimeEntity selectTimeEntity) {
        // Without an address no request is sent, so maxAuntNum keeps the -1 that refreshTime set
        // and the staff dialog stays closed.
        if (orderEntity != null && orderEntity.addressEntity != null) {
            map.clear();
            //服务时间
            map.put("sCurrentDate", selectTimeEntity.strTime);
            map.put("sStartTime", selectTimeEntity.statrTime);
            map.put("sEndTime", selectTimeEntity.endTime);
            map.put("sProvince", orderEntity.addressEntity.sProvince);
            map.put("sCity", orderEntity.addressEntity.sCity);
            // A missing region is sent as an empty string rather than being left out.
            map.put("sRegion", StringUtils.isEmpty(orderEntity.addressEntity.sRegion) ? "" : orderEntity.addressEntity.sRegion);
            httpClientPost.post(2, "daily.auntcountv2", map);
        } else {
            showToast("请选择服务地址");
        }
    }

    /**
     * 加入购物车，tag=3
     *
     * @param iTargetID
     * @param iHourLength
     * @param sStartTime
     * @param sEndTime
     */
    void addCar(String iAddressID, String iTargetID, int iHourLength, String sStartTime, String sEndTime, int iServiceTimes, int iCycle, int iAuntCount, int iCategory) {
        // When the member is not logged in, the login screen opens and nothing is posted to the
        // cart.
        if (StringUtils.isEmpty(PreUtils.getId(this))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            // iAddressID is left out of the request when it is empty, while every other field is
            // always sent.
            if (!StringUtils.isEmpty(iAddressID)) {
                map.put("iAddressID", iAddressID);
            }
            map.put("iTargetID", iTargetID);
            map.put("iHourLength", iHourLength);
            map.put("sStartTime", sStartTime);
            map.put("sEndTime", sEndTime);
            map.put("iServiceTimes", iServiceTimes);
            map.put("iCycle", iCycle);
            map.put("iAuntCount", iAuntCount);
            map.put("iCategory", iCategory);
            map.put("iUserType", 0);
            httpClientPost.post(3, "cart.dailyins", map);
        }
    }

    /**
     * 获取购物车数量，tag=4
     */
    void getCount() {
        // Sends the request only for a logged-in member; otherwise the badge is left as it is.
        if (!StringUtils.isEmpty(PreUtils.getId(this))) {
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            httpClientPost.post(4, "cart.getcount", map);
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        // A reply whose "success" field is false shows the server's message whatever the tag. Any
        // exception here, such as unparsable JSON or a missing field, ends the method without a
        // message.
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        // The server's price replaces the intent price as the unit price, and the
                        // display is redrawn with the current counts.
                        orderEntity.dPrice = object.getDouble("data");
                        setServicePrice(orderEntity);
                        break;
                    case 1:
                        List<AddressEntity> entities = UtilJSONHelper.getList(object.getString("data"), new TypeToken<ArrayList<AddressEntity>>() {

                        }.getType());
                        // The first address whose bIsDefault is true is selected. If none is the
                        // default, the placeholder text is set when the loop reaches the last
                        // entry, and orderEntity keeps no address.
                        if (entities.size() == 0) {
                            etConfirmAddress.setText("选择服务地址");
                        } else {
                            for (int i = 0; i < entities.size(); i++) {
                                AddressEntity entity = entities.get(i);
                                if (entity.bIsDefault == true) {
                                    orderEntity.addressEntity = entity;
                                    etConfirmAddress.setText(entity.sProvince + entity.sCity + entity.sRegion + entity.sAddress);
                                    etConfirmAddress.setTextColor(0xff333333);
                                    break;
                                } else {
                                    if (i == entities.size() - 1) {
                                        etConfirmAddress.setText("选择服务地址");
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        // The number of free staff for the chosen slot, which becomes the upper
                        // limit the staff dialog offers.
                        maxAuntNum = object.getInt("data");
                        break;
                    case 3:
                        showToast(object.getString("message"));
                        // After a successful add, events are posted so that the cart screen and
                        // the cart count refresh.
                        EventBus.getDefault().post(new Object(), "REFRESH_CARTACTIVITY");
                        EventBus.getDefault().post(new Object(), "REFRESH_CART_GOODS_NUM");
                        break;
                    case 4:
                        // Draws the cart badge from the count returned by cart.getcount.
                        PreUtils.setCartNumView(carNum, object.getInt("data"));
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
            // Only an empty error string produces the generic toast; a non-empty error is shown to
            // no one.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        }
    }

}
