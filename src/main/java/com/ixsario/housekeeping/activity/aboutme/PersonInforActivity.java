/*
 * Shows and edits the signed-in member's profile. On create it registers with EventBus and
 * requests the member record with tag 0, and successCallback fills entify and the rows from the
 * reply. Tapping the avatar opens a single-photo picker; each chosen file is uploaded with tag 1,
 * and the returned filePath is saved to the member with tag 2, after which the local file is shown
 * and REFRESH_ABOUTME is posted. Other rows open edit screens or start WeChat authorization.
 * Tagged EventBus events update the text and, once it is loaded, entify. All three request tags
 * share one callback pair and the shared map.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.devil.library.media.MediaSelectorManager;
import com.devil.library.media.config.DVListConfig;
import com.devil.library.media.enumtype.DVMediaType;
import com.devil.library.media.listener.OnSelectMediaListener;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.command.MyApplication;
import com.ixsario.housekeeping.config.AppConfig;
import com.ixsario.housekeeping.entity.UserInforEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.RequestOptionsUtils;
import com.ixsario.housekeeping.utils.TakePhotoUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.http.RequestParams;

public class PersonInforActivity extends BaseActivity implements OnItemClickListener,HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mAvatar)
    ImageView mAvatar;

    @BindView(R.id.mTitle)
    TextView mTitle;

    @BindView(R.id.mNickName)
    TextView mNickName;

    @BindView(R.id.mBindPhone)
    TextView mBindPhone;

    @BindView(R.id.mBindWeixin)
    TextView mBindWeixin;

    /**
     * Profile from the last successful member.get reply, and null until then. Every method here
     * that reads or patches it checks for null first.
     */
    UserInforEntity entify;

    AlertView alerView;
    /**
     * Request code given to requestPermissions for the camera and storage permissions.
     */
    private static final int REQUEST_CODE = 0;
    TakePhotoUtils takePhotoUtils;
    /**
     * AlertView item remembered by onItemClick, because choicePhoto reads this field instead of
     * taking a parameter. 0 means album and 1 means camera.
     */
    int alertPosition;
    private HttpClientPost httpClientPost;

    @BindView(R.id.tv_person_infor)
    TextView tv_person_infor;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_infor_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView(){
        // The activity is passed as both arguments. As HttpUtilHelperCallback, it receives every
        // reply in successCallback or errorCallback together with the tag given to post.
        httpClientPost = new HttpClientPost(this, this);
        mTitle.setText("个人信息");
        takePhotoUtils = new TakePhotoUtils(this, AppConfig.PATH);

        // Registered here and unregistered in onDestroy. While registered, the @Subscriber methods
        // below receive their tagged events.
        EventBus.getDefault().register(this);
        getUserInforTask(PreUtils.getId(this));
    }

    /**
     * Each binding row shows only whether a value is present: an empty phone or openID shows as
     * unbound. The pay-password row offers "set" when sPayPwd is empty and "change" otherwise.
     * Nothing changes while entify is null.
     */
    void setDataToView(){
        if(entify!=null){
            mNickName.setText(StringUtils.isEmpty(entify.sNickname)?"匿名":entify.sNickname);

            if(StringUtils.isEmpty(entify.sPhone)){
                mBindPhone.setText("未绑定");
            }else{
                mBindPhone.setText("已绑定");
            }
            if(StringUtils.isEmpty(entify.sOpenID)){
                mBindWeixin.setText("未绑定");
            }else{
                mBindWeixin.setText("已绑定");
            }

            if(StringUtils.isEmpty(entify.sPayPwd)){
                tv_person_infor.setText("设置余额支付密码");
            }else{
                tv_person_infor.setText("修改余额支付密码");
            }

            Glide.with(this).load(entify.sImageSrc).apply(RequestOptionsUtils.getDefaultImgRequestOptions()).into(mAvatar);
        }
    }

// ---------------------------------------------------------------------------微信绑定手机操作------------------------------------------------------------
    private void loginWeiXin() {
        showToast("微信授权中，请稍后...");
        HouseUtils.saveLoginWeiWin(this, 2);
        //这个地方不建议为null，因为这个参数在回调的时候会被服务器带回来，可以判断是不是自己发的请求。
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks WeChat for authorization to read the user's profile.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        MyApplication.api.sendReq(req);
    }
