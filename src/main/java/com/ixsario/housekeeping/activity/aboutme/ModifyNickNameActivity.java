/*
 * Sets or changes the member's nickname. The "nickName" intent extra only chooses the title. A tap
 * on save checks that the field is not empty, then posts the member id and new nickname to
 * "member.changenickname". On a successful reply it broadcasts the new nickname and a refresh
 * signal on the EventBus, then closes.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ModifyNickNameActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mModifyNickName)
    EditText mModifyNickName;
    @BindView(R.id.mSave)
    TextView mSave;

    /**
     * Built in initView with this activity as its callback, so the server's reply comes back to
     * successCallback or errorCallback.
     */
    private HttpClientPost httpClientPost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_nickname_layout);
        ButterKnife.bind(this);
        initView();

    }

    @OnClick({R.id.mBack, R.id.mSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mSave:
                judgeViewIsNull();
                break;
        }
    }

    void initView() {
        // An absent or empty extra shows the "set nickname" title; otherwise the title reads
        // "modify nickname". The edit field is not prefilled from the extra.
        String nickName=getIntent().getStringExtra("nickName");
        httpClientPost=new HttpClientPost(this, this);
        if (StringUtils.isEmpty(nickName))
            mTitle.setText("设置昵称");
        else
            mTitle.setText("修改昵称");
    }

    void judgeViewIsNull() {
        // Emptiness is the only check; any non-empty text is sent.
        if (StringUtils.isEmpty(mModifyNickName.getText().toString()))
            showToast("请输入昵称");
        else {
            modifyNickNameTask();
        }
    }

    void modifyNickNameTask() {
        // The loading indicator is hidden by whichever callback receives the reply.
        showLoading();
        // The shared map is cleared so that keys from a previous request are not sent again.
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        map.put("sNickname", mModifyNickName.getText().toString());
        // Tag 0 is sent, but successCallback does not look at the tag, since this screen makes
        // only one kind of request.
        httpClientPost.post(0, "member.changenickname", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result);
            // A failed reply shows the server message and leaves the screen open for another try.
            if (!object.getBoolean("success"))
                showToast(object.getString("message"));
            else {
                showToast("昵称设置成功");
                // The nickname is read from the field before finish, and subscribers on the
                // "REFRESH_PERSON_INFOR_NICKNAME" tag receive it as a String.
                EventBus.getDefault().post(mModifyNickName.getText().toString(), "REFRESH_PERSON_INFOR_NICKNAME");
                EventBus.getDefault().post(0, "REFRESH_ABOUTME");
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // Only an empty error string produces the generic toast.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
    }
}
