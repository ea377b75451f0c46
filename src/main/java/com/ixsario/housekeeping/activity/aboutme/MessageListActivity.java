/*
 * Lists the member's messages in a paged pull-to-refresh list and reports through EventBus whether
 * there are unread messages. Both requests share one HttpClientPost and the inherited map.
 * msg.getmlist goes out under tag 0 from onCreate and from both pull gestures, and msg.membercount
 * goes out under tag 1 on every onResume. The page field is shared between the pull listener and
 * the reply handler, which uses it to decide whether to replace or append rows. Tapping a row
 * opens MessageActivity with that message's ID.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.adapter.MsgAdapter;
import com.ixsario.housekeeping.entity.MessageEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class MessageListActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.ptrlv_msg)
    PullToRefreshListView ptrlvMsg;
    private HttpClientPost httpClientPost;
    private MsgAdapter adapter;
    /**
     * The adapter works on this list itself, so the list is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<MessageEntity> messageList = new ArrayList<>();
    @BindView(R.id.ll_msg_nothing)
    LinearLayout ll_msg_nothing;
    /**
     * Current page, starting at 1. Pull-down resets it and pull-up advances it before the request
     * is sent, and successCallback reads it when the reply arrives.
     */
    private int page = 1;
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        inintView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, including right after onCreate and on
        // return from MessageActivity, so the unread count is requested again.
        getMsgNum();
    }

    private void inintView() {
        ButterKnife.bind(this);
        mTitle.setText("我的消息");
        httpClientPost = new HttpClientPost(this, this);
        ptrlvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one higher than its index in messageList: the first
                // message arrives as position 1 and maps to index 0.
                startActivity(new Intent(MessageListActivity.this, MessageActivity.class).putExtra("iSiteMsgID", messageList.get(position - 1).ID));
                // The flag is changed locally and the adapter refreshed, so the row redraws
                // without reloading the list.
                messageList.get(position - 1).bIsReaded = false;
                adapter.notifyDataSetChanged();
            }
        });
        onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getMsgList(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 becomes 2 here, and the reply for page 2 is added after the existing rows
                // instead of replacing them.
                page++;
                getMsgList(page);
            }
        };
        ptrlvMsg.setOnRefreshListener(onRefreshListener);
        adapter = new MsgAdapter(this, messageList);
        ptrlvMsg.setAdapter(adapter);

        getMsgList(page);
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.mBack)
    public void onViewClicked() {
        finish();
    }

    /**
     * 消息列表
     *
     * @param page 页码
     */
    private void getMsgList(int page) {
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        map.put("page", page);
        httpClientPost.post(0, "msg.getmlist", map);
    }

    /**
     * 获取未读消息数量
     */
    void getMsgNum() {


        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        // No loading indicator is shown for this request, and its failures are ignored in
        // errorCallback.
        httpClientPost.post(1, "msg.membercount", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The refresh animation and the loading indicator are closed for every reply,
            // including tag 1 replies that no pull or showLoading started.
            ptrlvMsg.onRefreshComplete();
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        JSONArray array = object.getJSONArray("data");

                        // Only the first page replaces the list; the rows of any later page are
                        // added after those already shown.
                        if (page == 1) {
                            messageList.clear();
                        }

                        for (int i = 0; i < array.length(); i++) {
                            messageList.add(UtilJSONHelper.getSingleBean(array.getString(i), MessageEntity.class));
                        }
                        adapter.notifyDataSetChanged();
                        // The empty layout appears only when the whole list is empty, not when a
                        // later page returns no rows.
                        if (messageList.size() == 0) {
                            ll_msg_nothing.setVisibility(View.VISIBLE);
                            ptrlvMsg.setVisibility(View.GONE);
                        } else {
                            ll_msg_nothing.setVisibility(View.GONE);
                            ptrlvMsg.setVisibility(View.VISIBLE);
                        }

                        // An empty page turns off pull-up loading and leaves only pull-down. Page
                        // keeps its advanced value, say 3, until a pull-down resets it to 1. Any
                        // non-empty reply turns both directions back on.
                        if (array.length() == 0) {
                            ptrlvMsg.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            ptrlvMsg.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        break;
                    case 1:
                        // A count above 0 posts true under "REFRESH_INDEX_MSG" and zero or less
                        // posts false, so subscribers get a flag, not the number.
                        if (object.getInt("data") > 0) {
                            EventBus.getDefault().post(true, "REFRESH_INDEX_MSG");
                        } else {
                            EventBus.getDefault().post(false, "REFRESH_INDEX_MSG");

                        }
                        break;
                }
            }

        } catch (Exception e) {

        }
    }


    @Override
    public void errorCallback(int tag, String error) {
        // errors of the unread-count request are ignored
        if (tag != 1) {
            try {
                dismissLoading();
                if (StringUtils.isEmpty(error)) {
                    showToast("服务请求异常，请稍后再试！");
                }
                ptrlvMsg.onRefreshComplete();
            } catch (Exception e) {

            }
        }

    }
}
