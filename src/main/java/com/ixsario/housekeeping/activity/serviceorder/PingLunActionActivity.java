/*
 * Lets a user rate and review an order, with up to five photos, and sends the review to one of two
 * endpoints chosen by the iType extra. On start it loads the order through order.get, and the
 * response fills iTargetID and the header image. Photos from the media selector or the
 * album/camera sheet are uploaded one at a time, and each returned server path goes into list,
 * which backs the grid with a trailing "" as the add slot. Each request carries an integer tag
 * that successCallback switches on, so tags 0 to 4 must match between the senders and that switch.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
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
import com.ixsario.housekeeping.adapter.ApplyPhotosAdapter;
import com.ixsario.housekeeping.config.AppConfig;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.RequestOptionsUtils;
import com.ixsario.housekeeping.utils.TakePhotoUtils;
import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.NoScrollGridView;
import com.example.weight.view.RatingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * 评论界面 *
 */

public class PingLunActionActivity extends BaseActivity implements RatingBar.OnRatingChangeListener, HttpClientPost.HttpUtilHelperCallback,
        OnItemClickListener, ApplyPhotosAdapter.OnAddPhotoClickListener {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.iv_pinglun_icon)
    ImageView ivPinglunIcon;
    @BindView(R.id.rb_pinglun_bar)
    RatingBar  rbPinglunBar;
    @BindView(R.id.et_pinglun_miaosu)
    EditText   etPinglunMiaosu;
    @BindView(R.id.nsgv_pinglun_picture)
    NoScrollGridView mImageLayout;
    /**
     * Photo paths shown in the grid; an empty entry stands for the add slot and sits after the
     * uploaded paths.
     */
    List<String>       list = new ArrayList<>();
    ApplyPhotosAdapter adapter;

    //2 商品订单评论，其余为服务订单评论
    private int iType;
    //订单编号
    private String  iOrderID;
    private HttpClientPost httpClientPost;
    /**
     * Grid slot last tapped for add or delete; loadImageToView writes the next upload result into
     * this slot, so it must still point at the add slot when tag 0 returns.
     */
    private int position;
    /**
     * Set only from the order.get reply (tags 2 and 3) and sent with the review, so it is still
     * null if the user submits before that reply arrives.
     */
    private String iTargetID;
    private String iOrderItemID;
    /**
     * Starts at 5 so a review sent without touching the bar scores 5; onRatingChange overwrites it
     * on every change.
     */
    private float  ratingCount = 5f;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinglun);
        ButterKnife.bind(this);
        inintView();
    }

    private void inintView() {
        mTitle.setText("评价订单");
        // Type 2 marks a goods order; any other value, including the default 0 when the extra is
        // absent, takes the service-order path here and in judgeViewIsNull.
        iType = getIntent().getIntExtra("iType", 0);
        iOrderID = getIntent().getStringExtra("iOrderID");
        iOrderItemID = getIntent().getStringExtra("iOrderItemID");
        httpClientPost = new HttpClientPost(this, this);
        // Seeds the list with one empty entry so the grid starts with only the add slot.
        list.add("");
        mImageLayout.setAdapter(adapter = new ApplyPhotosAdapter(this,list,this));
        rbPinglunBar.setOnRatingChangeListener(this);
        takePhotoUtils = new TakePhotoUtils(this, AppConfig.PATH);
        // Both branches send order.get with the same parameters; the tag decides how
        // successCallback reads the reply, and tag 3 also replaces the order and item IDs.
        if (iType == 2) {
            getShopDetailsTask(iOrderID,iOrderItemID);
        }else {
            getOrderDetailsTask(iOrderID,iOrderItemID);
        }
    }

    @OnClick({R.id.mBack, R.id.btn_pinglun_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.btn_pinglun_action:
                judgeViewIsNull();
                break;
        }
    }

    AlertView alerView;

    /**
     * This activity is the sheet's item listener, so the chosen index arrives in onItemClick as 0
     * for the album or 1 for the camera.
     */
    void openAlertView() {
        //创建底部ActionSheet
        alerView = new AlertView(null, null, "取消", null, new String[]{"从相册中选择", "拍照",}, this, AlertView.Style.ActionSheet, this);
        alerView.show();
    }

    TakePhotoUtils takePhotoUtils;

    /**
     * Chains TakePhotoUtils steps: an album or camera result starts compression, and the
     * compression result gives the file that updateImageUrlTask uploads. A picked photo therefore
     * passes through here twice before upload, and an album result with no data is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 16: 相册返回, 17: 拍照返回, 18: 压缩完成
        if (requestCode == TakePhotoUtils.REQUEST_ALBUM) {
            if (data != null) {
                takePhotoUtils.startActivityForResultAlbumCompress(data.getData());
            }
        } else if (requestCode == TakePhotoUtils.REQUEST_CAMERA) {
            takePhotoUtils.startActivityForResultCameraCompress();
        } else if (requestCode == TakePhotoUtils.REQUEST_RESULT) {
            File file = takePhotoUtils.startActivityForCompressResult();
            if (file.exists()) {
                updateImageUrlTask(file);
            } else {
                showToast("文件不存在");
            }
        }
        // Called after every branch, so request codes not matched above still reach the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //下列选项框相关
    int alertPosition;

    /**
     * Stores the chosen index before any permission request so choicePhoto can use it later. On
     * Android 6.0 (API 23) and up it collects whichever of read storage, write storage and camera
     * are not yet granted and requests them together under request code 1, opening no picker in
     * that case.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (position != -1) {//点击取消,将position置为-1
            alertPosition = position;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<String> pers_list = new ArrayList<>();
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    pers_list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    pers_list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    pers_list.add(Manifest.permission.CAMERA);
                }
                if (pers_list.size() > 0) {
                    ActivityCompat.requestPermissions(this, pers_list.toArray(new String[pers_list.size()]), 1);
                } else {
                    choicePhoto();
                }
            } else {
                choicePhoto();
            }
        }
    }

    /**
     * 0 opens the album picker and 1 the camera, matching the order of the sheet items; any other
     * value does nothing.
     */
    void choicePhoto() {
        switch (alertPosition) {
            case 0:
                takePhotoUtils.fromLocalGetImage();
                break;
            case 1:
                takePhotoUtils.takePhoto();
                break;
        }
    }

    /**
     * Single-select photo picker with camera and crop enabled; each path it returns is uploaded in
     * turn through updateImageUrlTask.
     */
    private void openPicture() {
        DVListConfig dvListConfig = MediaSelectorManager.getDefaultListConfigBuilder()
                .multiSelect(false)  //single mode
                .needCamera(true)    //camera function
                .checkIconResource(R.mipmap.icon_dv_checked)        //check icon
                .unCheckIconResource(R.mipmap.icon_dv_unchecked)
                .listSpanCount(3)    //the count of list span
                .statusBarLightMode(true) //if or not light model of status bar
                .mediaType(DVMediaType.PHOTO)  //the type of select is photo
                .backResourceId(R.mipmap.back)
                .rightTitleVisibility(View.GONE)
                .title("资源选择")   //the title text of activity
                .titleTextColor(getResources().getColor(R.color.c333333))
                .titleBgColor(getResources().getColor(R.color.F7F9FC))
                .sureBtnText("确定")
                .sureBtnTextColor(Color.WHITE)
                .sureBtnBgResource(R.drawable.shape_btn_default)
                .hasPreview(true)   //if the preview function
                .quickLoadVideoThumb(true)
                .needCrop(true)
                .cropSize(0, 0, 0, 0)
                .build();

        MediaSelectorManager.openSelectMediaWithConfig(this, dvListConfig, new OnSelectMediaListener() {

            @Override
            public void onSelectMedia(List<String> pathList) {

                for (String path : pathList) {

                    updateImageUrlTask(new File(path));
                }
            }
        });
    }

    @Override
    public void onRatingChange(float RatingCount) {
        ratingCount = RatingCount;
    }

    @Override
    public void onAddPhotoClick(int position) {
        // Remembers the tapped slot so the upload result from this pick replaces it.
        this.position = position;
        openPicture();
    }

    @Override
    public void onDeletePhotoClick(int position) {
        this.position = position;
        // Removing shifts later entries left; for example, deleting slot 0 of ["a","b",""] leaves
        // ["b",""].
        list.remove(position);
        // A list holding five images has no empty slot, so removing any of them re-appends one and
        // the add button comes back.
        if (!list.contains("")) {
            list.add("");
        }
        adapter.notifyDataSetChanged();
    }

    //加载图片到页面显示出来
    void loadImageToView(String filepath) {
        // Replaces the add slot with the server path, then appends a fresh "" unless the list now
        // holds five entries. Example: ["a",""] at position 1 becomes ["a","b",""], while a fifth
        // photo at position 4 leaves five paths and no add slot.
        list.set(position, filepath);
        if (list.size() <= 4) {
            list.add("");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the non-empty entries with commas and cuts the trailing comma, so ["a.jpg","b.jpg",""]
     * gives "a.jpg,b.jpg". Callers only invoke it when the first entry is non-empty, so there is
     * always a comma to cut.
     */
    String splitImagePath() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : list) {
            if (!StringUtils.isEmpty(str)) {
                stringBuilder.append(str).append(",");
            }
        }
        return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    //上传图片
    void updateImageUrlTask(File file) {
        showLoading();
        RequestParams params = new RequestParams(AppConfig.UPLOAD_URL);
        // Both limits are 5242880 bytes, which is 5 × 1024 × 1024.
        params.addBodyParameter("fileSingleSizeLimit", "5242880");
        params.addBodyParameter("fileSizeLimit", "5242880");
        params.addBodyParameter("Filedata", new File(file.getPath()));
        // Under tag 0, successCallback reads filePath from the reply and places it with
        // loadImageToView.
        httpClientPost.post(0, params);
    }

    /**
     * The trimmed text is both checked and sent as sContent, so an all-space review is refused.
     * Type 2 goes to comment.add without an item ID, and every other type goes to comment.addsvr
     * with one.
     */
    void judgeViewIsNull() {
        if (StringUtils.isEmpty(etPinglunMiaosu.getText().toString().trim())) {
            showToast("请填写评论内容");
        } else {
            if (iType == 2) {
                appraiseOrderTask(iType, iTargetID, iOrderID, etPinglunMiaosu.getText().toString().trim(), ratingCount);
            }else {
                appraiseServiceOrderTask(iType, iTargetID, iOrderID,iOrderItemID, etPinglunMiaosu.getText().toString().trim(), ratingCount);
            }

        }
    }

    //商品评论
    void appraiseOrderTask(int iType, String iTargetID, String iOrderID, String sContent, float iScore) {
        try {
            showLoading();
            // map is shared by every request in this activity, so it is cleared first to drop keys
            // left by the previous one, such as iOrderItemID from order.get.
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            map.put("iType", iType);
            map.put("iTargetID", iTargetID);
            map.put("iOrderID", iOrderID);
            map.put("sContent", sContent);
            // Photos sit before the add slot, so an empty first entry means no photo was added,
            // and sImageSrc is then sent empty.
            if (!StringUtils.isEmpty(list.get(0))) {
                map.put("sImageSrc", splitImagePath());
            } else {
                map.put("sImageSrc", "");
            }
            map.put("iScore", iScore);
            httpClientPost.post(1, "comment.add", map);
        } catch (Exception e) {
            dismissLoading();
        }
    }
    void getShopDetailsTask(String iOrderID,String iOrderItemID) {
        showLoading();
        map.clear();
        map.put("iOrderID",iOrderID);
        // iOrderItemID is added only when the extra has a value, so an order-level lookup sends
        // just the order ID.
        if (!StringUtils.isEmpty(iOrderItemID)){
            map.put("iOrderItemID",iOrderItemID);
        }
        httpClientPost.post(2,"order.get",map);
    }

    /**
     * Same request as getShopDetailsTask, but under tag 3, whose handler also takes the order and
     * item IDs from the reply.
     */
    void getOrderDetailsTask(String iOrderID,String iOrderItemID) {
        map.clear();
        map.put("iOrderID",iOrderID);
        if (!StringUtils.isEmpty(iOrderItemID)){
            map.put("iOrderItemID",iOrderItemID);
        }
        showLoading();
        httpClientPost.post(3,"order.get",map);
    }
    //服务订单评论
    void appraiseServiceOrderTask(int iType, String iTargetID, String iOrderID,String iOrderItemID, String sContent, float iScore) {
        try {
            showLoading();
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            map.put("iType", iType);
            map.put("iTargetID", iTargetID);
            map.put("iOrderID", iOrderID);
            map.put("iOrderItemID", iOrderItemID);
            map.put("sContent", sContent);
            if (!StringUtils.isEmpty(list.get(0))) {
                map.put("sImageSrc", splitImagePath());
            } else {
                map.put("sImageSrc", "");
            }
            map.put("iScore", iScore);
            // Tag 4 makes successCallback post the service-order refresh events and close the
            // screen.
            httpClientPost.post(4, "comment.addsvr", map);
        } catch (Exception e) {
            dismissLoading();
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // Loading is dismissed before parsing so the indicator clears even when the body is
            // not valid JSON; any later exception is only printed.
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result.toString());
            // Handles two failure shapes: a "state" other than SUCCESS shows "error", and a false
            // "success" shows "message". A reply with neither field counts as success.
            if (jsonObject.has("state") && !jsonObject.getString("state").equals("SUCCESS")) {
                showToast(jsonObject.getString("error"));
                return;
            }
            if (jsonObject.has("success") && !jsonObject.getBoolean("success")) {
                showToast(jsonObject.getString("message"));
                return;
            }
            switch (tag) {
                case 0:
                    loadImageToView(jsonObject.getString("filePath"));
                    break;
                case 1:
                    //刷新订单列表
                    EventBus.getDefault().post(0, "REFRESH_CANCEL_ALL_ORDER");
                    EventBus.getDefault().post(0, "REFRESH_COMMENTS_ORDER");
                    EventBus.getDefault().post(0, "CLOSE_ORDER_DETIAL");
                    EventBus.getDefault().post(0, "REFRESH_SURE_RECEIVE_ORDER");
                    EventBus.getDefault().post(0, "REFRESH_WAITE_SEND_ORDER");
                    EventBus.getDefault().post(0, "CANCEL_SERVICE_ORDER");
                    EventBus.getDefault().post(0, "WAITE_SERVICE_ORDER");
                    EventBus.getDefault().post(0, "DOING_SERVICE_ORDER");
                    EventBus.getDefault().post(0, "WAITE_PAY_SERVICE_ORDER");
                    finish();
                    break;
                case 2:
                     // Goods orders take only iTargetID from the reply; iOrderID and iOrderItemID
                     // keep their intent values.
                     iTargetID = jsonObject.getJSONObject("data").getString("iTargetID");
                    Glide.with(this).load(jsonObject.getJSONObject("data").getString("sImageSrc")).apply(RequestOptionsUtils.getDefaultImageRequestOptions()).into(ivPinglunIcon);
                    break;
                case 3:
                    // Service orders replace the intent IDs with the reply's iOrderItemID and ID,
                    // so the review is filed against what the server returned.
                    iOrderItemID = jsonObject.getJSONObject("data").getString("iOrderItemID");
                    iOrderID = jsonObject.getJSONObject("data").getString("ID");
                    iTargetID = jsonObject.getJSONObject("data").getString("iTargetID");
                    Glide.with(this).load(jsonObject.getJSONObject("data").getString("sImageSrc")).apply(RequestOptionsUtils.getDefaultImageRequestOptions()).into(ivPinglunIcon);
                    break;
                case 4:
                    //服务订单评论刷新
                    EventBus.getDefault().post(new Object(), "CLOSE_ORDER_DETAILS");
                    EventBus.getDefault().post(new Object(), "SERVICE_ORDER");
                    EventBus.getDefault().post(new Object(), "COMPLETE_SERVICE_ORDER");
                    EventBus.getDefault().post(0, "WAITE_SERVICE_ORDER");
                    EventBus.getDefault().post(0, "DOING_SERVICE_ORDER");
                    EventBus.getDefault().post(0, "WAITE_PAY_SERVICE_ORDER");
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String result) {
        dismissLoading();
        // A non-empty error body shows no toast; only an empty one shows the generic message.
        if (StringUtils.isEmpty(result)) {
            showToast("服务请求异常，请稍后再试！");
        }
    }
}
