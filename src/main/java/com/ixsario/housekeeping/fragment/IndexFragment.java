/*
 * Builds the home tab. One "app.index" request feeds a banner carousel, a collapsible grid of
 * service categories, a grid of services and a hand-built list of recommended goods.
 * Message-count, cart-count and version requests run alongside it. inintView registers on
 * EventBus, creates the HttpClientPost, wires pull-to-refresh and sends all four requests. Every
 * reply arrives in successCallback or errorCallback with an integer tag: 0 for the index, 1 for
 * message count, 2 for cart count and 3 for version. All requests share the inherited map and
 * clear it first, and EventBus subscribers let other screens hide the message dot or reset or
 * reload the cart badge.
 */
package com.ixsario.housekeeping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseFragment;
import com.ixsario.housekeeping.activity.aboutme.LoginActivity;
import com.ixsario.housekeeping.activity.aboutme.MessageListActivity;
import com.ixsario.housekeeping.activity.main.CarActivity;
import com.ixsario.housekeeping.activity.main.ClassActivity;
import com.ixsario.housekeeping.activity.main.GoodsActivity;
import com.ixsario.housekeeping.activity.main.GoodsListActivity;
import com.ixsario.housekeeping.activity.main.ServiceDetailActivity;
import com.ixsario.housekeeping.adapter.BannerAdapter;
import com.ixsario.housekeeping.adapter.IndexClassAdapter;
import com.ixsario.housekeeping.adapter.IndexTypeAdapter;
import com.ixsario.housekeeping.config.AppConfig;
import com.ixsario.housekeeping.entity.BannerEntity;
import com.ixsario.housekeeping.entity.GoodsEntity;
import com.ixsario.housekeeping.entity.ServiceKindEntity;
import com.ixsario.housekeeping.entity.ServiceTypeEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.ShareUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.AlertDialog;
import com.ixsario.housekeeping.view.CornerImageView;
import com.ixsario.housekeeping.view.ShareDialog;
import com.example.weight.utils.AppUtils;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 描述:底部tab栏首页
 */
