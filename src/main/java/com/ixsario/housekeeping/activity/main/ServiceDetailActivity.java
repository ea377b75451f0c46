/*
 * Shows one bookable service with its price, image, HTML description, comments, related services,
 * related goods and a cart counter. The "iType" extra picks the endpoint for the detail request.
 * inintView binds the views, registers for EventBus and fires two requests through one
 * HttpClientPost: tag 0 for the detail and tag 1 for the cart count, both answered in
 * successCallback. A tag 0 response fills serviceDetailsEntity and the lists behind the adapters,
 * and setValues then draws the page. Click handlers read that shared state, so several actions
 * wait for the detail to load, and some need a stored member ID or else open login.
 */
package com.ixsario.housekeeping.activity.main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.aboutme.ChongZhiActivity;
import com.ixsario.housekeeping.activity.aboutme.LoginActivity;
import com.ixsario.housekeeping.adapter.AboutGoodsAdapter;
import com.ixsario.housekeeping.adapter.AboutServiceAdapter;
import com.ixsario.housekeeping.adapter.PingLunAdapter;
import com.ixsario.housekeeping.entity.CommentEntity;
import com.ixsario.housekeeping.entity.GoodsEntity;
import com.ixsario.housekeeping.entity.ServiceDetailsEntity;
import com.ixsario.housekeeping.entity.ServiceKindEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.ShareUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.PhoneDialog;
import com.ixsario.housekeeping.view.SeraviceDialog;
import com.ixsario.housekeeping.view.ShareDialog;
import com.example.weight.utils.AppUtils;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.ListInScrollView;
import com.example.weight.view.MyScrollView;
import com.example.weight.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 服务页内容
 */
