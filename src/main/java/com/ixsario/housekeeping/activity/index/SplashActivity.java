/*
 * Shows a full-screen splash that doubles as a guide pager fed by the server. On creation it
 * requests the "start.getlist" list, may prompt about disabled notifications, shows one bundled
 * splash image and starts a delay of AppConfig.SPLASH_TIME. The delay handler sets finish and the
 * list reply sets entity. Whichever of the two arrives second calls init, which rebuilds the pager
 * from the list, adds indicator dots and reveals the start button. An explicit false success, an
 * unparsable reply or a network error skips the guide and opens MainControlActivity, as does
 * tapping the start button.
 */
package com.ixsario.housekeeping.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.adapter.DepthPageTransformer;
import com.ixsario.housekeeping.adapter.GuidePageAdapter;
import com.ixsario.housekeeping.config.AppConfig;
import com.ixsario.housekeeping.entity.SplashEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.AppUtils;
import com.example.weight.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Description：引导
 */
public class SplashActivity extends Activity implements HttpClientPost.HttpUtilHelperCallback, ViewPager.OnPageChangeListener, View.OnClickListener , OnItemClickListener {

    private static final String TAG = SplashActivity.class.getSimpleName();
    ViewPager mViewPager;
    TextView mStart;
    RelativeLayout mFirstStartLayout;
    LinearLayout guide_ll_point;
    private ImageView[] ivPointArray;

    HttpClientPost httpClientPost;

    /**
     * Null until the list reply is parsed; the pager and dot code take their page count from it.
     */
    List<SplashEntity> entity;

    /**
     * Set once the splash delay has elapsed; this is not the Activity's own finishing state.
     */
    boolean finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_layout);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    void initView() {
        mFirstStartLayout = (RelativeLayout) findViewById(R.id.mFirstStartLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        guide_ll_point = (LinearLayout) findViewById(R.id.guide_ll_point);
        mStart = (TextView) findViewById(R.id.mStart);
        mStart.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        httpClientPost = new HttpClientPost(this, this);
        // Tag 1 routes the reply to the list branch of successCallback, which may run before or
        // after the delay below.
        httpClientPost.post(1,"start.getlist",new HashMap<String, Object>());
        // In the alert, button index 1 is the allow choice, handled in onItemClick.
        if(!AppUtils.isNotificationEnabled(this)){
            new AlertView("“900家庭服务”想给您发送通知", "“通知”可能包括提醒、声音和图标标记。这些可在“设置中配置”",
                    null, new String[]{"不允许", "允许"}, null, this, AlertView.Style.Alert, this).show();
        }
        // With entity still null this builds a single page showing the bundled splash image.
        initViewPager();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish = true;
                // If the list has not arrived yet, successCallback calls init when it does.
                if (entity != null)
                init();
            }
        }, AppConfig.SPLASH_TIME);
    }

    @Override
    public void onItemClick(Object o, int positions) {
        // Index 1 is the second button, allow; any other index does nothing here.
        if(positions == 1){
            AppUtils.goToSet(this);
        }
    }

    private void turnToMain() {
        // Not once the splash is closing or gone, e.g. after back was pressed before a refused or
        // failed list reply.
        if (isFinishing() || isDestroyed())
            return;
        Intent intent = new Intent(this, MainControlActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.keep);
        finish();
    }

    /**
     * Rebuilds the pager from the fetched list, then adds the indicator dots. The start button
     * stays hidden until this point. Skipped once the splash is closing or gone, e.g. after back
     * was pressed before the delay and the list had both finished.
     */
    void init(){
        if (isFinishing() || isDestroyed())
            return;
        initViewPager();
        initPoint();
        mStart.setVisibility(View.VISIBLE);
    }

    private void initPoint() {
        // One dot per list entry, so an empty list adds no dots.
        ivPointArray = new ImageView[entity.size()];
        //循环取得小点图片

        for (int i = 0; i < entity.size(); i++) {
            iv_point = new ImageView(this);
            // ViewGroup.LayoutParams sizes are in pixels.
            iv_point.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            iv_point.setPadding(30,0,30,0);
            ivPointArray[i] = iv_point;
            // The first dot starts filled because the pager opens on page 0.
            if (i == 0) {
                iv_point.setBackgroundResource(R.mipmap.full_holo);
            } else {
                iv_point.setBackgroundResource(R.mipmap.empty_holo);
            }
            guide_ll_point.addView(ivPointArray[i]);
        }

    }

    private ImageView iv_point;
    private void initViewPager() {
        List<ImageView> viewList = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT,
                ViewPager.LayoutParams.MATCH_PARENT);
        // One placeholder page while entity is null, else one page per entry; for example 3
        // entries give 3 pages and an empty list gives none.
        for (int i = 0; i < (entity == null ? 1 : entity.size()); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(params);
            if (entity == null)
                imageView.setImageResource(R.mipmap.splash);
            else {
                Glide.with(this).load(entity.get(i).sImageSrc).into(imageView);
                // Copy of the index that the click listener can capture, since it needs an
                // effectively final value.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pages without a link ignore taps.
                        if(!StringUtils.isEmpty(entity.get(finalI).sLink)){
                            PreUtils.openBrowser(SplashActivity.this,entity.get(finalI).sLink);
                        }
                    }
                });
            }
            viewList.add(imageView);
        }

        // A fresh adapter replaces the placeholder page when init rebuilds the pager.
        mViewPager.setAdapter(new GuidePageAdapter(viewList));
        mViewPager.setPageTransformer(true, new DepthPageTransformer());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Clears every dot, then fills the one for the new page; with 3 pages and position 2, dots
        // 0 and 1 end hollow and dot 2 full. Relies on initPoint having sized ivPointArray to
        // entity.
        for (int i = 0; i < entity.size(); i++) {
            ivPointArray[i].setBackgroundResource(R.mipmap.empty_holo);
        }
        ivPointArray[position].setBackgroundResource(R.mipmap.full_holo);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mStart) {
            turnToMain();
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A reply without a success key counts as success; only an explicit false skips
            // straight to the main screen.
            if(jsonObject.has("success") && !jsonObject.getBoolean("success")){
                turnToMain();
            }else {
                switch (tag) {
                    case 1:
                        entity = UtilJSONHelper.getList(jsonObject.getString("data")
                                , new TypeToken<ArrayList<SplashEntity>>() {}.getType());
                        // If the delay already ran, its handler saw a null entity and did nothing,
                        // so init has to run here.
                        if(finish)
                            init();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An unparsable reply also skips the guide.
            turnToMain();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        turnToMain();
    }
}
