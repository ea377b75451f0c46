/*
 * Hosts the main screen, where four check boxes act as a tab bar and MainTabFactory turns each
 * selection into a shown fragment. The service-order tab and the share action first check that a
 * member is logged in. A rolling image banner at the top is filled from a "wx.index" request, and
 * a "msg.membercount" request runs on every resume. Both replies arrive in successCallback, told
 * apart by the tag passed to post. EventBus messages let other screens switch tabs, hide the
 * banner or reload it, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.ixsario.housekeeping.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.BaseFragment;
import com.ixsario.housekeeping.activity.aboutme.LoginActivity;
import com.ixsario.housekeeping.adapter.AdAdapter;
import com.ixsario.housekeeping.entity.AdModel;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.ShareUtils;
import com.ixsario.housekeeping.view.ShareDialog;
import com.example.weight.utils.AppUtils;
import com.example.weight.utils.StringUtils;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainControlActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener, ShareDialog.ShareCallback,HttpClientPost.HttpUtilHelperCallback {

	@BindView(R.id.mIndex)
	CheckBox mIndex;
	@BindView(R.id.mServiceOrder)
	CheckBox mServiceOrder;
	@BindView(R.id.mShare)
	CheckBox mShare;

	@BindView(R.id.mAboutMe)
	CheckBox mAboutMe;

	@BindView(R.id.llTop)
	LinearLayout llTop;
	@BindView(R.id.imgClose)
	ImageView imgClose;
	@BindView(R.id.rollViewpager_index)
	RollPagerView rollPagerView;

	private AdAdapter adapter;
	/**
	 * Models shown by the banner adapter, rebuilt from the image list on each successful ad reply.
	 */
	private List<AdModel> bannerEntites = new ArrayList<>();


	/**
	 * The last tab accepted as selected; used to restore the selection when a logged-out user is
	 * refused the service-order tab.
	 */
	CheckBox checkedView;
	/**
	 * The fragment now shown; it is passed back to the factory so that it is hidden when another
	 * tab is shown.
	 */
	BaseFragment currentTab;
	private MainTabFactory tabFactory;
	private int width;
	/**
	 * Id of the selected check box; onTouch consumes touches on this id.
	 */
	int checkedId;
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	long exitTime;
	private HttpClientPost httpClientPost;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The count is requested on every resume, so REFRESH_INDEX_MSG is re-posted whenever the
		// screen returns to the front.
		getMsgNum();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscriber(tag = "REFRESH_INDEX_AD")
	void refreshAd(Object object){
		getPictur();
	}

	@Subscriber(tag = "VERTICAL_TOP")
	void verticalTop(Object object) {
		llTop.setVisibility(View.GONE);
	}

	@Subscriber(tag = "MAINCONTROLACTIVITY")
	void refreshUi(int tag){
		// Tag 1 shows the index tab and tag 2 the service-order tab; any other value is ignored.
		switch (tag) {
			case 1:
				checkedView = mIndex;
				setCheckedView(mIndex);
				checkedId = R.id.mIndex;
				currentTab = tabFactory.getInstanceByIndex(checkedId,currentTab);
				break;
			case 2:
				// Without a stored member id, the previous selection is restored and the login
				// screen opens instead of the tab switching.
				if(StringUtils.isEmpty(PreUtils.getId(this))){
					setCheckedView(checkedView);
					startActivity(new Intent(this,LoginActivity.class));
					return;
				}
				checkedView = mServiceOrder;
				setCheckedView(mServiceOrder);
				checkedId = R.id.mServiceOrder;
				currentTab = tabFactory.getInstanceByIndex(checkedId,currentTab);
				break;
		}

	}

	void initView(){
		httpClientPost=new HttpClientPost(this,this);
		mIndex.setOnCheckedChangeListener(this);
		mServiceOrder.setOnCheckedChangeListener(this);
		mAboutMe.setOnCheckedChangeListener(this);
		mIndex.setOnTouchListener(this);
		mServiceOrder.setOnTouchListener(this);
		mShare.setOnTouchListener(this);
		mAboutMe.setOnTouchListener(this);
		// Fragments go into the mFrameLayout container; the index tab is shown first, with no
		// previous tab to hide.
		tabFactory = new MainTabFactory(R.id.mFrameLayout,this);
		currentTab = tabFactory.getInstanceByIndex(R.id.mIndex,currentTab);
		checkedView = mIndex;

		// Share is not a fragment tab: with no stored id it opens login, otherwise it shows the
		// share dialog, whose choice comes back through shareClick.
		mShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(StringUtils.isEmpty(PreUtils.getId(MainControlActivity.this))){
					startActivity(new Intent(MainControlActivity.this,LoginActivity.class));
				}else{
					new ShareDialog(MainControlActivity.this).builder(MainControlActivity.this).showDialog();
				}
			}
		});
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llTop.setVisibility(View.GONE);
			}
		});
		// The first banner request runs last because it needs httpClientPost and the bound views
		// set up above.
		getPictur();
	}


	/**
	 * Fills the banner from a comma-separated list of images, or hides the top area when the
	 * string is empty; for example "a.jpg,b.jpg" yields two AdModel items. Any exception is
	 * swallowed, leaving the banner as it was.
	 */
	public void inintBanner(String strImgs){
		try {
			String userId = PreUtils.getId(this);
			if(StringUtils.isEmpty(strImgs)){
				llTop.setVisibility(View.GONE);
			}else {
				// A repeated request replaces the images rather than adding to them.
				bannerEntites.clear();
				if (strImgs.contains(",")) {
					String[] imgs = strImgs.split(",");
					for (int i = 0; i < imgs.length; i++) {
						// Each item carries 0 when no member id is stored and 1 otherwise.
						bannerEntites.add(new AdModel(imgs[i], StringUtils.isEmpty(userId) ? 0 : 1));
					}
				} else {
					bannerEntites.add(new AdModel(strImgs, StringUtils.isEmpty(userId) ? 0 : 1));
				}
				LinearLayout.LayoutParams lly = (LinearLayout.LayoutParams) rollPagerView.getLayoutParams();
				// The banner spans the screen width less 30dp and is 1.5 times as tall as it is
				// wide: on a 1080px screen where 30dp is 90px, it is 990px wide and 1485px high.
				lly.width = AppUtils.getScreenHW(this)[0] - AppUtils.dip2px(this, 30);
				lly.height = lly.width * 3 / 2;
				rollPagerView.setPlayDelay(5000);
				adapter = new AdAdapter(bannerEntites, this);
				rollPagerView.setAdapter(adapter);
				llTop.setVisibility(View.VISIBLE);
			}
		}catch (Exception ex){}
	}
    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a newly checked box is acted on; the unchecks that setCheckedView causes arrive
		// with isChecked false and are ignored.
		if(isChecked){
			switch(buttonView.getId()){
				case R.id.mIndex:
					checkedView = mIndex;
					setCheckedView(mIndex);
					break;
				case R.id.mServiceOrder:
					if(StringUtils.isEmpty(PreUtils.getId(this))){
						setCheckedView(checkedView);
						startActivity(new Intent(this,LoginActivity.class));
						return;
					}
					checkedView = mServiceOrder;
					setCheckedView(mServiceOrder);
					break;

				case R.id.mAboutMe:
					checkedView = mAboutMe;
					setCheckedView(mAboutMe);
					break;
			}
			// Reached only for allowed selections, since the refused service-order case returns
			// early.
			checkedId = buttonView.getId();
			currentTab = tabFactory.getInstanceByIndex(checkedId,currentTab);
		}
	}

	/**
	 * Unchecks all four boxes and then checks the given one, so only that one appears selected.
	 */
	void setCheckedView(CheckBox checkedView){
		mIndex.setChecked(false);
		mServiceOrder.setChecked(false);
		mShare.setChecked(false);
		mAboutMe.setChecked(false);
		checkedView.setChecked(true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A "close" extra moves to the service-order tab; otherwise the stored member id is
		// cleared.
		if(intent.getBooleanExtra("close",false)){
			checkedView = mServiceOrder;
			setCheckedView(mServiceOrder);
			checkedId = mServiceOrder.getId();
			currentTab = tabFactory.getInstanceByIndex(checkedId,currentTab);
		}else {
			PreUtils.saveId(this,"");
			// A non-empty "pause" extra returns to the index tab; without it, the cached
			// service-order fragment is dropped from the factory, so a later selection creates a
			// new one.
			if (!StringUtils.isEmpty(intent.getStringExtra("pause"))) {
				checkedView = mIndex;
				setCheckedView(mIndex);
				checkedId = mIndex.getId();
				currentTab = tabFactory.getInstanceByIndex(checkedId,currentTab);
			} else {
				tabFactory.removeFragment(mServiceOrder.getId());
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the touch on the box already selected, so tapping it again
		// neither unchecks it nor repeats the tab switch.
		return (v.getId()==checkedId)?true:false;
	}

	@Override
	public void shareClick(int index) {
		// Any index other than 1 to 4 does nothing.
		switch (index){
			case 1://微信
				ShareUtils.wechatShare(0,MainControlActivity.this,null);
				break;
			case 2://朋友圈
				ShareUtils.wechatShare(1,MainControlActivity.this,null);
				break;
			case 3://空间
				ShareUtils.qqZoneShare(null,MainControlActivity.this,null,null);
				break;
			case 4://QQ好友
				ShareUtils.qqShare(null,MainControlActivity.this,null,null);
				break;
		}
	}

	/**
	 * 获取新消息
	 */
	void getMsgNum() {
		// The request map is shared by every request here, so it is cleared before new parameters
		// go in.
		map.clear();
		map.put("iMemberID",PreUtils.getId(this));
        // Tag 1 routes the reply to the message-count case in successCallback.
        httpClientPost.post(1,"msg.membercount",map);
	}

	/**
	 * 获取广告图片
	 */
	void getPictur(){
		try {
			// Ads are requested only when no date is stored or the stored value differs from
			// HouseUtils.getFormatedDateTime(). Because a successful reply saves that value, a
			// repeat call while it is unchanged sends nothing.
			if (StringUtils.isEmpty(HouseUtils.getString(this, "date"))||
					!HouseUtils.getString(this,"date").equals(HouseUtils.getFormatedDateTime())) {
				map.clear();
				// The member id is sent only when one is stored.
				if(!StringUtils.isEmpty(PreUtils.getId(this))){
					map.put("iMemberID", PreUtils.getId(this));
				}
				httpClientPost.post(2, "wx.index", map);
			}
		}catch (Exception ex){}
	}

	@Override
	public void successCallback(int tag, String response) {
		try {
		JSONObject object = new JSONObject(response);
		// A reply with success false shows its message and reaches neither tag case.
		if (!object.getBoolean("success")) {
			showToast(object.getString("message"));
		} else {
			switch (tag){
				case 1:
					// A positive count posts true on REFRESH_INDEX_MSG; zero or less posts false.
					if (object.getInt("data") > 0) {
						EventBus.getDefault().post(true, "REFRESH_INDEX_MSG");
					} else {
						EventBus.getDefault().post(false, "REFRESH_INDEX_MSG");
					}
					break;
				case 2:
					// The date is saved before the fields are read, so a reply without the image
					// fields still blocks a repeat request for the same date value.
					HouseUtils.saveString(this, "date", HouseUtils.getFormatedDateTime());
					String indexAdvImages = object.getJSONObject("data").getString("IndexAdvImages");
					String couponImage = object.getJSONObject("data").getString("CouponImage");
					// Logged-out users get CouponImage and logged-in users get IndexAdvImages.
					if(StringUtils.isEmpty(PreUtils.getId(this))){
						inintBanner(couponImage);
					}else {
						inintBanner(indexAdvImages);
					}
					break;
			}
		}
		}catch (Exception ex){}
	}

	@Override
	public void errorCallback(int tag, String response) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A back press more than 2000 ms after the last toast only shows the toast and is
			// consumed; a second press within 2000 ms finishes the activity and ends the process.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				showToast("再按一次退出程序");
				exitTime = System.currentTimeMillis();
				return true;
			} else {
				finish();
				System.exit(0);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
