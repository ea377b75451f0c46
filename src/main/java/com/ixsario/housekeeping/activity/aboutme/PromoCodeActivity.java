/*
 * Shows the member's promotion-code image and shares a registration link. initView loads the image
 * from SERVICE_URL plus the code extra into mScan. Share opens ShareDialog when a member id is
 * stored, and the login screen otherwise. The dialog calls shareClick with types 1 to 4, which
 * choose WeChat friend, WeChat moments, QQ Zone or QQ friend. All four share the same link, with
 * the member id as p.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.config.AppConfig;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.ShareUtils;
import com.ixsario.housekeeping.view.ShareDialog;
import com.example.weight.utils.StringUtils;

public class PromoCodeActivity extends BaseActivity  implements ShareDialog.ShareCallback {

    @BindView(R.id.mTitle)
    TextView mTitle;

    @BindView(R.id.mScan)
    ImageView mScan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promo_code_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView(){
        mTitle.setText("我的推广码");
        String code = getIntent().getStringExtra("code");
        // centerCrop fills mScan, and R.mipmap.noshop is shown if the load fails.
        Glide.with(this).load(AppConfig.SERVICE_URL + code).apply(new RequestOptions().centerCrop().error(R.mipmap.noshop)).into(mScan);
    }

    @OnClick({R.id.mBack,R.id.mShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
                case R.id.mBack:
                    finish();
                    break;

                case R.id.mShare:
                    // An empty stored id is treated as not logged in, so the user is sent to log
                    // in instead of sharing.
                    if(StringUtils.isEmpty(PreUtils.getId(this))){
                        startActivity(new Intent(this,LoginActivity.class));
                    }else{
                        new ShareDialog(this).builder(this).showDialog();
                    }
                    break;

            }
    }

    @Override
    public void shareClick(int type) {
        // Types outside 1 to 4 do nothing. For a member id of 42, the shared link is SERVICE_URL
        // followed by /Mobile/share-register.html?p=42&u=0.
        switch (type) {
            case 1: //微信好友
                ShareUtils.wechatShare(0, this, AppConfig.SERVICE_URL + "/Mobile/share-register.html?p=" + PreUtils.getId(this) + "&u=0");
                break;

            case 2: //微信朋友圈
                ShareUtils.wechatShare(1, this, AppConfig.SERVICE_URL + "/Mobile/share-register.html?p=" + PreUtils.getId(this) + "&u=0");
                break;

            case 3: //QQ空间
                // Both QQ calls pass null as their first and third arguments, and supply only this
                // activity and the link.
                ShareUtils.qqZoneShare(null, this, null, AppConfig.SERVICE_URL + "/Mobile/share-register.html?p=" + PreUtils.getId(this) + "&u=0");
                break;

            case 4: //QQ好友
                ShareUtils.qqShare(null, this, null, AppConfig.SERVICE_URL + "/Mobile/share-register.html?p=" + PreUtils.getId(this) + "&u=0");
                break;
        }
    }
}
