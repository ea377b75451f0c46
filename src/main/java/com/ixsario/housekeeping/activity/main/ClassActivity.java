/*
 * Shows one service category. It reads the category id passed as the "cid" intent extra, posts it
 * to servicetype.getsubinfo, and fills a header image, the category's service list and two
 * optional recommendation grids from the reply. The three lists are created once and handed to
 * their adapters in inintView, so each response refills them in place and then calls
 * notifyDataSetChanged. Taps open detail screens. The share icon either sends the user to login or
 * opens a share dialog, whose choice comes back through shareClick.
 */
package com.ixsario.housekeeping.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.aboutme.LoginActivity;
import com.ixsario.housekeeping.adapter.AboutGoodsAdapter;
import com.ixsario.housekeeping.adapter.AboutServiceAdapter;
import com.ixsario.housekeeping.adapter.ClassAdapter;
import com.ixsario.housekeeping.entity.ClassEntity;
import com.ixsario.housekeeping.entity.GoodsEntity;
import com.ixsario.housekeeping.entity.ServiceKindEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.ShareUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.ShareDialog;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.ListInScrollView;
import com.example.weight.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passes itself as the ShareDialog callback and as the HttpClientPost callback, so share choices
 * and network replies both arrive on this activity.
 */
public class ClassActivity extends BaseActivity implements ShareDialog.ShareCallback, HttpClientPost.HttpUtilHelperCallback{
    @BindView(R.id.mTitle) TextView mTitle;
    @BindView(R.id.mOther) ImageView mOther;
    @BindView(R.id.iv_class_icon) ImageView iv_class_icon;
    @BindView(R.id.lisv_class) ListInScrollView lisvClass;
    @BindView(R.id.tv_about_service) TextView tv_about_service;
    @BindView(R.id.nsgv_class_service) NoScrollGridView nsgv_class_service;
    @BindView(R.id.tv_about_goods) TextView tv_about_goods;
    @BindView(R.id.nsgv_class_goods) NoScrollGridView nsgv_class_goods;

    /**
     * Each list is the same instance given to its adapter in inintView, so it must be mutated in
     * place rather than reassigned for the views to see new data.
     */
    private List<ClassEntity> classEntities=new ArrayList<>();
    private List<ServiceKindEntity> services=new ArrayList<>();
    private List<GoodsEntity> goods=new ArrayList<>();

