/*
 * Shows the details of one service order and lets the user act on it. On create it binds the
 * views, registers with EventBus and posts an "order.get" request. The reply reaches
 * successCallback, where setAuntList builds the entity (rebuilding the item and aunt lists when
 * iType is 3) and setDataToView fills the labels and shows or hides sections by iType and iStatus.
 * The buttons start several actions: cancelling (a confirm dialog, then "order.cancel"),
 * commenting, paying, rescheduling (an "order.changefee" query, then SelectServiceTimeActivity) or
 * adding time. Every request goes through httpClientPost with the inherited map, and the tag
 * passed to post routes each reply, so entity must be loaded before any button handler runs.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.main.PayActivity;
import com.ixsario.housekeeping.activity.main.SelectServiceTimeActivity;
import com.ixsario.housekeeping.adapter.OrderServiceAuntAdapter;
import com.ixsario.housekeeping.entity.ServiceOrderEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.RequestOptionsUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.CornerImageView;
import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 订单明细
 */
public class ServiceOrderDetailActivity extends BaseActivity implements OnItemClickListener, HttpClientPost.HttpUtilHelperCallback {
    /**
     * Each bound field is filled by ButterKnife.bind from the matching id in
     * activity_service_order_deatil, so it stays null until onCreate has called setContentView and
     * bind.
     */
    @BindView(R.id.tv_service_order_price)
    TextView tvServiceOrderPrice;
    @BindView(R.id.tv_service_order_type)
    TextView tvServiceOrderType;
    @BindView(R.id.tv_service_order_1)
    TextView tvServiceOrder1;
    @BindView(R.id.tv_service_order_2)
    TextView tvServiceOrder2;
    @BindView(R.id.tv_service_order_3)
    TextView tvServiceOrder3;
    @BindView(R.id.tv_service_order_4)
    TextView tvServiceOrder4;
    @BindView(R.id.tv_service_order_lxr)
    TextView tvServiceOrderLxr;
    @BindView(R.id.tv_service_order_address)
    TextView tvServiceOrderAddress;
    @BindView(R.id.tv_service_order_phone)
    TextView tvServiceOrderPhone;
    @BindView(R.id.tv_service_order_beizhu)
    TextView tvServiceOrderBeizhu;
    @BindView(R.id.tv_service_order_time)
    TextView tvServiceOrderTiem;
    @BindView(R.id.tv_service_order_ttime)
    TextView tvServiceOrderTtime;
    @BindView(R.id.tv_service_order_numbre)
    TextView tvServiceOrderNumbre;
    @BindView(R.id.civ_item_service_order_icon)
    CornerImageView civItemServiceOrderIcon;
    @BindView(R.id.btn_service_order_left)
    Button btnServiceOrderLeft;
    @BindView(R.id.btn_service_order_right)
    Button btnServiceOrderRight;
    @BindView(R.id.tv_service_order_totalprice)
    TextView tvServiceOrderTotalPric;
    @BindView(R.id.ll_service_order)
    LinearLayout llServiceOrder;
    @BindView(R.id.ll_service_order_dfk)
    LinearLayout llServiceOrderDfk;
    @BindView(R.id.ll_service_order_1)
    LinearLayout llServiceOrder1;
    @BindView(R.id.ll_service_order_2)
    LinearLayout llServiceOrder2;
    @BindView(R.id.ll_service_order_time)
    LinearLayout llServiceOrderTime;
    @BindView(R.id.tv_service_order_starttime)
    TextView tvServiceOrderStarttime;
    @BindView(R.id.tv_service_order_endtime)
    TextView tvServiceOrderEndtime;
    @BindView(R.id.nsgv_service_order_aunt)
    NoScrollGridView nsgvServiceOrderAunt;
    @BindView(R.id.tv_service_order_paytime)
    TextView tvServiceOrderPaytime;
    @BindView(R.id.couponMoney)
    TextView couponMoney;
    @BindView(R.id.mAuntInforLayout)
    LinearLayout mAuntInforLayout;
    @BindView(R.id.mNoAunt)
    TextView mNoAunt;
    @BindView(R.id.rl_service_order_djs)
    RelativeLayout rlServiceOrderDjs;
    @BindView(R.id.mServiceKind)
    TextView mServiceKind;
    @BindView(R.id.mServiceTimes)
    TextView mServiceTimes;
    @BindView(R.id.mAddTime)
    TextView mAddTime;
    @BindView(R.id.mTitle)
    TextView mTitle;
    /**
     * Backed by the aunts list below: setDataToView adds to that list and then notifies this
     * adapter, so the adapter and the list must stay the same objects.
     */
    private OrderServiceAuntAdapter auntAdapter;

