/*
 * Shows one product's page and lets the user pick a spec and a quantity, then add it to the cart
 * or go on to order confirmation. On creation it registers on the event bus, reads the goodsId
 * extra and sends requests through one HttpClientPost. Replies come back to successCallback keyed
 * by an int tag: 0 for product details, 1 for add-to-cart and 2 for the cart count. The detail
 * reply fills the banner, the HTML description, up to three spec selector rows and the comment
 * list. Spec clicks and quantity edits share values1..3, specEntity and buyNum, which selectSpec,
 * updataBuyNum and the text watcher keep in step with the shown price, stock and total.
 */
package com.ixsario.housekeeping.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.aboutme.LoginActivity;
import com.ixsario.housekeeping.adapter.BannerAdapter;
import com.ixsario.housekeeping.adapter.GoodsPingLunAdapter;
import com.ixsario.housekeeping.entity.BannerEntity;
import com.ixsario.housekeeping.entity.CommentEntity;
import com.ixsario.housekeeping.entity.GoodsEntity;
import com.ixsario.housekeeping.entity.GoodsViewGroupItem;
import com.ixsario.housekeeping.entity.SpecEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.ShareUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.GoodsViewGroup;
import com.ixsario.housekeeping.view.PhoneDialog;
import com.ixsario.housekeeping.view.ShareDialog;
import com.example.weight.utils.AppUtils;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.ListInScrollView;
import com.example.weight.view.MyScrollView;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The activity is both the share-dialog callback and the HTTP callback, so shareClick,
 * successCallback and errorCallback all run on it.
 */