    private ClassAdapter classAdapter;
    private AboutServiceAdapter serviceAdapter;
    private AboutGoodsAdapter goodsAdapter;
    private HttpClientPost httpClientPost;
    /**
     * Taken from the launching intent and sent as iServiceTypeID. It stays null when the intent
     * carries no "cid" extra.
     */
    private String cid;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
        // Binding, listeners, adapters and the first request all happen here, so no view is
        // touched before setContentView has inflated the layout.
        inintView();
    }


    private void inintView(){
        // 初始化id，设置view
        ButterKnife.bind(this);
        cid=getIntent().getStringExtra("cid");
        mTitle.setText("九零零家政");
        mOther.setImageResource(R.mipmap.share);
        // The activity is both the context and the callback target, and the request is later
        // matched by its tag in successCallback.
        httpClientPost=new HttpClientPost(this,this);
        //设置listener
        lisvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes classEntities directly, which holds because classAdapter is
                // built from that same list.
                startActivity(new Intent(ClassActivity.this,ServiceDetailActivity.class)
                        .putExtra("ID",classEntities.get(position).ID)
                        .putExtra("iType",classEntities.get(position).iType)
                );
            }
        });
        nsgv_class_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(ClassActivity.this,ServiceDetailActivity.class)
                        .putExtra("ID",services.get(position).ID)
                        .putExtra("iType",1)
                );
            }
        });
        nsgv_class_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(ClassActivity.this,GoodsActivity.class)
                        .putExtra("goodsId",goods.get(position).ID)
                );
            }
        });
        //初始化adapter
        classAdapter=new ClassAdapter(this,classEntities);
        lisvClass.setAdapter(classAdapter);
        serviceAdapter=new AboutServiceAdapter(this,services);
        nsgv_class_service.setAdapter(serviceAdapter);
        goodsAdapter=new AboutGoodsAdapter(this,goods);
        nsgv_class_goods.setAdapter(goodsAdapter);
        // Runs last so that the adapters already exist when the response calls
        // notifyDataSetChanged on them.
        getData();

    }

    //点击事件：返回、分享
    @OnClick({R.id.mBack, R.id.mOther})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.mBack:
                finish();
                break;
            case R.id.mOther:
                // Sharing needs a stored user id. An empty or missing id opens LoginActivity
                // instead of the dialog.
                if(StringUtils.isEmpty(PreUtils.getId(this))){
                    startActivity(new Intent(this, LoginActivity.class));
                }else {
                    new ShareDialog(this).builder(this).showDialog();
                }
                break;
        }
    }

    @Override
    public void shareClick(int type) {
        // Maps the dialog's choice to a share call: 1 and 2 both go to wechatShare, with 0 and 1
        // as the first argument, 3 goes to the QQ zone share and 4 to the QQ share. Any other
        // value does nothing.
        switch (type){
            case 1:
                ShareUtils.wechatShare(0,this,null);
                break;
            case 2:
                ShareUtils.wechatShare(1,this,null);
                break;
            case 3:
                ShareUtils.qqZoneShare(null,this,null,null);
                break;
            case 4:
                ShareUtils.qqShare(null,this,null,null);
                break;

        }
    }

    //获取分类下的服务数据
    private void getClassData(JSONArray jsonArray) {
        // Clears first so a repeat response replaces the list rather than appending to it. Each
        // element is read as a JSON string and turned into a ClassEntity. Exceptions are caught
        // here and ignored, so a bad element ends the loop before notifyDataSetChanged runs.
        try{
            classEntities.clear();
            for (int i=0;i<jsonArray.length();i++){
                classEntities.add(UtilJSONHelper.getSingleBean(jsonArray.getString(i),ClassEntity.class));
            }
            classAdapter.notifyDataSetChanged();

        }catch (Exception e){
        }

    }

    private void getData() {
        showLoading();
        // map is inherited and shared, so it is cleared so that no earlier parameter is sent along
        // with iServiceTypeID.
        map.clear();
        map.put("iServiceTypeID",cid);
        // Tag 0 is what selects case 0 in successCallback.
        httpClientPost.post(0,"servicetype.getsubinfo",map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // Dismissed before parsing so the loading indicator goes away even if the JSON below
            // throws.
            dismissLoading();
            JSONObject object=new JSONObject(result.toString());
            // A reply with success false only shows its message, and no list or view is changed.
            if (!object.getBoolean("success")){
                showToast(object.getString("message"));
            }else {
                switch (tag){
                    case 0:
                        // Reads data.ServiceList for the list, then data.ServiceType.sSubImageSrc
                        // for the header, with a fallback image if loading fails.
                        getClassData(object.getJSONObject("data").getJSONArray("ServiceList"));
                        Glide.with(this)
                                .load(object.getJSONObject("data").getJSONObject("ServiceType").getString("sSubImageSrc"))
                                .apply(new RequestOptions().error(R.mipmap.text))
                                .into(iv_class_icon);
                        // data.RCMD.bIsServiceOpened decides between filling the services grid
                        // from lOtherServiceItems and hiding both the grid and its heading.
                        if(object.getJSONObject("data").getJSONObject("RCMD").getBoolean("bIsServiceOpened")){
                            services.clear();
                            JSONArray jsonArray=object.getJSONObject("data").getJSONObject("RCMD").getJSONArray("lOtherServiceItems");
                            for (int i=0;i<jsonArray.length();i++){
                                services.add(UtilJSONHelper.getSingleBean(jsonArray.getString(i),ServiceKindEntity.class));
                            }
                            serviceAdapter.notifyDataSetChanged();
                        }else {
                            nsgv_class_service.setVisibility(View.GONE);
                            tv_about_service.setVisibility(View.GONE);
                        }
                        // The goods grid follows the same rule, using bIsCommodityOpened and
                        // lCommodityItems.
                        if(object.getJSONObject("data").getJSONObject("RCMD").getBoolean("bIsCommodityOpened")){
                            JSONArray jsonArray=object.getJSONObject("data").getJSONObject("RCMD").getJSONArray("lCommodityItems");
                            for (int i=0;i<jsonArray.length();i++){
                                goods.add(UtilJSONHelper.getSingleBean(jsonArray.getString(i),GoodsEntity.class));
                            }
                            goodsAdapter.notifyDataSetChanged();
                        }else {
                            nsgv_class_goods.setVisibility(View.GONE);
                            tv_about_goods.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // A missing key or bad JSON stops processing at that point, and views already updated
            // keep their new state.
            e.printStackTrace();
        }

    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // The toast appears only when the error text is empty. Otherwise the failure just
        // dismisses the loading indicator.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
    }
}