// ---------------------------------------------------------------------------微信绑定手机操作------------------------------------------------------------

    @OnClick({R.id.mBack,R.id.mAvatar,R.id.mModifyNameLayout,R.id.mBindPhoneLayout,R.id.mBindWeixinLayout,R.id.mModifyPayPwd,R.id.mModifyLoginPwd})
    public void onViewClicked(View view) {
        // Only the ids listed in @OnClick reach this method. An id without a case falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;

            case R.id.mAvatar:
                openPicture();
                break;

            case R.id.mModifyNameLayout:
                // Passes the current value as an extra to the edit screen. This row, the phone
                // row and the WeChat row do nothing until the profile has loaded.
                if (entify != null)
                    startActivity(new Intent(this,ModifyNickNameActivity.class).putExtra("nickName",entify.sNickname));
                break;
            case R.id.mBindPhoneLayout:
                if (entify != null)
                    startActivity(new Intent(this,ModifyBindTelActivity.class).putExtra("tel",entify.sPhone));
                break;

            case R.id.mBindWeixinLayout:
                // Starts WeChat authorization only when no openID is stored, so tapping a row that
                // is already bound does nothing.
                if(entify != null && StringUtils.isEmpty(entify.sOpenID)){
                    loginWeiXin();
                }
                break;
            case R.id.mModifyPayPwd://修改支付密码
                // Unlike the rows above, this one and the login-password row open even before the
                // profile has loaded.
                startActivity(new Intent(this,UpdatePayPwdActivity.class));
                break;
            case R.id.mModifyLoginPwd://修改登录密码
                startActivity(new Intent(this,ModifyLoginPwdAcitivity.class));
                break;

        }
    }

    @Subscriber(tag = "REFRESH_PERSON_INFOR_NICKNAME")
    void refresh(String name){
        // Written into entify as well (once loaded), so a later tap on the nickname row passes the
        // new value.
        if (entify != null) entify.sNickname = name;
        mNickName.setText(name);
    }

    @Subscriber(tag = "REFRESH_PERSON_INFOR_PHONE")
    void refresh_tel(String tel){
        if (entify != null) entify.sPhone = tel;
        // Only the label changes to bound; the number itself is not displayed here. The number is
        // kept in entify for the next tap on the phone row.
        mBindPhone.setText("已绑定");
    }

    @Subscriber(tag = "REFRESH_PERSON_INFOR_PAY_PWD")
    void refresh_pay_pwd(String setting){
        if (entify != null) entify.sPayPwd = setting;
        // The label switches to change mode whatever string arrives, and entify stores that string
        // as sPayPwd.
        tv_person_infor.setText("修改余额支付密码");
    }

    @Subscriber(tag = "USER_INFO_BINDWEIXIN")
    void bindWeiXin(UserInforEntity userInforEntity){
        if(userInforEntity!=null){
            EventBus.getDefault().post(0,"REFRESH_ABOUTME");
            if (entify != null) entify.sOpenID = userInforEntity.sOpenID;
            mNickName.setText(userInforEntity.sNickname);
            Glide.with(this).load(userInforEntity.sImageSrc).apply(RequestOptionsUtils.getDefaultImgRequestOptions()).into(mAvatar);
            if(StringUtils.isEmpty(userInforEntity.sOpenID)){
                mBindWeixin.setText("未绑定");
            }else{
                mBindWeixin.setText("已绑定");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

// ---------------------------------------------------------------------------头像选择操作------------------------------------------------------------

    @Override
    public void onItemClick(Object o, int position) {
        // A position of -1 is ignored. Any other position is stored before the permission checks,
        // so choicePhoto can still read it later.
        if (position != -1) {
            alertPosition = position;
            // Runtime permission checks apply only from Android M (API 23). Below that level, the
            // photo flow starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<String> permissions = new ArrayList<>();
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CAMERA);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                // All missing permissions are requested together, and in that case the photo flow
                // does not start here. Example: with camera granted and both storage permissions
                // denied, a two-entry array is requested.
                if (permissions.size() >= 1) {
                    ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), REQUEST_CODE);
                } else {
                    choicePhoto();
                }
            } else {
                choicePhoto();
            }
        }
    }

    void choicePhoto() {
        // Positions other than 0 and 1 do nothing.
        switch (alertPosition) {
            case 0://从相册中选择
                takePhotoUtils.fromLocalGetImage();
                break;
            case 1://拍照获取
                takePhotoUtils.takePhoto();
                break;
        }
    }

    private void openPicture(){
        // Single selection of photos only, with cropping, preview and a camera tile, laid out in
        // three columns.
        DVListConfig listConfig = MediaSelectorManager.getDefaultListConfigBuilder()
                .multiSelect(false)
                .needCamera(true)
                .checkIconResource(R.mipmap.icon_dv_checked)
                .unCheckIconResource(R.mipmap.icon_dv_unchecked)
                .listSpanCount(3)
                .statusBarLightMode(true)
                .mediaType(DVMediaType.PHOTO)
                .backResourceId(R.mipmap.back)
                .rightTitleVisibility(View.GONE)
                .title("资源选择")
                .titleTextColor(getResources().getColor(R.color.c333333))
                .titleBgColor(getResources().getColor(R.color.F7F9FC))
                .sureBtnText("确定")
                .sureBtnTextColor(Color.WHITE)
                .sureBtnBgResource(R.drawable.shape_btn_default)
                .hasPreview(true)
                .quickLoadVideoThumb(true)
                .needCrop(true)
                .build();
        MediaSelectorManager.openSelectMediaWithConfig(this, listConfig, new OnSelectMediaListener() {
            @Override
            public void onSelectMedia(List<String> li_path) {
                // Each returned path starts its own upload; with multiSelect(false), the list
                // normally holds one path.
                for(String path:li_path){
                    updateImageUrlTask(new File(path));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album and camera results are handed back to TakePhotoUtils. An album result with null
        // data is skipped. The final crop result is uploaded only if its file exists.
        super.onActivityResult(requestCode, resultCode, data);
        /* 处理返回的data,获取选择的图片 */
        if (TakePhotoUtils.REQUEST_ALBUM == requestCode) {//相册操作
            if (null != data)
                takePhotoUtils.startActivityForResultAlbum(data.getData());
        } else if (TakePhotoUtils.REQUEST_CAMERA == requestCode) {//相机操作
            takePhotoUtils.startActivityForResultCamera();
        } else if (TakePhotoUtils.REQUEST_RESULT == requestCode) {//裁剪结果，上传图片
            File file = takePhotoUtils.startActivityForResultResult();
            if(file.exists()){
                updateImageUrlTask(file);
            }
        }
    }
// ---------------------------------------------------------------------------头像选择操作-----------------------------------------------------------

// ---------------------------------------------------------------------------获取用户资料---------------------------------------------------------------
        /*
        获取用户详情
        */
        void getUserInforTask(String iMemberID){
            try {
                // map is also filled by modifyAvatarTask, so it is cleared before this request is
                // built.
                map.clear();
                map.put("iMemberID",iMemberID);
                showLoading();
                // Tag 0 routes the reply to the profile branch of successCallback. The loading
                // indicator shown just before is dismissed there or in errorCallback.
                httpClientPost.post(0,"member.get",map);
            }catch (Exception e){
                //忽略异常
            }
        }

// ---------------------------------------------------------------------------获取用户资料---------------------------------------------------------------

// ---------------------------------------------------------------------------更新用户头像---------------------------------------------------------------
        //上传图片
        File file;
        void updateImageUrlTask(File file){
            showLoading();
            // Keeps the file so the tag 2 success can display it locally. Both size limits are
            // 5242880 bytes, which is 5 × 1024 × 1024, that is 5 MB.
            PersonInforActivity.this.file = file;
            RequestParams param = new RequestParams(AppConfig.UPLOAD_URL);
            param.addBodyParameter("fileSingleSizeLimit", "5242880");  //单个文件大小
            param.addBodyParameter("fileSizeLimit", "5242880");  //总大小限制
            param.addBodyParameter("Filedata", new File(file.getPath()));  //上传的文件

            // Tag 1 does not hide the loading indicator. On success it passes filePath to
            // modifyAvatarTask, and the indicator stays up until tag 2 answers.
            httpClientPost.post(1,param);
        }
        //更改用户头像
        void modifyAvatarTask(String url){
            // Saves the uploaded path as the member's image, using tag 2.
            map.clear();
            map.put("iMemberID",PreUtils.getId(this));
            map.put("sImageSrc",url);
            httpClientPost.post(2,"member.changeimage",map);
        }
// ---------------------------------------------------------------------------更新用户头像-----------------------------------------------------------

// ---------------------------------------------------------------------------网络回调--------------------------------------------------------------
    @Override
    public void successCallback(int tag, String result) {
        try {
            // Any parse error or missing key is caught below and ignored; for example, a tag 0
            // reply without data leaves entify unchanged.
            JSONObject jsonObject = new JSONObject(result.toString());
            // A reply fails if it has a state other than SUCCESS, with the text in error, or a
            // success flag of false, with the text in message. Either case shows a toast and hides
            // the indicator. Example: a tag 1 reply with state SUCCESS and a filePath passes both
            // checks and goes on to modifyAvatarTask.
            if(jsonObject.has("state")&&!jsonObject.getString("state").equals("SUCCESS")){
                showToast(jsonObject.getString("error"));
                dismissLoading();
            }else if(jsonObject.has("success")&&!jsonObject.getBoolean("success")){
                showToast(jsonObject.getString("message"));
                dismissLoading();
            }else{
                switch (tag){
                    case 0://获取用户资料
                        dismissLoading();
                        entify = UtilJSONHelper.getSingleBean(jsonObject.getString("data"),UserInforEntity.class);
                        setDataToView();
                        break;
                    case 1://上传图片 图片上传
                        modifyAvatarTask(jsonObject.getString("filePath"));
                        break;
                    case 2://更改图片
                        dismissLoading();
                        // Loads the local file that was just uploaded rather than the server path,
                        // then posts REFRESH_ABOUTME with the value 0.
                        Glide.with(this).load(file).apply(RequestOptionsUtils.getDefaultImgRequestOptions()).into(mAvatar);
                        EventBus.getDefault().post(0,"REFRESH_ABOUTME");
                        break;

                }
            }
        }catch (Exception e){
            //忽略异常
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            // Always hides the indicator. The toast appears only when the error text is empty, so
            // a non-empty error shows no message.
            dismissLoading();
            if(StringUtils.isEmpty(error))
                showToast("服务请求异常，请稍后再试！");
        }catch (Exception e){
            //忽略异常
        }
    }
// ---------------------------------------------------------------------------网络回调--------------------------------------------------------------
}