public class GoodsActivity extends BaseActivity implements ShareDialog.ShareCallback, HttpClientPost.HttpUtilHelperCallback {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, which runs after setContentView, so
     * none of them may be read before that call.
     */
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.carNum)
    TextView carNum;
    @BindView(R.id.mOther)
    ImageView mOther;
    @BindView(R.id.rollViewpager_index)
    RollPagerView rollViewpagerIndex;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_dprice)
    TextView tvGoodsDprice;
    @BindView(R.id.tv_goods_oldprice)
    TextView tvGoodsOldprice;
    @BindView(R.id.tlv_goods_guige1)
    GoodsViewGroup tlvGoodsGuige1;
    @BindView(R.id.tlv_goods_guige2)
    GoodsViewGroup tlvGoodsGuige2;
    @BindView(R.id.tlv_goods_guige3)
    GoodsViewGroup tlvGoodsGuige3;
    @BindView(R.id.btn_goods_detail)
    Button btnGoodsDetail;
    @BindView(R.id.btn_goods_pinglun)
    Button btnGoodsPinglun;
    @BindView(R.id.webview_goods_detail)
    WebView webviewGoodsDetail;
    @BindView(R.id.lisv_goods)
    ListInScrollView lisvGoods;
    @BindView(R.id.tv_goods_guige1)
    TextView tvGoodsGuige1;
    @BindView(R.id.tv_goods_guige2)
    TextView tvGoodsGuige2;
    @BindView(R.id.tv_goods_guige3)
    TextView tvGoodsGuige3;
    @BindView(R.id.et_goods_num)
    EditText etGoodsNum;
    @BindView(R.id.tv_goods_totalprice)
    TextView tvGoodsTotalprice;
    @BindView(R.id.tv_goods_kucun)
    TextView tvGoodsKucun;
    @BindView(R.id.msvGoods)
    MyScrollView msvGoods;
    @BindView(R.id.iv_goods_top)
    ImageView iv_goods_top;
    @BindView(R.id.llGoodsNothing)
    LinearLayout llGoodsNothing;
    @BindView(R.id.rlbottom)
    RelativeLayout rlbottom;
    /**
     * Screen width in pixels as read in inintBanner, where the banner height is set to half of it.
     */
    private int width;
    private BannerAdapter adapter;
    /**
     * Banner entries are rebuilt from the image string each time details load, and cleared first
     * so that a reload does not append to the old images.
     */
    private List<BannerEntity> bannerEntites = new ArrayList<>();
    /**
     * Distinct values of the first, second and third spec dimension, in first-seen order; the
     * selector rows are built from these lists, and index 0 is the preselected value.
     */
    private List<GoodsViewGroupItem> item1 = new ArrayList<>();
    private List<GoodsViewGroupItem> item2 = new ArrayList<>();
    private List<GoodsViewGroupItem> item3 = new ArrayList<>();
    /**
     * Comments from the lComment array of the detail reply, cleared and refilled on each load.
     */
    private List<CommentEntity> goodsPingLun = new ArrayList<>();
    /**
     * Starts at 1, so the first total shown is one unit's price; it becomes 0 when the field is
     * cleared, which the cart and order checks then refuse.
     */
    private int buyNum = 1;//购买数量
    /**
     * Set by selectSpec to the matched spec's values joined with semicolons, for example red;S,
     * and passed to the order screen.
     */
    private String buyGuiGe = "";//选购规格
    /**
     * ID of the matched spec as a string, sent with cart.commins and to the order screen.
     */
    private String bugyGuiGeID = "";//选购的规格的id
    private GoodsPingLunAdapter pingLunAdapter;
    /**
     * Product ID from the goodsId intent extra; every detail reload uses it.
     */
    private String goodsId;
    private HttpClientPost httpClientPost;
    private GoodsEntity goodsEntity;
    /**
     * Unit price of the matched spec, passed as the dPrice extra when ordering.
     */
    private double dPrice = 0.00;
    /**
     * The currently chosen value in each spec dimension; each is set to its row's first value when
     * specs load and replaced on each row click.
     */
    private String values1, values2, values3;
    /**
     * Service phone numbers taken from the lCSH array and shown by the phone dialog.
     */
    private List<String> strPhone = new ArrayList<>();
    /**
     * Every spec row of the product as parsed from lSpec; selectSpec searches this list.
     */
    private List<SpecEntity> specEntities = new ArrayList<>();
    /**
     * The spec row matching the current choice, or null before specs load; the quantity code reads
     * its stock and price.
     */
    private SpecEntity specEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        ButterKnife.bind(this);
        // Runs after binding because inintView uses the bound views.
        inintView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in inintView, so tagged events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "REFRESH_GOODS")
    void refresh(int value) {
        // Any REFRESH_GOODS event reloads the product; the int payload is ignored.
        getGoodsDetail(goodsId);
    }
    /*刷新购物车数量*/

    @Subscriber(tag = "REFRESH_CARTGOODSNUM")
    void refreshCartNum(int iCartNum) {
        // Shows a cart count posted on the bus under this tag.
        PreUtils.setCartNumView(carNum, iCartNum);
    }


    private void inintView() {
        EventBus.getDefault().register(this);
        mTitle.setText("商品详情");
        mOther.setImageResource(R.mipmap.share);
        goodsId = getIntent().getStringExtra("goodsId");
        // One client serves every request; successCallback switches on the tag given to each post
        // call.
        httpClientPost = new HttpClientPost(this, this);
        setOnClicListener();
        // The detail request always goes out, while getCount sends only when a member ID is
        // stored.
        getGoodsDetail(goodsId);
        getCount();
    }

    /*设置点击监听*/
    private void setOnClicListener() {
        etGoodsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field counts as 0 units, so adding to the cart or ordering then shows a
                // toast.
                if (StringUtils.isEmpty(editable.toString().trim())) {
                    buyNum = 0;
                } else {
                    buyNum = Integer.parseInt(editable.toString().trim());
                }
                // With no spec chosen (details not in yet, or no spec matches the chosen values)
                // there is no stock or price to apply.
                if (specEntity == null)
                    return;

                // Caps the quantity at the matched spec's stock. Setting the text runs this
                // watcher again with the capped value, which then takes the else branch. For
                // example, with stock 3, typing 9 turns the field into 3 and the total into 3
                // times the spec price.
                if (buyNum > specEntity.iSurplusNumber) {
                    buyNum = specEntity.iSurplusNumber;
                    etGoodsNum.setText("" + buyNum);
                    tvGoodsTotalprice.setText(PreUtils.doubleTwo(specEntity.dPrice * buyNum));
                } else {
                    tvGoodsTotalprice.setText(PreUtils.doubleTwo(specEntity.dPrice * buyNum));
                }
            }
        });
        msvGoods.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The back-to-top button shows as soon as the page is scrolled down at all and
                // hides again at the very top.
                if (scrollY > 0) {
                    iv_goods_top.setVisibility(View.VISIBLE);
                } else {
                    iv_goods_top.setVisibility(View.GONE);
                }
            }
        });
    }

    /*商品轮播图*/
    private void inintBanner(String imgUrl) {
        // Rebuilds the banner pages from one image string.
        bannerEntites.clear();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rollViewpagerIndex.getLayoutParams();
        width = AppUtils.getScreenHW(this)[0];
        // The layout params object is changed in place to make the height half the screen width;
        // for example, a screen 1080 px wide gives a banner 540 px tall.
        layoutParams.height = width / 2;
        // The slides advance every 3000 ms.
        rollViewpagerIndex.setPlayDelay(3000);
        if (StringUtils.isEmpty(imgUrl)) {
            // With no image string the banner still gets one entry, so the adapter is never empty.
            bannerEntites.add(new BannerEntity(""));
        } else {
            // A comma-separated string gives one entry per part; for example, a.jpg,b.jpg gives
            // two entries in that order.
            if (!imgUrl.contains(",")) {
                bannerEntites.add(new BannerEntity(imgUrl));
            } else {
                for (int i = 0; i < imgUrl.split(",").length; i++) {
                    bannerEntites.add(new BannerEntity(imgUrl.split(",")[i]));
                }
            }
        }
        // A new adapter is set on each load, which replaces the earlier pages.
        adapter = new BannerAdapter(bannerEntites, this);
        rollViewpagerIndex.setAdapter(adapter);
    }

    /*商品规格*/
    private void inintGuiGe(JSONArray array) {

        // Turns the lSpec array into up to three selector rows. Every entry is parsed into
        // specEntities, and for each dimension k, sName_k labels the row while each non-empty
        // sValue_k not seen before is added once. Entries {red,S}, {red,M} and {blue,S} give item1
        // = red, blue and item2 = S, M, with values1 = red and values2 = S. A missing key makes
        // getString throw, which ends the whole method silently.
        try {
            item1.clear();
            item2.clear();
            item3.clear();
            specEntities.clear();
            for (int i = 0; i < array.length(); i++) {
                specEntities.add(UtilJSONHelper.getSingleBean(array.getString(i), SpecEntity.class));
                if (!StringUtils.isEmpty(array.getJSONObject(i).getString("sName1"))) {
                    if (!isContain(item1, array.getJSONObject(i).getString("sValue1"))) {
                        if (!StringUtils.isEmpty(array.getJSONObject(i).getString("sValue1"))) {
                            item1.add(new GoodsViewGroupItem(array.getJSONObject(i).getString("sName1"), array.getJSONObject(i).getString("sValue1")));
                            // Reset to the first collected value each time, which matches the item
                            // that chooseItemStyle(0) highlights below.
                            values1 = item1.get(0).getValue();
                            tvGoodsGuige1.setText(array.getJSONObject(i).getString("sName1"));
                        }
                    }
                }
                if (!StringUtils.isEmpty(array.getJSONObject(i).getString("sName2"))) {

                    if (!isContain(item2, array.getJSONObject(i).getString("sValue2"))) {
                        if (!StringUtils.isEmpty(array.getJSONObject(i).getString("sValue2"))) {
                            item2.add(new GoodsViewGroupItem(array.getJSONObject(i).getString("sName2"), array.getJSONObject(i).getString("sValue2")));
                            values2 = item2.get(0).getValue();
                            tvGoodsGuige2.setText(array.getJSONObject(i).getString("sName2"));
                        }
                    }
                }
                if (!StringUtils.isEmpty(array.getJSONObject(i).getString("sName3"))) {

                    if (!isContain(item3, array.getJSONObject(i).getString("sValue3"))) {
                        if (!StringUtils.isEmpty(array.getJSONObject(i).getString("sValue3"))) {
                            item3.add(new GoodsViewGroupItem(array.getJSONObject(i).getString("sName3"), array.getJSONObject(i).getString("sValue3")));
                            values3 = item3.get(0).getValue();
                            tvGoodsGuige3.setText(array.getJSONObject(i).getString("sName3"));
                        }
                    }
                }
            }


            // Each row highlights its first item, so the preselected values and the highlighted
            // items agree before selectSpec runs.
            tlvGoodsGuige1.addItemViews(item1);
            tlvGoodsGuige1.chooseItemStyle(0);
            tlvGoodsGuige2.addItemViews(item2);
            tlvGoodsGuige2.chooseItemStyle(0);
            tlvGoodsGuige3.addItemViews(item3);
            tlvGoodsGuige3.chooseItemStyle(0);

            // Prices the default combination, so price, stock and total show before any click.
            selectSpec(values1, values2, values3);

            // Each listener replaces one dimension's value and prices the choice again, keeping
            // the other two values as they stand.
            tlvGoodsGuige1.setGroupClickListener(new GoodsViewGroup.OnGroupItemClickListener() {
                @Override
                public void onGroupItemClick(int itemPos, String key, String value) {
                    values1 = value;
                    selectSpec(values1, values2, values3);
                }
            });
            tlvGoodsGuige2.setGroupClickListener(new GoodsViewGroup.OnGroupItemClickListener() {
                @Override
                public void onGroupItemClick(int itemPos, String key, String value) {
                    values2 = value;
                    selectSpec(values1, values2, values3);
                }
            });
            tlvGoodsGuige3.setGroupClickListener(new GoodsViewGroup.OnGroupItemClickListener() {
                @Override
                public void onGroupItemClick(int itemPos, String key, String value) {
                    values3 = value;
                    selectSpec(values1, values2, values3);
                }
            });
            // Rows are hidden in cascade: no first dimension hides all three rows, no second
            // dimension hides the second and third, and no third dimension hides only the third.
            if (item1.size() == 0) {
                tvGoodsGuige1.setVisibility(View.GONE);
                tlvGoodsGuige1.setVisibility(View.GONE);
                tvGoodsGuige2.setVisibility(View.GONE);
                tlvGoodsGuige2.setVisibility(View.GONE);
                tvGoodsGuige3.setVisibility(View.GONE);
                tlvGoodsGuige3.setVisibility(View.GONE);
            } else {
                if (item2.size() == 0) {
                    tvGoodsGuige2.setVisibility(View.GONE);
                    tlvGoodsGuige2.setVisibility(View.GONE);
                    tvGoodsGuige3.setVisibility(View.GONE);
                    tlvGoodsGuige3.setVisibility(View.GONE);
                } else {
                    if (item3.size() == 0) {
                        tvGoodsGuige3.setVisibility(View.GONE);
                        tlvGoodsGuige3.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Compares values only, so the same value under a different name still counts as present.
     */
    private boolean isContain(List<GoodsViewGroupItem> item, String sValue) {
        boolean contain = false;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getValue().equals(sValue)) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * Parses each lComment entry into a CommentEntity and sets a new adapter on the list; a parse
     * failure stops the loop before the adapter is set.
     */
    private void inintPingLun(JSONArray array) {
        try {
            goodsPingLun.clear();
            for (int i = 0; i < array.length(); i++) {
                goodsPingLun.add(UtilJSONHelper.getSingleBean(array.getString(i), CommentEntity.class));
            }
            pingLunAdapter = new GoodsPingLunAdapter(this, goodsPingLun);
            lisvGoods.setAdapter(pingLunAdapter);
        } catch (Exception e) {

        }

    }


    private void setValues() {
        try {
            // Any exception here, such as goodsEntity being null, closes the activity.
            tvGoodsName.setText(goodsEntity.sName);
            // The reworked description is loaded as an HTML string with a null base URL and UTF-8
            // encoding.
            webviewGoodsDetail.loadDataWithBaseURL(null, HouseUtils.getNewContent(goodsEntity.sContent), "text/html", "UTF-8", null);
            inintBanner(goodsEntity.sCommodityImageSrc);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 选购规格
     */
    private void selectSpec(String values1, String values2, String values3) {
        // Finds the spec row for the chosen values and shows its price, market price, stock and
        // total. The number of values compared depends on which are empty: an empty values2
        // matches on the first value only, an empty values3 matches on the first two, and
        // otherwise all three are compared. The loops do not break, so when several rows match,
        // the last one wins.
        try {
            // Reset first, so a lookup that throws, or finds no spec for these values, leaves no
            // spec, label, ID or price from the earlier choice.
            specEntity = null;
            buyGuiGe = "";
            bugyGuiGeID="";
            dPrice =0.00;
            if (StringUtils.isEmpty(values2)) {//商品规格只有一个
                for (int i = 0; i < specEntities.size(); i++) {
                    if (specEntities.get(i).sValue1.equals(values1)) {
                        specEntity = specEntities.get(i);
                    }
                }
                // With one dimension, choosing red sets buyGuiGe to red and takes the ID and price
                // from that row.
                buyGuiGe = specEntity.sValue1;
                bugyGuiGeID = ""+specEntity.ID;
                dPrice = specEntity.dPrice;
            } else {
                if (StringUtils.isEmpty(values3)) {//商品规格有两个
                    for (int i = 0; i < specEntities.size(); i++) {
                        if (specEntities.get(i).sValue1.equals(values1) && specEntities.get(i).sValue2.equals(values2)) {
                            specEntity = specEntities.get(i);
                        }
                    }
                    // With two dimensions, red and S give buyGuiGe red;S.
                    buyGuiGe = specEntity.sValue1+";"+specEntity.sValue2;
                    bugyGuiGeID = ""+specEntity.ID;
                    dPrice = specEntity.dPrice;
                } else {//商品规格有三个
                    for (int i = 0; i < specEntities.size(); i++) {
                        if (specEntities.get(i).sValue1.equals(values1) && specEntities.get(i).sValue2.equals(values2) && specEntities.get(i).sValue3.equals(values3)) {
                            specEntity = specEntities.get(i);
                        }
                    }
                    buyGuiGe = specEntity.sValue1+";"+specEntity.sValue2+";"+specEntity.sValue3;
                    bugyGuiGeID = ""+specEntity.ID;
                    dPrice = specEntity.dPrice;
                }
            }
            // If nothing matches, the lookup above has already thrown, so the figures shown are
            // left as they were.
            if (specEntity != null) {

                tvGoodsDprice.setText(PreUtils.doubleTwo(specEntity.dPrice));
                tvGoodsOldprice.setText("市场价：¥" + PreUtils.doubleTwo(specEntity.dMarketPrice));
                tvGoodsKucun.setText("当前库存：" + specEntity.iSurplusNumber + "件");
                // The total uses the current buyNum; for example, price 12.5 and 3 units give 37.5
                // before formatting.
                tvGoodsTotalprice.setText(PreUtils.doubleTwo(specEntity.dPrice * buyNum));

            } else {
                tvGoodsDprice.setText(PreUtils.doubleTwo(goodsEntity.dPrice));
                tvGoodsOldprice.setText("市场价：¥" + PreUtils.doubleTwo(goodsEntity.dMarketPrice));
                tvGoodsKucun.setText("当前库存：" + goodsEntity.iSurplusNumber + "件");
                tvGoodsTotalprice.setText(PreUtils.doubleTwo(goodsEntity.dPrice * buyNum));
            }

            // Shows the market price struck through.
            tvGoodsOldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        } catch (Exception e) {

        }

    }

    /**
     * 更新购买数量
     */
    private void updataBuyNum(boolean isAdd) {
        // Reads the field, steps the value by one and writes it back. Increments stop at the
        // matched spec's stock: with stock 5, a field holding 5 stays at 5, and a value already
        // above stock is pulled down to it. Decrements stop at 0. Writing the text also runs the
        // text watcher. With no spec matched, or a non-numeric field, the exception is caught and
        // the field and total stay as they were.
        try {
            if (StringUtils.isEmpty(etGoodsNum.getText().toString().trim())) {
                buyNum = 0;
            } else {
                buyNum = Integer.parseInt(etGoodsNum.getText().toString().trim());
            }
            if (isAdd) {

                if (buyNum < specEntity.iSurplusNumber) {
                    buyNum++;
                } else {
                    buyNum = specEntity.iSurplusNumber;
                }
            } else {
                if (buyNum == 0) {
                    buyNum = 0;
                } else {
                    buyNum--;
                }

            }
            etGoodsNum.setText("" + buyNum);
            tvGoodsTotalprice.setText(PreUtils.doubleTwo(specEntity.dPrice * buyNum));
        } catch (Exception e) {

        }

    }

    /**
     * One handler for all the listed views, dispatched on the view ID.
     */
    @OnClick({R.id.addCarAction, R.id.btnActionGoods, R.id.btn_goods_action, R.id.carAction, R.id.mBack,
            R.id.mOther, R.id.btn_goods_detail, R.id.btn_goods_pinglun, R.id.tv_goods_jian, R.id.tv_goods_jia,
            R.id.iv_goods_top, R.id.ll_goodes_callphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_goodes_callphone:
                // The dialog gets the phone numbers collected from the detail reply.
                new PhoneDialog(GoodsActivity.this,strPhone).builder().show();
                break;
            case R.id.iv_goods_top:
                // The scroll is posted to the view's queue instead of running at once.
                msvGoods.post(new Runnable() {
                    @Override
                    public void run() {
                        msvGoods.smoothScrollTo(0, 0);
                    }
                });
                break;
            case R.id.mBack:
                finish();

                break;
            case R.id.mOther:
                // Sharing, the cart screen and ordering need a stored member ID; without one the
                // login screen opens instead.
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    new ShareDialog(GoodsActivity.this).builder(GoodsActivity.this).showDialog();
                }

                break;
            case R.id.btnActionGoods://继续购物
                // Opens the product list and closes this page.
                startActivity(new Intent(this, GoodsListActivity.class));
                finish();
                break;
            case R.id.carAction:
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, CarActivity.class));
                }

                break;
            case R.id.addCarAction:
                // Checks the quantity against the product-level stock in goodsEntity rather than
                // the matched spec's stock; addCart repeats the login check.
                if (buyNum <= 0) {
                    showToast("请选择购买数量");
                } else {
                    if (buyNum > goodsEntity.iSurplusNumber) {
                        showToast("亲，库存不足了！");
                    } else {
                        addCart(goodsId, bugyGuiGeID, "" + buyNum);

                    }
                }

                break;
            case R.id.btn_goods_action:
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Ordering sends the whole product entity with buyNum set on it, along with
                    // the chosen spec label, the spec ID and the spec unit price as extras.
                    if (buyNum > goodsEntity.iSurplusNumber) {
                        showToast("亲，库存不足了！");
                    } else {
                        if (buyNum > 0) {
                            Bundle bundle = new Bundle();
                            goodsEntity.buyNum = buyNum;
                            bundle.putSerializable("goodsEntity", goodsEntity);
                            Intent intent = new Intent(this, ConfirmGoodsOrderActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("buyGuiGe", buyGuiGe);
                            intent.putExtra("bugyGuiGeID", bugyGuiGeID);
                            intent.putExtra("dPrice", dPrice);
                            startActivity(intent);
                        } else {
                            showToast("请选择购买数量");
                        }
                    }
                }

                break;
            case R.id.btn_goods_detail://商品详情
                // The two tab buttons swap text and background colours so that the active tab has
                // white text, and only the matching view stays visible.
                btnGoodsDetail.setTextColor(Color.WHITE);
                btnGoodsDetail.setBackgroundResource(R.color.cfbbf00);
                btnGoodsPinglun.setTextColor(0xFFFBBF00);
                btnGoodsPinglun.setBackgroundResource(R.color.cffffff);
                webviewGoodsDetail.setVisibility(View.VISIBLE);
                lisvGoods.setVisibility(View.GONE);
                break;
            case R.id.btn_goods_pinglun://商品评论
                btnGoodsDetail.setTextColor(0xFFFBBF00);
                btnGoodsDetail.setBackgroundResource(R.color.cffffff);
                btnGoodsPinglun.setTextColor(Color.WHITE);
                btnGoodsPinglun.setBackgroundResource(R.color.cfbbf00);
                webviewGoodsDetail.setVisibility(View.GONE);
                lisvGoods.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_goods_jian:
                // The minus and plus buttons both go through updataBuyNum.
                updataBuyNum(false);
                break;
            case R.id.tv_goods_jia:
                updataBuyNum(true);
                break;
        }
    }

    /**
     * Maps the dialog's share type to a ShareUtils call: types 1 and 2 call wechatShare with 0 and
     * 1, type 3 calls qqZoneShare and type 4 calls qqShare, while any other type does nothing.
     * Every call passes null for its remaining arguments.
     */
    @Override
    public void shareClick(int type) {
        switch (type) {
            case 1://微信好友
                ShareUtils.wechatShare(0, GoodsActivity.this, null);
                break;
            case 2://微信朋友圈
                ShareUtils.wechatShare(1, GoodsActivity.this, null);
                break;
            case 3://qQ空间
                ShareUtils.qqZoneShare(null, GoodsActivity.this, null, null);
                break;
            case 4://qQ好友
                ShareUtils.qqShare(null, GoodsActivity.this, null, null);
                break;
        }
    }

    /*请求商品详情*/
    @Subscriber(tag = "REFRESH_CARTGOODSNUM")
    private void getGoodsDetail(String iCommodityID) {
        // Sends commodity.get with tag 0, adding the member ID only when one is stored. The
        // inherited map is cleared first so that no keys from an earlier request go along. The
        // loading indicator shown here is dismissed in either callback.
        try {
            map.clear();
            map.put("iCommodityID", iCommodityID);
            if (!StringUtils.isEmpty(PreUtils.getId(this))) {
                map.put("iMemberID", PreUtils.getId(this));
            }
            showLoading();
            httpClientPost.post(0, "commodity.get", map);
        } catch (Exception e) {

        }

    }

    /**
     * 添加购物车
     **/

    private void addCart(String iTargetID, String iCommoditySpecID, String iSumNumber) {
        // Without a stored member ID the login screen opens instead. Otherwise cart.commins is
        // posted with tag 1, carrying the product ID, spec ID, member ID, quantity and a user type
        // of 0.
        try {
            if (StringUtils.isEmpty(PreUtils.getId(this))) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                map.clear();
                map.put("iTargetID", iTargetID);//商品ID
                map.put("iCommoditySpecID", iCommoditySpecID);
                map.put("iMemberID", PreUtils.getId(this));
                map.put("iSumNumber", iSumNumber);
                map.put("iUserType", 0);
                showLoading();
                httpClientPost.post(1, "cart.commins", map);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks cart.getcount for the member's cart count with tag 2, only when a member ID is stored;
     * unlike the other requests, it shows no loading indicator.
     */
    void getCount() {
        if (!StringUtils.isEmpty(PreUtils.getId(this))) {
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            httpClientPost.post(2, "cart.getcount", map);

        }

    }

    /**
     * Each reply first dismisses loading and is parsed as JSON; a false success flag shows the
     * server message and nothing more. Otherwise the tag chooses the handling. Any exception,
     * whether from parsing or from the handlers, is swallowed.
     */
    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0://商品详情
                        // The data object is read as a GoodsEntity and then read again for its
                        // lCSH, lSpec and lComment arrays.
                        goodsEntity = UtilJSONHelper.getSingleBean(object.getString("data"), GoodsEntity.class);
                        JSONArray array = object.getJSONObject("data").getJSONArray("lCSH");
                        for (int i = 0; i < array.length(); i++) {
                            strPhone.add(array.getString(i));
                        }
                        setValues();
                        // Specs and comments load only for a product on the shelf; otherwise the
                        // empty-state layout is shown, and the scroll view, bottom bar and
                        // back-to-top button are hidden.
                        if (goodsEntity.bIsShelves) {
                            inintGuiGe(object.getJSONObject("data").getJSONArray("lSpec"));
                            inintPingLun(object.getJSONObject("data").getJSONArray("lComment"));
                        } else {
                            llGoodsNothing.setVisibility(View.VISIBLE);
                            iv_goods_top.setVisibility(View.GONE);
                            rlbottom.setVisibility(View.GONE);
                            msvGoods.setVisibility(View.GONE);
                        }

                        break;
                    case 1://添加购物车
                        showToast(object.getString("message"));
                        // Tells other screens through the bus that the cart has changed.
                        EventBus.getDefault().post(new Object(), "REFRESH_CARTACTIVITY");
                        EventBus.getDefault().post(new Object(), "REFRESH_CART_GOODS_NUM");
                        break;

                    case 2://获取购物车数量
                        // The data field holds the count as an int, which is shown on the cart
                        // badge.
                        int iCartNum = object.getInt("data");
                        PreUtils.setCartNumView(carNum, iCartNum);
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Dismisses the loading indicator; the generic toast shows only when the error text is empty.
     */
    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {

        }

    }
}