    /**
     * Null until the tag 0 reply is parsed; every click handler, the cancel and fee requests, and
     * onItemClick dereference it.
     */
    ServiceOrderEntity entity;
    /**
     * Built with this activity as its callback, so every reply lands in successCallback or
     * errorCallback with the tag given to post.
     */
    HttpClientPost httpClientPost;
    /**
     * Optional extra; when empty it is left out of the detail request.
     */
    String iOrderItemID;
    String percent;
    private List<ServiceOrderEntity.ServicePersonItems> aunts = new ArrayList<>();
    /**
     * The cancel confirmation dialog, created on the first cancel tap and reused after that;
     * onItemClick compares the clicking dialog against this field to tell it apart from the fee
     * dialog.
     */
    AlertView alertViews;
    /**
     * The data value of the last "order.changefee" reply; it keeps its default of 0 until such a
     * reply arrives and is later passed on as the "data" extra.
     */
    double changeFee;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the views by id in
        // it.
        setContentView(R.layout.activity_service_order_deatil);
        ButterKnife.bind(this);
        inintView();
    }

    private void inintView() {
        ButterKnife.bind(this);
        mTitle.setText("订单详情");
        // Must exist before getOrderDetailsTask posts through it.
        httpClientPost = new HttpClientPost(this, this);
        iOrderItemID = getIntent().getStringExtra("iOrderItemID");
        // The adapter is attached while aunts is still empty; the grid fills later, when
        // setDataToView adds to that same list.
        auntAdapter = new OrderServiceAuntAdapter(this, aunts);
        nsgvServiceOrderAunt.setAdapter(auntAdapter);
        // Registration comes before the request, so a "CLOSE_ORDER_DETAILS" event can reach close
        // while the order is loading.
        EventBus.getDefault().register(this);
        getOrderDetailsTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in inintView, so the bus does not keep delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Works in three stages: fields common to every order, then a switch on iType, then a switch
     * on iStatus. It appends to aunts and adds views to the containers without clearing them, so
     * it expects one call per loaded order.
     */
    void setDataToView() {
        // The voucher line is shown only for a positive coupon amount; otherwise the label is
        // emptied.
        if (entity.dCouponMoney > 0) {
            couponMoney.setText("代金券\t-¥" + PreUtils.floatTwo(entity.dCouponMoney + ""));
        } else {
            couponMoney.setText("");
        }
        tvServiceOrderPrice.setText(PreUtils.floatTwo(entity.dPerValue));
        tvServiceOrderAddress.setText(entity.sAddress);
        tvServiceOrderLxr.setText("联  系  人： " + entity.sContact);
        tvServiceOrderPhone.setText("联系电话： " + entity.sContactPhone);
        tvServiceOrderBeizhu.setText(entity.getsDescription());
        Glide.with(this).load(entity.sImageSrc).apply(RequestOptionsUtils.getDefaultImageRequestOptions()).into(civItemServiceOrderIcon);
        tvServiceOrderTtime.setText("提交订单时间：" + "  " + HouseUtils.getTime(entity.dCreateTime));
        tvServiceOrderNumbre.setText("订单号：" + "" + entity.sCode);
        // getlAuntItems must not be null here. An empty list shows mNoAunt and hides the grid, and
        // a non-empty one is copied into the adapter's list.
        if (entity.getlAuntItems().size() == 0) {
            mNoAunt.setVisibility(View.VISIBLE);
            nsgvServiceOrderAunt.setVisibility(View.GONE);
        } else {
            mNoAunt.setVisibility(View.GONE);
            aunts.addAll(entity.getlAuntItems());
            auntAdapter.notifyDataSetChanged();
        }
        // Type 0 is a timed service with a count and cycle, type 1 shows a spec name and type 3
        // lists one row per item; any other type keeps the layout defaults.
        switch (entity.iType) {
            case 0:
                mServiceKind.setText("当次服务费用：");
                tvServiceOrder1.setText("服务名称：" + entity.getsName());
                tvServiceOrder2.setVisibility(View.VISIBLE);
                tvServiceOrder2.setText("服务人员数量：" + entity.iAuntCount + "");
                if (StringUtils.isEmpty(entity.getsStartTime())) {
                    tvServiceOrder3.setText("服务时间：暂无");
                } else {
                    tvServiceOrder3.setText("服务时间：" + entity.getsStartTime() + "\n\t\t\t\t\t\t " + entity.getsEndTime());
                }
                mServiceTimes.setVisibility(View.VISIBLE);
                mServiceTimes.setText("服务次数：" + entity.iServiceTimes + "次");
                // getiCycle must not be null. The single-occurrence cycle and cancelled orders
                // (iStatus 5) show no progress; otherwise, for example, iCurrentTimes 2 and
                // iServiceTimes 4 append "（2/4）".
                if (entity.getiCycle().equals("仅一次")) {
                    tvServiceOrder4.setText("服务周期：" + entity.getiCycle());
                } else {
                    if (entity.iStatus == 5) {
                        tvServiceOrder4.setText("服务周期：" + entity.getiCycle());
                    } else {
                        tvServiceOrder4.setText("服务周期：" + entity.getiCycle() + "（" + entity.iCurrentTimes + "/" + entity.iServiceTimes + "）");
                    }
                }
                // Adds the added-time row, but only for orders in status 2, 3 or 4.
                otherOrderIninViews();
                break;
            case 1:
                mServiceKind.setText("服务费用：");
                tvServiceOrder1.setText("服务名称：" + entity.getsName());
                // Type 1 has no staff-count line, so that label is hidden.
                tvServiceOrder2.setVisibility(View.GONE);
                if (StringUtils.isEmpty(entity.getsStartTime())) {
                    tvServiceOrder3.setText("服务时间：暂无");
                } else {
                    tvServiceOrder3.setText("服务时间：" + entity.getsStartTime() + "\n\t\t\t\t\t\t " + entity.getsEndTime());
                }
                tvServiceOrder4.setText("规         格：" + entity.getsOtherServiceSpecName());
                break;
            case 3:
                mServiceKind.setText("服务费用：");
                // For type 3 the service name goes on the third label, and the item rows are added
                // below it.
                tvServiceOrder3.setText("服务名称：" + entity.getsName());
                otherOrderIninView();
                break;
        }

        // Status codes: 0 awaiting payment, 1 awaiting service, 2 in service, 3 and 4 completed, 5
        // cancelled; any other value leaves the action areas at their layout defaults.
        switch (entity.iStatus) {
            case 0://待支付
                tvServiceOrderType.setText("待支付");
                // The payment bar holds the pay and cancel buttons; the total shown is dPayValue,
                // not the per-unit price.
                llServiceOrderDfk.setVisibility(View.VISIBLE);
                tvServiceOrderTotalPric.setText(PreUtils.floatTwo(entity.dPayValue));
                break;
            case 1: //待服务
                mAuntInforLayout.setVisibility(View.VISIBLE);
                tvServiceOrderPaytime.setVisibility(View.VISIBLE);
                tvServiceOrderPaytime.setText("支付时间        ：  " + entity.sPayTime);
                tvServiceOrderType.setText("待服务");
                // Only types 0 and 1 get actions while awaiting service. For type 0 the right
                // button becomes reschedule; for type 1 the right button is hidden and the left
                // one is restyled as the main button.
                if (entity.iType == 0 || entity.iType == 1) {
                    if (entity.iType == 0) {
                        llServiceOrder.setVisibility(View.VISIBLE);
                        btnServiceOrderRight.setText("改期");
                    } else {
                        btnServiceOrderRight.setVisibility(View.GONE);
                        btnServiceOrderLeft.setTextColor(getResources().getColor(R.color.goods_item_text_selected));
                        btnServiceOrderLeft.setBackgroundResource(R.drawable.selector_yellow);
                    }
                    // The left button opens the comment screen, so it is shown only while
                    // bIsComment is 0.
                    if (entity.bIsComment == 0) {
                        btnServiceOrderLeft.setVisibility(View.VISIBLE);
                    } else {
                        btnServiceOrderLeft.setVisibility(View.GONE);
                    }
                    // The bar stays visible for type 0 because reschedule is always offered there;
                    // for type 1 it only holds the comment button.
                    if (entity.iType == 0 || entity.bIsComment == 0) {
                        llServiceOrder.setVisibility(View.VISIBLE);
                    } else {
                        llServiceOrder.setVisibility(View.GONE);
                    }

                    // No time-left text means no countdown banner.
                    if (StringUtils.isEmpty(entity.sDateDiff)) {
                        rlServiceOrderDjs.setVisibility(View.GONE);
                    } else {
                        rlServiceOrderDjs.setVisibility(View.VISIBLE);
                        // sDateDiff is split on 天 and then on 小时, so "2天5小时" gives 2 and 5. "2天",
                        // or a string without 天 such as "5小时", gives one part because split drops
                        // trailing empty strings. That number is then shown with its own unit.
                        String[] dayParts = entity.sDateDiff.split("天");
                        if (dayParts.length == 2) {
                            String[] hourParts = dayParts[1].split("小时");
                            String content = "还有<font color='#fbbf00'>" + dayParts[0] + "</font>天<font color='#fbbf00'>" + hourParts[0] + "</font>小时服务人员到家";
                            tvServiceOrderTiem.setText(Html.fromHtml(content));
                        } else {
                            // The unit is picked by whether the original string contains 天: "2天"
                            // shows 2 with 天, and "5小时" has 小时 stripped so 5 is shown with 小时.
                            String content = "还有<font color='#fbbf00'>" + dayParts[0].replace("小时", "") + "</font>" + (entity.sDateDiff.contains("天") ? "天" : "小时") + "服务人员到家";
                            tvServiceOrderTiem.setText(Html.fromHtml(content));
                        }
                    }
                }
                break;
            case 2: //正在服务
                mAuntInforLayout.setVisibility(View.VISIBLE);
                tvServiceOrderPaytime.setVisibility(View.VISIBLE);
                tvServiceOrderPaytime.setText("支付时间        ：  " + entity.sPayTime);
                tvServiceOrderType.setText("正在服务");
                // Combo orders list start and end rows per item; other types show one order-level
                // actual start time.
                if (entity.iType == 3) {
                    addComboServiceOrderInfor();
                } else {
                    tvServiceOrderStarttime.setVisibility(View.VISIBLE);
                    tvServiceOrderStarttime.setText("实际开始时间：  " + entity.sActualStartTime);
                }
                if (entity.iType == 0) {
                    // For type 0, once time has been added and a comment exists there is no action
                    // left, so only the added payment time is shown. Otherwise the bar offers
                    // add-time (hidden once time has been added) and comment (only while none
                    // exists).
                    if (entity.bIsAddTimeslot && entity.bIsComment != 0) {
                        if (entity.bIsAddTimeslot) {
                            mAddTime.setVisibility(View.VISIBLE);
                            mAddTime.setText("追加服务支付时间：  " + entity.sAddPayTime);
                        }
                    } else {
                        llServiceOrder.setVisibility(View.VISIBLE);
                        btnServiceOrderRight.setVisibility(entity.bIsAddTimeslot ? View.GONE : View.VISIBLE);
                        btnServiceOrderLeft.setVisibility(entity.bIsComment == 0 ? View.VISIBLE : View.GONE);
                        if (entity.bIsAddTimeslot) {
                            btnServiceOrderLeft.setTextColor(getResources().getColor(R.color.goods_item_text_selected));
                            btnServiceOrderLeft.setBackgroundResource(R.drawable.selector_yellow);
                        }
                        btnServiceOrderRight.setText("追加服务时间");
                    }
                } else {
                    // Non-timed types in service offer only the comment action, styled as the main
                    // button.
                    if (entity.bIsComment == 0) {
                        llServiceOrder.setVisibility(View.VISIBLE);
                        btnServiceOrderRight.setVisibility(View.GONE);
                        btnServiceOrderLeft.setVisibility(View.VISIBLE);
                        btnServiceOrderLeft.setTextColor(getResources().getColor(R.color.goods_item_text_selected));
                        btnServiceOrderLeft.setBackgroundResource(R.drawable.selector_yellow);
                    }
                }
                break;
            case 3:
            // Statuses 3 and 4 share this branch; the right button starts hidden and the left one
            // follows bIsComment.
            case 4: //已完成
                llServiceOrder.setVisibility(View.VISIBLE);
                mAuntInforLayout.setVisibility(View.VISIBLE);
                tvServiceOrderPaytime.setVisibility(View.VISIBLE);
                tvServiceOrderPaytime.setText("支付时间        ：  " + entity.sPayTime);
                tvServiceOrderType.setText("已完成");
                btnServiceOrderRight.setVisibility(View.GONE);
                btnServiceOrderLeft.setVisibility(entity.bIsComment == 0 ? View.VISIBLE : View.GONE);
                if (entity.iType == 3) {
                    addComboServiceOrderInfor();
                    btnServiceOrderLeft.setBackgroundResource(R.drawable.selector_yellow);
                    btnServiceOrderLeft.setTextColor(getResources().getColor(R.color.cffffff));

                } else {
                    // Status 4 drops the comment button for non-combo orders, even when no comment
                    // exists yet.
                    if (entity.iStatus == 4) {
                        btnServiceOrderLeft.setVisibility(View.GONE);
                    }
                    tvServiceOrderStarttime.setVisibility(View.VISIBLE);
                    tvServiceOrderStarttime.setText("实际开始时间：  " + entity.sActualStartTime);

                    if (entity.iType == 0) {
                        // A type 0 order without added time shows the right button again; with
                        // iStatus not 1, a tap on it opens ZhuiJiaTimeActivity.
                        if (!entity.bIsAddTimeslot)
                            btnServiceOrderRight.setVisibility(View.VISIBLE);
                        else {
                            mAddTime.setVisibility(View.VISIBLE);
                            mAddTime.setText("追加服务支付时间：  " + entity.sAddPayTime);
                            btnServiceOrderLeft.setBackgroundResource(R.drawable.selector_yellow);
                            btnServiceOrderLeft.setTextColor(getResources().getColor(R.color.cffffff));
                        }
                    } else {
                        btnServiceOrderLeft.setBackgroundResource(R.drawable.selector_yellow);
                        btnServiceOrderLeft.setTextColor(getResources().getColor(R.color.cffffff));
                    }

                    tvServiceOrderEndtime.setVisibility(View.VISIBLE);
                    tvServiceOrderEndtime.setText("实际结束时间：  " + entity.sActualEndTime);
                }

                break;
            case 5: //已取消
                tvServiceOrderType.setText("已取消");
                // A cancelled order shows only its cancel time in the time container.
                addOtherServiceTime();
                break;
        }
    }

    /**
     * Adds one row per entry of lItems to llServiceOrder2. After setAuntList rebuilds the items,
     * sName holds the aunt's name, so the service name comes from sServiceName; when there are no
     * aunts, the item's own sName is used. Inflating with a null parent means the row's root
     * layout parameters from XML are not applied.
     */
    private void otherOrderIninView() {
        llServiceOrder1.setVisibility(View.VISIBLE);
        llServiceOrder2.setVisibility(View.VISIBLE);
        for (int i = 0; i < entity.getlItems().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_service_order_service, null);
            TextView serviceName = view.findViewById(R.id.tv_service_name);
            TextView serviceTime = view.findViewById(R.id.tv_service_time);
            if (entity.getlAuntItems().size() == 0) {
                serviceName.setText("服务名称： " + entity.getlItems().get(i).sName);
            } else {
                serviceName.setText("服务名称： " + entity.getlItems().get(i).sServiceName);
            }
            serviceTime.setText("服务时间： " + entity.getlItems().get(i).getsStartTime());
            llServiceOrder2.addView(view);
        }
    }

    /**
     * Adds one row saying whether service time was added. When it was, the second line joins the
     * added hours and the added money; when not, that line is hidden.
     */
    private void otherOrderIninViews() {
        if (entity.iStatus == 2 || entity.iStatus == 3 || entity.iStatus == 4) {
            llServiceOrder1.setVisibility(View.VISIBLE);
            llServiceOrder2.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(this).inflate(R.layout.item_service_order_service, null);
            TextView serviceName = view.findViewById(R.id.tv_service_name);
            TextView serviceTime = view.findViewById(R.id.tv_service_time);
            if (entity.bIsAddTimeslot) {
                serviceName.setText("是否追加服务时长： " + "是");
                serviceTime.setText("追加时间及金额： " + entity.dAddTimeslot + "小时" + "、" + entity.dAddMoney + "元");
            } else {
                serviceName.setText("是否追加服务时长： " + "否");
                serviceTime.setVisibility(View.GONE);
            }
            llServiceOrder2.addView(view);
        }
    }


    /**
     * Clears the container first, then adds a single row with the cancel time; the loop runs
     * exactly once.
     */
    private void addOtherServiceTime() {
        llServiceOrderTime.removeAllViews();
        for (int i = 0; i < 1; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_service_order_details_time_layout, null);
            TextView serviceName = view.findViewById(R.id.time);
            serviceName.setText("取消时间        ：  " + entity.sCancelTime);
            llServiceOrderTime.addView(view);
        }
    }


    /**
     * For each item it adds an actual start row and, when the order-level sActualEndTime is
     * non-empty, an end row holding that item's own end time. The container is not cleared first.
     */
    private void addComboServiceOrderInfor() {
        List<ServiceOrderEntity.ServicePersonItems> list = entity.getlItems();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_service_order_details_time_layout, null);
            TextView serviceTime = view.findViewById(R.id.time);
            serviceTime.setText(entity.getlItems().get(i).sServiceName + "实际开始时间：  " + list.get(i).getsActualStartTime());
            llServiceOrderTime.addView(view);
            if (!StringUtils.isEmpty(entity.sActualEndTime)) {
                View views = LayoutInflater.from(this).inflate(R.layout.item_service_order_details_time_layout, null);
                TextView serviceTimes = views.findViewById(R.id.time);
                serviceTimes.setText(entity.getlItems().get(i).sServiceName + "实际结束时间：  " + list.get(i).getsActualEndTime());
                llServiceOrderTime.addView(views);
            }
        }
    }

    /**
     * Parses the "data" object into entity. For type 3 it rebuilds lItems by flattening each
     * item's aunts into one entry per aunt that carries the item's times, and it builds a
     * name-deduplicated aunt list. A JSONException is printed and nothing is rendered, so the
     * screen stays unfilled.
     */
    void setAuntList(JSONObject object) {
        try {
            entity = UtilJSONHelper.getSingleBean(object.getString("data"), ServiceOrderEntity.class);
            if (entity.iType == 3) {
                JSONArray jsonArray = object.getJSONObject("data").getJSONArray("lItems");
                List<ServiceOrderEntity.ServicePersonItems> items = new ArrayList<>();
                List<ServiceOrderEntity.ServicePersonItems> auntItems = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // If any item lacks lAuntItems, the rebuild stops and the entity is shown
                    // exactly as parsed; entries gathered from earlier items are discarded.
                    if (!jsonArray.getJSONObject(i).has("lAuntItems")) {
                        setDataToView();
                        return;
                    }
                    JSONArray auntArray = jsonArray.getJSONObject(i).getJSONArray("lAuntItems");
                    for (int j = 0; j < auntArray.length(); j++) {
                        ServiceOrderEntity.ServicePersonItems item = new ServiceOrderEntity.ServicePersonItems();
                        JSONObject jsonObject = auntArray.getJSONObject(j);
                        item.sName = jsonObject.getString("sName");
                        item.sImageSrc = jsonObject.getString("sImageSrc");
                        item.sServiceName = jsonObject.getString("sServiceName");
                        // Every one of these keys must be present, because getString throws when a
                        // key is missing and that aborts the whole rendering.
                        item.setsStartTime(jsonArray.getJSONObject(i).getString("sStartTime"));
                        item.setsEndTime(jsonArray.getJSONObject(i).getString("sEndTime"));
                        item.setsActualStartTime(jsonArray.getJSONObject(i).getString("sActualStartTime"));
                        item.setsActualEndTime(jsonArray.getJSONObject(i).getString("sActualEndTime"));
                        items.add(item);

                        // Every aunt of the first item goes into the aunt grid list. Aunts of
                        // later items are added only when no aunt of that name is listed yet.
                        if (i == 0) {
                            auntItems.add(item);
                        }
                        // Example: item A with aunts X and Y, then item B with X and Z. When i is
                        // 0, X and Y are added and each loop finds itself and breaks. For B, X
                        // matches and breaks, while Z passes X and is added once it reaches Y, the
                        // last entry, giving X, Y, Z. If the first item had no aunts, auntItems
                        // stays empty and this loop adds nothing.
                        for (int auntIndex = 0; auntIndex < auntItems.size(); auntIndex++) {
                            if (auntItems.get(auntIndex).sName.equals(item.sName)) {
                                break;
                            }
                            if (auntIndex == auntItems.size() - 1) {
                                auntItems.add(item);
                            }
                        }

                    }

                }
                // Both rebuilt lists replace the parsed ones before rendering, so setDataToView
                // and the row builders read the flattened form.
                entity.setlItems(items);
                entity.setlAuntItems(auntItems);
            }
            setDataToView();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Besides the back button, every case reads entity, so these taps assume the detail reply has
     * been rendered.
     */
    @OnClick({R.id.btn_service_order_cancel, R.id.btn_service_order_left, R.id.btn_service_order_pay, R.id.btn_service_order_right, R.id.mBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_service_order_cancel:
                // Reusing the dialog keeps its identity stable for the comparison in onItemClick.
                if (alertViews == null) {
                    alertViews = new AlertView(null, "是否确认取消该订单？",
                            "确定", null, new String[]{"取消"}, this,
                            AlertView.Style.Alert, this);
                }
                alertViews.show();
                break;
            case R.id.mBack:

                finish();
                break;
            case R.id.btn_service_order_left://评论
                // Combo orders are commented on as a whole, so an empty item id is sent.
                if (entity.iType == 3) {
                    startActivity(new Intent(ServiceOrderDetailActivity.this, PingLunActionActivity.class)
                            .putExtra("iOrderID", entity.ID)
                            .putExtra("iOrderItemID", "")
                            .putExtra("iType", entity.iType));
                } else {
                    startActivity(new Intent(ServiceOrderDetailActivity.this, PingLunActionActivity.class)
                            .putExtra("iOrderID", entity.ID)
                            .putExtra("iOrderItemID", entity.iOrderItemID)
                            .putExtra("iType", entity.iType));
                }
                break;
            case R.id.btn_service_order_pay:
                // Payment is keyed by the order ID, with order type 1.
                startActivity(new Intent(this, PayActivity.class).
                        putExtra("orderNum", entity.ID).
                        putExtra("orderType", 1));
                break;
            case R.id.btn_service_order_right:
                // While awaiting service (status 1) the right button means reschedule, which first
                // asks for the change fee; in any other status it means add time.
                if (entity.iStatus == 1) {
                    getPayFeePercentTask();
                } else {
                    startActivity(new Intent(this, ZhuiJiaTimeActivity.class)
                            .putExtra("orderNum", entity.ID)
                            .putExtra("iOrderItemID", entity.iOrderItemID));
                }

                break;

        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == -1) {
            if (o == alertViews) {
                cancelOrderTask();
            } else {
                intentSelectServiceTime(entity);
            }
        }
    }

    /**
     * Lets other screens close this one by posting to this tag.
     */
    @Subscriber(tag = "CLOSE_ORDER_DETAILS")
    void close(Object o) {
        finish();
    }

    /**
     * 获取订单详情
     */
    void getOrderDetailsTask() {
        // The map is shared by all requests, so it is cleared to drop keys left by earlier calls.
        // The order id is read from the "orderType" extra, and tag 0 routes the reply to
        // setAuntList.
        map.clear();
        map.put("iOrderID", getIntent().getStringExtra("orderType"));
        if (!StringUtils.isEmpty(iOrderItemID)) {
            map.put("iOrderItemID", iOrderItemID);
        }
        showLoading();
        httpClientPost.post(0, "order.get", map);
    }

    /**
     * 取消订单
     */
    void cancelOrderTask() {
        // Tag 1 routes the reply to the refresh-and-finish branch.
        showLoading();
        map.clear();
        map.put("iOrderID", entity.ID);
        httpClientPost.post(1, "order.cancel", map);
    }

    /**
     * 获取支付手续费
     */
    void getPayFeePercentTask() {
        // Tag 2 routes the reply to the change-fee decision.
        showLoading();
        map.clear();
        map.put("iOrderID", entity.ID);
        map.put("iOrderItemID", entity.iOrderItemID);
        httpClientPost.post(2, "order.changefee", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
                return;
            }
            switch (tag) {
                case 0:
                    setAuntList(object);
                    break;
                case 1: //取消订单
                    // Posts to each order-list tag so every list reflects the cancellation, then
                    // closes this screen.
                    EventBus.getDefault().post(new Object(), "WAITE_PAY_SERVICE_ORDER"); //发送信号刷新订单列表
                    EventBus.getDefault().post(new Object(), "SERVICE_ORDER");
                    EventBus.getDefault().post(new Object(), "CANCEL_SERVICE_ORDER");
                    EventBus.getDefault().post(new Object(), "WAITE_SERVICE_ORDER");
                    EventBus.getDefault().post(new Object(), "DOING_SERVICE_ORDER");
                    finish();
                    break;
                case 2:
                    // A positive fee asks for confirmation with the server's message, and
                    // confirming goes on to reschedule; a negative value only shows the message;
                    // zero goes straight to time selection.
                    changeFee = object.getDouble("data");
                    if (changeFee > 0) {
                        new AlertView(null, object.getString("message"),
                                "确定", null, new String[]{"取消"}, this,
                                AlertView.Style.Alert, this).show();
                    } else if (changeFee < 0) {
                        showToast(object.getString("message"));
                    } else {
                        intentSelectServiceTime(entity);
                    }
                    break;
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
     * Passing the entity as an extra requires ServiceOrderEntity to be Serializable or Parcelable.
     * changeFee is the last change fee fetched, or 0 if none was.
     */
    private void intentSelectServiceTime(ServiceOrderEntity entity) {
        // The parameter shadows the field, and both callers pass the field itself.
        Intent intent = new Intent(ServiceOrderDetailActivity.this, SelectServiceTimeActivity.class);
        intent.putExtra("entity", entity);
        intent.putExtra("hour", entity.iHourLength);
        intent.putExtra("data", changeFee);
        intent.putExtra("sProvince", entity.sProvince);
        intent.putExtra("sCity", entity.sCity);
        intent.putExtra("sRegion", entity.sRegion);
        startActivity(intent);
    }
}