public class ServiceDetailActivity extends BaseActivity implements ShareDialog.ShareCallback, HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mOther)
    ImageView mOther;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.tv_service_price)
    TextView tvServicePrice;
    @BindView(R.id.tv_zhekou)
    TextView tv_zhekou;
    @BindView(R.id.tv_service_fwjs)
    TextView tvServiceFwjs;
    @BindView(R.id.tv_service_pinglun)
    TextView tvServicePinglun;
    @BindView(R.id.sv_service)
    MyScrollView sv_service;
    @BindView(R.id.iv_service_top)
    ImageView iv_service_top;
    @BindView(R.id.nsgv_class_service)
    NoScrollGridView nsgvClassService;
    @BindView(R.id.nsgv_class_goods)
    NoScrollGridView nsgvClassGoods;
    @BindView(R.id.tvService)
    TextView tvService;
    @BindView(R.id.carNum)
    TextView carNum;
    @BindView(R.id.tv_about_goods)
    TextView tv_about_goods;
    @BindView(R.id.tv_about_service)
    TextView tv_about_service;
    @BindView(R.id.rl_service_chongzhi)
    RelativeLayout rlServiceChongzhi;
    @BindView(R.id.tv_service_taocan)
    TextView tvServiceTaocan;
    @BindView(R.id.iv_service_detail)
    ImageView iv_service_detail;
    @BindView(R.id.llGoodsNothing)
    LinearLayout llGoodsNothing;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pinglunList)
    ListInScrollView pinglunList;
    /**
     * Related services from lOtherServiceItems. The same list object is handed to serviceAdapter,
     * so it is cleared and refilled in place and the adapter is then notified.
     */
    private List<ServiceKindEntity> services = new ArrayList<>();
    /**
     * Related goods from lCommodityItems, shared with goodsAdapter in the same way.
     */
    private List<GoodsEntity> goods = new ArrayList<>();
    private AboutServiceAdapter serviceAdapter;
    private AboutGoodsAdapter goodsAdapter;
    /**
     * Built anew on each booking tap and used only to start the confirm screen.
     */
    private Intent intent;
    /**
     * Taken from the launching intent and sent as iOtherServiceID or iPackageID. For iType 0 it is
     * not sent in the request, but it is still passed on to the confirm screen.
     */
    private String ID;
    /**
     * Read from the "iType" extra, defaulting to 0. Any value other than 0, 1 or 2 sends no detail
     * request, so the page stays empty.
     */
    private int iType = 0;// (1是其他服务，2是套餐包服务)从type判断请求接口
    /**
     * Service phone numbers from lCSH. It is empty until a detail loads, and the call dialog gets
     * whatever it holds at tap time.
     */
    private List<String> strPhone = new ArrayList<>();
    PingLunAdapter adapter;
    /**
     * Comments from lComment, shared with the PingLunAdapter.
     */
    private List<CommentEntity> commentEntities = new ArrayList<>();
    /**
     * Stays null until a tag 0 response is parsed. setValues and the explanation and booking taps
     * check it.
     */
    private ServiceDetailsEntity serviceDetailsEntity;
    /**
     * Created in inintView with this activity as the callback, so every response arrives in
     * successCallback or errorCallback with the tag given to post.
     */
    private HttpClientPost httpClientPost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        // All setup happens in inintView, which also starts the network requests.
        inintView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in inintView, so refreshCartNum stops receiving events once
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //初始化控件
    private void inintView() {
        // Must run before any bound view is touched below.
        ButterKnife.bind(this);
        // Makes refreshCartNum receive REFRESH_CARTGOODSNUM events.
        EventBus.getDefault().register(this);
        mOther.setImageResource(R.mipmap.share);
        ID = getIntent().getStringExtra("ID");
        iType = getIntent().getIntExtra("iType", 0);
        adapter = new PingLunAdapter(this, commentEntities);
        pinglunList.setAdapter(adapter);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_service_detail.getLayoutParams();
        // The integer divide drops the remainder before the multiply: 1080 / 128 = 8, times 80
        // gives 640. setValues later sets the height again as value * 5 / 8, which gives 675 for
        // 1080.
        layoutParams.height = AppUtils.getScreenHW(this)[0] / 128 * 80;
        httpClientPost = new HttpClientPost(this, this);
        nsgvClassService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens another copy of this screen for the tapped related service, always as
                // iType 1, so it loads through othersrv.get.
                startActivity(new Intent(ServiceDetailActivity.this, ServiceDetailActivity.class).putExtra("ID", services.get(position).ID).putExtra("iType", 1));
            }
        });
        nsgvClassGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes goods directly, and this matches the grid because the
                // adapter shares that list.
                startActivity(new Intent(ServiceDetailActivity.this, GoodsActivity.class).putExtra("goodsId", goods.get(position).ID));
            }
        });
        serviceAdapter = new AboutServiceAdapter(this, services);
        nsgvClassService.setAdapter(serviceAdapter);
        goodsAdapter = new AboutGoodsAdapter(this, goods);
        nsgvClassGoods.setAdapter(goodsAdapter);
        sv_service.setOnScrollListener(new MyScrollView.OnScrollListener() {

            @Override
            public void onScroll(int scrollY) {
                // The back-to-top button appears once the view is scrolled at all and hides again
                // at the very top.
                if (scrollY > 0) {
                    iv_service_top.setVisibility(View.VISIBLE);
                } else {
                    iv_service_top.setVisibility(View.GONE);
                }
            }
        });
        // Each request clears and refills the inherited map before posting. getCount runs first
        // and is skipped when no member ID is stored.
        getCount();
        // Chooses the endpoint: 0 uses daily.get with no ID, 1 uses othersrv.get and 2 uses
        // package.get.
        if (iType == 0) {
            getData();
        } else if (iType == 1) {
            getData(ID);
        } else if (iType == 2) {
            getData1(ID);
        }
    }

    /**
     * 填充数据
     */
    private void setValues() {
        // Nothing is drawn until a tag 0 response has set the entity.
        if (serviceDetailsEntity != null) {
            // The package line shows only for iType 2, but the member branch below hides it again.
            if (iType == 0 || iType == 1) {
                tvServiceTaocan.setVisibility(View.GONE);
            } else {
                tvServiceTaocan.setVisibility(View.VISIBLE);
            }
            mTitle.setText(serviceDetailsEntity.sName);
            // The member price path needs both a stored ID and a positive discount factor. For
            // example, dPrice 100 with discount 0.8 shows 80 as the price and a struck-through
            // normal price of 100, each formatted by PreUtils.doubleTwo.
            if (!StringUtils.isEmpty(PreUtils.getId(this)) && PreUtils.getDiscount(this) > 0) {
                tvServiceTaocan.setVisibility(View.GONE);
                tvService.setVisibility(View.VISIBLE);
                tvServicePrice.setText(PreUtils.doubleTwo(serviceDetailsEntity.dPrice * PreUtils.getDiscount(this)));
                tv_zhekou.setText("普通价格¥" + PreUtils.doubleTwo(serviceDetailsEntity.dPrice));
                tv_zhekou.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            } else {
                tvService.setVisibility(View.GONE);
                tvServicePrice.setText(PreUtils.doubleTwo(serviceDetailsEntity.dPrice));
                // The guest path shows the base price and the best member rate in tenths:
                // dMinDiscount 0.8 times 10.0 prints 8.0.
                tv_zhekou.setText("(成为会员可享受低至" + serviceDetailsEntity.dMinDiscount * 10.0 + "折扣)");
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_service_detail.getLayoutParams();
            layoutParams.height = AppUtils.getScreenHW(this)[0] * 5 / 8;
            // If the image fails to load, R.mipmap.text is shown instead.
            Glide.with(this).load(serviceDetailsEntity.sImageSrc).apply(new RequestOptions().error(R.mipmap.text)).into(iv_service_detail);
            // The HTML is loaded with a null base URL after HouseUtils.getNewContent rewrites
            // sContent.
            webview.loadDataWithBaseURL(null, HouseUtils.getNewContent(serviceDetailsEntity.sContent), "text/html", "UTF-8", null);
        }
    }

    private void addPingLun() {
        // successCallback has already filled commentEntities, so this only refreshes the list
        // view.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_service_fwjs, R.id.tv_service_pinglun, R.id.iv_service_top, R.id.rl_service_shuoming, R.id.rl_service_chongzhi, R.id.mOther, R.id.btn_service_action, R.id.ll_service_callphone, R.id.mBack, R.id.btnActionGoods, R.id.carAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The two tabs swap which panel is visible. They also swap between white text on the
            // cfbbf00 background and cfbbf00 text on white.
            case R.id.tv_service_fwjs:
                webview.setVisibility(View.VISIBLE);
                pinglunList.setVisibility(View.GONE);
                tvServiceFwjs.setTextColor(0xffffffff);
                tvServiceFwjs.setBackgroundResource(R.color.cfbbf00);
                tvServicePinglun.setTextColor(0xfffbbf00);
                tvServicePinglun.setBackgroundResource(R.color.cffffff);
                break;
            case R.id.tv_service_pinglun:
                webview.setVisibility(View.GONE);
                pinglunList.setVisibility(View.VISIBLE);
                tvServiceFwjs.setTextColor(0xfffbbf00);
                tvServiceFwjs.setBackgroundResource(R.color.cffffff);
                tvServicePinglun.setTextColor(0xffffffff);
                tvServicePinglun.setBackgroundResource(R.color.cfbbf00);
                break;
            case R.id.btnActionGoods:
                // Posts 1 under MAINCONTROLACTIVITY, opens the main screen and then closes this
                // page.
                EventBus.getDefault().post(1, "MAINCONTROLACTIVITY");
                startActivity(new Intent(ServiceDetailActivity.this, MainControlActivity.class));
                finish();
                break;
            case R.id.carAction:
                // The cart needs a stored member ID; otherwise login opens.
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, CarActivity.class));
                }
                break;
            case R.id.iv_service_top:
                // Posted to the view's queue, so the smooth scroll runs after the current click
                // handling finishes.
                sv_service.post(new Runnable() {
                    public void run() {
                        sv_service.smoothScrollTo(0, 0);
                    }
                });
                break;
            case R.id.rl_service_shuoming:
                // The explanation dialog is skipped until the detail has loaded.
                if (serviceDetailsEntity != null) {
                    new SeraviceDialog().builder(this).setMsg(serviceDetailsEntity.sServiceIntro).showDialog();
                }
                break;
            case R.id.rl_service_chongzhi:
                startActivity(new Intent(this, ChongZhiActivity.class));
                break;
            case R.id.mBack:
                finish();
                break;
            case R.id.mOther:
                // Sharing requires login. The ShareDialog reports the chosen target back through
                // shareClick.
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    new ShareDialog(this).builder(this).showDialog();
                }
                break;
            case R.id.ll_service_callphone:
                // strPhone is still empty if this is tapped before the detail arrives.
                new PhoneDialog(this, strPhone).builder().show();
                break;
            case R.id.btn_service_action:
                // Booking first checks for a stored member ID.
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (iType == 1 || serviceDetailsEntity != null) {
                    // iType 1 passes only the ID. Types 0 and 2 pass price and discount from the
                    // loaded detail, so until it has loaded the tap is skipped. Every value other
                    // than 0 and 1 takes the package branch.
                    if (iType == 0) {
                        // A regular service hands the price, name, best discount and ID to its
                        // confirm screen.
                        intent = new Intent(this, ConfirmServiceActivity.class);
                        intent.putExtra("dPrice", serviceDetailsEntity.dPrice);
                        intent.putExtra("sName", serviceDetailsEntity.sName);
                        intent.putExtra("dMinDiscount", serviceDetailsEntity.dMinDiscount);
                        intent.putExtra("ID", ID);
                    } else if (iType == 1) {
                        intent = new Intent(this, ConfirmOtherServiceActivity.class);
                        intent.putExtra("ID", ID);
                    } else {
                        intent = new Intent(this, ConfirmPackageServiceActivity.class);
                        intent.putExtra("dPrice", serviceDetailsEntity.dPrice);
                        // The package name is read back from the label. It carries the "套餐包含："
                        // text written by getPackgeName, or the layout's own text if no names
                        // arrived.
                        intent.putExtra("packageName", tvServiceTaocan.getText().toString());
                        intent.putExtra("dMinDiscount", serviceDetailsEntity.dMinDiscount);
                        intent.putExtra("ID", ID);
                    }
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void shareClick(int type) {
        // Types 1 and 2 both go to WeChat, with 0 and 1 as the first argument. Type 3 is QQ Zone
        // and type 4 is QQ, and any other value does nothing. Every call passes null content.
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
        }
    }

    /**
     * 刷新购物车数量
     */
    @Subscriber(tag = "REFRESH_CARTGOODSNUM")
    void refreshCartNum(int iCartNum) {
        // The event payload is the count, drawn on the same badge that the tag 1 response updates.
        PreUtils.setCartNumView(carNum, iCartNum);
    }

    //获取服务详情
    private void getData() {
        // The loading indicator is dismissed by either callback.
        showLoading();
        map.clear();
        // iMemberID is sent only when logged in, so guests still get the detail.
        if (!StringUtils.isEmpty(PreUtils.getId(this))) {
            map.put("iMemberID", PreUtils.getId(this));
        }
        // Tag 0 routes the reply to the detail branch of successCallback.
        httpClientPost.post(0, "daily.get", map);
    }

    /**
     * 如果是套餐包则获取包含的服务名称
     */
    private void getPackgeName(JSONObject jsonObject) {
        // Builds a comma-joined list: items A and B give "A,B" and the label "套餐包含：A,B".
        String serviceNames = "";
        // Any JSON error is swallowed here, so the label keeps its previous text and
        // successCallback carries on.
        try {
            // Runs only for packages. A missing key or an empty array leaves the label unchanged.
            if (jsonObject.has("lServiceItems") && iType == 2) {
                JSONArray jsonArray = jsonObject.getJSONArray("lServiceItems");
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (i == 0) {
                        serviceNames = jsonArray.getJSONObject(i).getString("sName");
                    } else {
                        serviceNames = serviceNames + "," + jsonArray.getJSONObject(i).getString("sName");
                    }
                }
                if (!StringUtils.isEmpty(serviceNames)) {
                    tvServiceTaocan.setText("套餐包含：" + serviceNames);
                }

            }
        } catch (Exception e) {
        }

    }


    //获取其他服务
    private void getData(String ID) {
        showLoading();
        map.clear();
        // The same ID goes under iOtherServiceID here and under iPackageID in getData1.
        map.put("iOtherServiceID", ID);
        if (!StringUtils.isEmpty(PreUtils.getId(this))) {
            map.put("iMemberID", PreUtils.getId(this));
        }
        httpClientPost.post(0, "othersrv.get", map);
    }

    //获取套餐包
    private void getData1(String ID) {
        showLoading();
        map.clear();
        map.put("iPackageID", ID);
        if (!StringUtils.isEmpty(PreUtils.getId(this))) {
            map.put("iMemberID", PreUtils.getId(this));
        }
        // Also tag 0, so packages share the detail branch, and getPackgeName fills in the package
        // names.
        httpClientPost.post(0, "package.get", map);
    }

    void getCount() {
        // Requests the cart count as tag 1 only when logged in; otherwise the badge is left
        // untouched.
        if (!StringUtils.isEmpty(PreUtils.getId(this))) {
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            httpClientPost.post(1, "cart.getcount", map);
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // Dismissed first, so the spinner closes even when parsing fails below.
            dismissLoading();
            JSONObject obj = new JSONObject(result.toString());
            // A server-side failure shows its message and stops there.
            if (!obj.getBoolean("success")) {
                showToast(obj.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        serviceDetailsEntity = UtilJSONHelper.getSingleBean(obj.getString("data"), ServiceDetailsEntity.class);
                        // An off-shelf item shows only the placeholder and the title. setValues is
                        // never called, so the price and description stay empty.
                        if (serviceDetailsEntity.bIsShelves == false) {
                            llGoodsNothing.setVisibility(View.VISIBLE);
                            mTitle.setText(serviceDetailsEntity.sName);
                        } else {
                            getPackgeName(obj.getJSONObject("data"));
                            // When this flag is off, the related-services grid and its header are
                            // hidden instead of filled.
                            if (obj.getJSONObject("data").getBoolean("bIsServiceOpened")) {
                                services.clear();
                                JSONArray arr = obj.getJSONObject("data").getJSONArray("lOtherServiceItems");
                                for (int i = 0; i < arr.length(); i++) {
                                    services.add(UtilJSONHelper.getSingleBean(arr.getString(i), ServiceKindEntity.class));
                                }
                                serviceAdapter.notifyDataSetChanged();
                            } else {
                                nsgvClassService.setVisibility(View.GONE);
                                tv_about_service.setVisibility(View.GONE);
                            }
                            // Goods need both the flag and a non-empty lCommodityItems string.
                            if (obj.getJSONObject("data").getBoolean("bIsCommodityOpened") && !StringUtils.isEmpty(obj.getJSONObject("data").getString("lCommodityItems"))) {
                                goods.clear();
                                JSONArray arr = obj.getJSONObject("data").getJSONArray("lCommodityItems");
                                for (int i = 0; i < arr.length(); i++) {
                                    goods.add(UtilJSONHelper.getSingleBean(arr.getString(i), GoodsEntity.class));
                                }
                                goodsAdapter.notifyDataSetChanged();
                            } else {
                                nsgvClassGoods.setVisibility(View.GONE);
                                tv_about_goods.setVisibility(View.GONE);
                            }
                            // lComment and lCSH are read without has checks. If either is missing,
                            // the exception jumps to the catch and setValues never runs.
                            commentEntities.clear();
                            JSONArray arr = obj.getJSONObject("data").getJSONArray("lComment");
                            for (int i = 0; i < arr.length(); i++) {
                                commentEntities.add(UtilJSONHelper.getSingleBean(arr.getString(i), CommentEntity.class));
                            }
                            strPhone.clear();
                            JSONArray arrayPhone = obj.getJSONObject("data").getJSONArray("lCSH");
                            for (int i = 0; i < arrayPhone.length(); i++) {
                                strPhone.add(arrayPhone.getString(i));
                            }
                            // For other services the price comes from the first lSpec entry's
                            // dSpecValue when present, else from dMEASValue. This must happen
                            // before setValues, which reads dPrice.
                            if (iType == 1) {
                                if (obj.getJSONObject("data").has("lSpec") && obj.getJSONObject("data").getJSONArray("lSpec").length() > 0) {
                                    serviceDetailsEntity.dPrice = obj.getJSONObject("data").getJSONArray("lSpec").getJSONObject(0).getDouble("dSpecValue");
                                } else {
                                    serviceDetailsEntity.dPrice = obj.getJSONObject("data").getDouble("dMEASValue");
                                }
                            }
                            // Draws the page, then refreshes the comment list.
                            setValues();
                            addPingLun();
                        }
                        break;
                    case 1:
                        // For tag 1, data is the integer cart count.
                        PreUtils.setCartNumView(carNum, obj.getInt("data"));
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception skips the rest of the branch without a message to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // A toast appears only for an empty error string; a non-empty error just closes the
        // spinner.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
    }
}