public class IndexFragment extends BaseFragment implements ShareDialog.ShareCallback, HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.rollViewpager_index)
    RollPagerView rollViewpagerIndex;
    @BindView(R.id.tv_index_city)
    TextView tvIndexCity;
    @BindView(R.id.iv_index_msg)
    ImageView ivIndexMsg;
    @BindView(R.id.nsgv_index_class)
    NoScrollGridView nsgvIndexClass;
    @BindView(R.id.nsgv_index_type)
    NoScrollGridView nsgvIndexType;
    @BindView(R.id.ll_index_goods)
    LinearLayout llIndexGoods;
    @BindView(R.id.ptrsv_index)
    PullToRefreshScrollView ptrsvIndex;
    @BindView(R.id.carNum)
    TextView carNum;
    private PullToRefreshBase.OnRefreshListener2<ScrollView> onRefreshListener2;
    private View viewCustom;
    Unbinder unbinder;
    private List<BannerEntity> bannerEntites = new ArrayList<>();
    private BannerAdapter adapter;
    /**
     * The list the category grid adapter draws. closeClass and openClass rebuild it from allClass,
     * and in the expanded state it can end with a null placeholder.
     */
    private List<ServiceKindEntity> shownClass = new ArrayList<>();//大类
    /**
     * Every category from the last index response, and the source for both grid states.
     */
    private List<ServiceKindEntity> allClass = new ArrayList<>();
    private IndexClassAdapter classAdapter;
    private List<ServiceTypeEntity> serviceTypes = new ArrayList<>();//类型
    private IndexTypeAdapter typeAdapter;
    private List<GoodsEntity> goodsEntities = new ArrayList<>();
    HttpClientPost httpClientPost;
    /**
     * True while the grid is collapsed: at most 8 cells, and when more than 8 exist, the cell at
     * position 7 expands the grid. openClass's caller sets it false; the collapse paths set it
     * true.
     */
    private boolean isAll = true;
    /**
     * Screen width in pixels, stored by inintBanner to size the banner.
     */
    private int width;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and reused on later calls, so inintView and its EventBus
        // registration run once per fragment instance. onDestroyView unbinds it, so a reused view
        // is bound again.
        if (viewCustom == null) {
            viewCustom = inflater.inflate(R.layout.fragment_index, null);
            unbinder = ButterKnife.bind(this, viewCustom);
            inintView();
        } else {
            unbinder = ButterKnife.bind(this, viewCustom);
        }
        ViewGroup parent = (ViewGroup) viewCustom.getParent();
        if (parent != null) {
            parent.removeView(viewCustom);
        }
        return viewCustom;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void inintView() {
        EventBus.getDefault().register(this);
        httpClientPost = new HttpClientPost(this, getActivity());
        onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down sends all four requests again. Each reply calls onRefreshComplete, so
                // the spinner stops when the first one returns.
                getServiceKindTask();
                getMsgNum();
                getCount();
                getVersion();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        };
        ptrsvIndex.setOnRefreshListener(onRefreshListener2);
        // Only pull-from-start is enabled, so the empty onPullUpToRefresh is never triggered.
        ptrsvIndex.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // inintClass runs before the first request, so classAdapter and typeAdapter exist when the
        // index reply calls notifyDataSetChanged on them.
        inintClass();
        getServiceKindTask();
        getMsgNum();
        getCount();
        getVersion();
    }

    /**
     * 推荐分类
     */
    private void inintClass() {
        classAdapter = new IndexClassAdapter(getActivity(), shownClass, allClass, false);
        nsgvIndexClass.setAdapter(classAdapter);
        nsgvIndexClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 12 categories collapsed, shownClass holds 8 and tapping position 7 expands
                // it. Expanded, shownClass holds 13 (12 plus the null), and tapping position 12
                // collapses it. With 8 or fewer categories, position 7 is an ordinary category.
                if (position == 7 && isAll && allClass.size() > 8) {
                    isAll = false;
                    openClass();
                } else if (!isAll && position == (shownClass.size() - 1)) {
                    isAll = true;
                    closeClass();
                } else {
                    // Any other cell opens ClassActivity with that category's ID as "cid". The
                    // null placeholder is never reached here because its position is handled by
                    // the collapse branch.
                    startActivity(new Intent(getActivity(), ClassActivity.class)
                            .putExtra("cid", shownClass.get(position).ID)
                    );
                }
            }
        });
        typeAdapter = new IndexTypeAdapter(getActivity(), serviceTypes);
        nsgvIndexType.setAdapter(typeAdapter);
        nsgvIndexType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The service's ID and iType are both passed, so ServiceDetailActivity gets both
                // values from the tapped entry.
                startActivity(new Intent(getActivity(), ServiceDetailActivity.class)
                        .putExtra("ID", serviceTypes.get(position).ID)
                        .putExtra("iType", serviceTypes.get(position).iType)
                );
            }
        });
    }

    /**
     * 配置banner
     */
    private void inintBanner() {
        // Runs after every banner parse and builds a new BannerAdapter over the refilled list each
        // time.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rollViewpagerIndex.getLayoutParams();
        width = AppUtils.getScreenHW(getActivity())[0];
        // The banner is kept at a 2:1 ratio: a 1080 px wide screen gives a 540 px tall banner.
        layoutParams.height = width / 2;
        // Pages rotate every 3000 ms.
        rollViewpagerIndex.setPlayDelay(3000);
        adapter = new BannerAdapter(bannerEntites, getActivity());
        rollViewpagerIndex.setAdapter(adapter);
    }

    /**
     * 显示推荐商品
     */
    private void addGoodsView() {
        // All goods rows are dropped and rebuilt on each call, so a refresh never leaves stale
        // rows behind.
        llIndexGoods.removeAllViews();
        for (int i = 0; i < goodsEntities.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_index_goods, null);
            LinearLayout ll_item_goods = view.findViewById(R.id.ll_item_goods);
            CornerImageView iv_item_index_goods_icon = view.findViewById(R.id.iv_item_index_goods_icon);
            TextView tv_item_index_goods_name = view.findViewById(R.id.tv_item_index_goods_name);
            TextView tv_item_index_goods_price = view.findViewById(R.id.tv_item_index_goods_price);
            // The row's view id is set to its list index, so the click listener can read
            // goodsEntities.get(view.getId()). For example, the third row gets id 2.
            ll_item_goods.setId(i);
            tv_item_index_goods_name.setText(goodsEntities.get(i).sName);
            tv_item_index_goods_price.setText(PreUtils.doubleTwo(goodsEntities.get(i).dPrice));
            // Glide loads the picture into the rounded image view and shows R.mipmap.text if the
            // load fails.
            Glide.with(getActivity()).load(goodsEntities.get(i).sImageSrc)
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(iv_item_index_goods_icon);
            ll_item_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), GoodsActivity.class)
                            .putExtra("goodsId", goodsEntities.get(view.getId()).ID)
                    );
                }
            });
            llIndexGoods.addView(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Messages, share and cart all need a login. An empty member id from PreUtils.getId sends the
     * user to LoginActivity instead.
     */
    @OnClick({2131165439, R.id.rl_index_msg, R.id.iv_index_share, R.id.tv_index_more, R.id.carAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_index_msg:
                if (StringUtils.isEmpty(PreUtils.getId(getActivity()))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MessageListActivity.class));
                }
                break;
            case R.id.iv_index_share:
                if (StringUtils.isEmpty(PreUtils.getId(getActivity()))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    new ShareDialog(this).builder(getActivity()).showDialog();
                }
                break;
            case R.id.tv_index_more:
                startActivity(new Intent(getActivity(), GoodsListActivity.class));
                break;
            case R.id.carAction:
                if (StringUtils.isEmpty(PreUtils.getId(getActivity()))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CarActivity.class));//购物车
                }

                break;
        }
    }

    /**
     * ShareDialog reports a type code. Codes 1 and 2 both call wechatShare, passing 0 and 1
     * respectively. Code 3 calls qqZoneShare and code 4 calls qqShare. Any other code does
     * nothing.
     */
    @Override
    public void shareClick(int type) {
        switch (type) {
            case 1:
                ShareUtils.wechatShare(0, getActivity(), null);
                break;
            case 2:
                ShareUtils.wechatShare(1, getActivity(), null);
                break;

            case 3:
                ShareUtils.qqZoneShare(null, getActivity(), null, null);
                break;
            case 4:
                ShareUtils.qqShare(null, getActivity(), null, null);
                break;

        }
    }

    /**
     * 获得banner
     */
    private void getBanner(JSONArray jsonArray) {
        // Each array element is parsed from its string form into a BannerEntity. If one element
        // fails, the exception ends the method, so inintBanner is not reached for that reply.
        try {
            bannerEntites.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                BannerEntity bannerEntity = UtilJSONHelper.getSingleBean(jsonArray.getString(i), BannerEntity.class);
                bannerEntites.add(bannerEntity);
            }
            inintBanner();
        } catch (Exception e) {

        }
    }

    /**
     * 获得精品商品
     */
    private void getGoods(JSONArray jsonArray) {
        // Replaces the whole goods list and redraws the rows. A parse failure skips addGoodsView,
        // leaving the previous rows on screen.
        try {
            goodsEntities.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                GoodsEntity goodsEntity = UtilJSONHelper.getSingleBean(jsonArray.getString(i), GoodsEntity.class);
                goodsEntities.add(goodsEntity);
            }
            addGoodsView();
        } catch (Exception e) {

        }
    }

    /**
     * 获得大类
     */
    private void getClassType(JSONArray jsonArray) {
        try {
            shownClass.clear();
            allClass.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                ServiceKindEntity classEntity = UtilJSONHelper.getSingleBean(jsonArray.getString(i), ServiceKindEntity.class);
                allClass.add(classEntity);
                ServiceKindEntity shownClassEntity = UtilJSONHelper.getSingleBean(jsonArray.getString(i), ServiceKindEntity.class);
                shownClass.add(shownClassEntity);
            }
            // Every index reply returns the grid to its collapsed state, even if the user had
            // expanded it.
            isAll = true;
            closeClass();
        } catch (Exception e) {

        }
    }

    /**
     * With 8 or fewer categories, the existing adapter is refreshed with all of them. With more,
     * only the first 8 are kept, e.g. 12 becomes 8. A new adapter with the false flag then
     * replaces the expanded one that openClass built.
     */
    private void closeClass() {
        shownClass.clear();
        if (allClass.size() <= 8) {
            shownClass.addAll(allClass);
            classAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < allClass.size() && i < 8; i++) {
                shownClass.add(allClass.get(i));
            }
            classAdapter = new IndexClassAdapter(getActivity(), shownClass, allClass, false);
            nsgvIndexClass.setAdapter(classAdapter);
        }
    }


    /**
     * Shows every category. When there are more than 8, a trailing null is appended for the
     * adapter's collapse cell, so shownClass is one longer than allClass.
     */
    private void openClass() {
        shownClass.clear();
        shownClass.addAll(allClass);
        if (shownClass.size() > 8) {
            shownClass.add(null);
        }
        // The expanded flag is given when the adapter is built, so switching state means building
        // a new adapter.
        classAdapter = new IndexClassAdapter(getActivity(), shownClass, allClass, true);
        nsgvIndexClass.setAdapter(classAdapter);
    }

    /**
     * 获得类型
     */
    private void getType(JSONArray jsonArray) {
        try {
            serviceTypes.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                ServiceTypeEntity typeEntity = UtilJSONHelper.getSingleBean(jsonArray.getString(i), ServiceTypeEntity.class);
                serviceTypes.add(typeEntity);
            }
            // typeAdapter wraps this same list object, so notifying it is enough and no new
            // adapter is needed.
            typeAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * 获取首页
     */
    void getServiceKindTask() {
        // Shows the loading indicator, which either callback dismisses. Its reply arrives with tag
        // 0.
        showLoading();
        // The inherited map is shared by every request, so it is cleared first to drop keys such
        // as iMemberID left by an earlier call.
        map.clear();
        httpClientPost.post(0, "app.index", map);
    }

    /**
     * 获取首页消息数量
     */
    void getMsgNum() {
        // Sent only when a member id is stored. The reply comes back with tag 1.
        if (!StringUtils.isEmpty(PreUtils.getId(getActivity()))) {
            map.clear();
            map.put("iMemberID", PreUtils.getId(getActivity()));
            httpClientPost.post(1, "msg.membercount", map);
        }
    }

    @Subscriber(tag = "REFRESH_INDEX_EXIT")
    void exitApp(Object object) {
        PreUtils.setCartNumView(carNum, 0);
        EventBus.getDefault().post(0, "REFRESH_CARTGOODSNUM");
    }


    @Subscriber(tag = "REFRESH_INDEX_MSG")
    void refreshMsg(boolean isMsg) {
        if (isMsg) {
            ivIndexMsg.setVisibility(View.VISIBLE);
        } else {
            ivIndexMsg.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "REFRESH_CART_GOODS_NUM")
    void onRefreshCartNum(Object object) {
        // Reloads the cart count from the server instead of trusting a value sent with the event.
        getCount();
    }

    /**
     * Sent only when a member id is stored. The reply comes back with tag 2 and updates both this
     * badge and the EventBus listeners.
     */
    void getCount() {
        if (!StringUtils.isEmpty(PreUtils.getId(getActivity()))) {
            map.clear();
            map.put("iMemberID", PreUtils.getId(getActivity()));
            httpClientPost.post(2, "cart.getcount", map);
        }
    }

    private void getVersion() {
        try {
            map.clear();
            // Sent whether or not the user is logged in. The reply comes back with tag 3.
            httpClientPost.post(3, "app.version", map);
        } catch (Exception e) {

        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The loading indicator and the refresh spinner are ended for every tag, before the
            // body is parsed.
            dismissLoading();
            ptrsvIndex.onRefreshComplete();
            JSONObject json = new JSONObject(result.toString());
            // A false success only shows a toast for tags 0 and 3, with the tag appended: tag 0
            // gives "message--0". For tags 1 and 2, the reply still goes into the switch and
            // "data" is read.
            if (!json.getBoolean("success") && (tag != 1 && tag != 2)) {
                showToast(json.getString("message") + "--" + tag);
            } else {
                switch (tag) {
                    case 0://热点banner
                        // Each section parser catches its own errors. A missing key, however,
                        // throws from getJSONArray here, and the outer catch then skips the
                        // sections after it.
                        getBanner(json.getJSONObject("data").getJSONArray("BannerList"));
                        //本地商品信息
                        getGoods(json.getJSONObject("data").getJSONArray("CommodityList"));
                        //大类
                        getClassType(json.getJSONObject("data").getJSONArray("ServiceTypeList"));
                        //小类
                        getType(json.getJSONObject("data").getJSONArray("ServiceList"));
                        break;
                    case 1://首页消息数量
                        // Any positive unread count shows the dot; 0 hides it.
                        if (json.getInt("data") > 0) {
                            ivIndexMsg.setVisibility(View.VISIBLE);
                        } else {
                            ivIndexMsg.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        // One count updates two places: this fragment's badge, and every
                        // subscriber to "REFRESH_CARTGOODSNUM".
                        PreUtils.setCartNumView(carNum, json.getInt("data"));//首页购物车消息数量
                        EventBus.getDefault().post(json.getInt("data"), "REFRESH_CARTGOODSNUM");//我的购物车消息数量
                        break;
                    case 3:
                        // data.sVersion is read as an int and compared with the installed version
                        // code. Only a higher server value opens the dialog. Its button opens
                        // AppConfig.DOWNLOAD in a browser, finishes the activity and ends the
                        // process.
                        if (json.getJSONObject("data").getInt("sVersion") > HouseUtils.getVersionCode(getActivity())) {
                            new AlertDialog(getActivity()).builder(true).setTitle("温馨提示")
                                    .setMsg("\n有新版本了，请立即更新！\n").setPositiveButton("立即更新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HouseUtils.openBrowser(getActivity(), AppConfig.DOWNLOAD);
                                    getActivity().finish();
                                    System.exit(0);
                                }
                            }).show();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        ptrsvIndex.onRefreshComplete();
        if (tag != 1 && tag != 2) {
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        }

    }

}
