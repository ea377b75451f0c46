/*
 * Shows a screen for changing a service time. Two groups of three choices, hour2/hour3/hour4 and
 * shangwu/xuawu/wanshagn, are each kept in an int field. The chosen button is drawn with
 * shape_yellow_2 and white text, and the others with shape_yellow_1 and the #FBBF00 text color.
 * onViewClicked handles every click. The action button opens PayServiceActivity with the incoming
 * "entity" and "percent" extras and closes this screen. Helpers mark one entry of a day list as
 * selected, build ten start-time labels in llTimeStart, and highlight one of them by its index.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.adapter.ServiceDayAdapter;
import com.ixsario.housekeeping.entity.ServiceTimeDayEntity;
import com.example.weight.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 *修改时间
 */
public class UpdataTimeActivity extends BaseActivity {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.nsgv_time_day)
    NoScrollGridView nsgvTimeDay;
    @BindView(R.id.nsgv_time_day1)
    NoScrollGridView nsgvTimeDay1;
    @BindView(R.id.tv_time_day)
    TextView tvTimeDay;
    @BindView(R.id.tv_time_day1)
    TextView tvTimeDay1;
    @BindView(R.id.ll_time_start)
    LinearLayout llTimeStart;
    @BindView(R.id.tv_time_shangwu)
    TextView tvTimeShangwu;
    @BindView(R.id.tv_time_xuawu)
    TextView tvTimeXuawu;
    @BindView(R.id.tv_time_wanshagn)
    TextView tvTimeWanshagn;
    @BindView(R.id.tv_time_hour2)
    TextView tvTimeHour2;
    @BindView(R.id.tv_time_hour3)
    TextView tvTimeHour3;
    @BindView(R.id.tv_time_hour4)
    TextView tvTimeHour4;
    @BindView(R.id.tv_updata_time)
    TextView tvUpdataTime;

    /**
     * Both lists start empty rather than null, so code that loops over them before data arrives
     * does nothing.
     */
    private ServiceDayAdapter nowAdapter,nextAdapter;
    private List<ServiceTimeDayEntity> nowDay=new ArrayList<>();
    private List<ServiceTimeDayEntity> nextDay=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ininteView, so any view it touches already exists.
        setContentView(R.layout.activity_updata_time);
        ininteView();
    }

    private void ininteView() {

    }

    /**
     * Marks the entry at index id as selected and every other entry as not selected, skipping null
     * entries. For example, with three entries and id 1 the flags become false, true, false. An id
     * outside the list's range leaves every entry unselected.
     */
    private void refreshData(List<ServiceTimeDayEntity>list,int id){
        for (int i=0;i<list.size();i++){
            if (list.get(i)!=null){
                if (id==i){
                    list.get(i).isSelect=true;
                }else  {
                    list.get(i).isSelect=false;
                }
            }
        }

    }
    /**
     * Holds the start-time labels in creation order, so each label's position matches the id set
     * on it in addStartTime.
     */
    private List<TextView> views=new ArrayList<>();


    /**
     * Gives index id the selected look (shape_yellow_2 with white text) and every other label the
     * unselected look. An id outside the range leaves them all unselected.
     */
    private void refreshViews(List<TextView> list,int id){
        for (int i=0;i<list.size();i++){
            if (i==id){
                list.get(i).setBackgroundResource(R.drawable.shape_yellow_2);
                list.get(i).setTextColor(Color.WHITE);
            }else {
                list.get(i).setBackgroundResource(R.drawable.shape_yellow_1);
                list.get(i).setTextColor(Color.parseColor("#FBBF00"));
            }

        }
    }
    /**
     * The container and the list are cleared first, so calling this again rebuilds the ten labels
     * instead of adding another ten.
     */
    private void addStartTime() {
        llTimeStart.removeAllViews();
        views.clear();
        for (int i=0;i<10;i++){
            // Inflated without a parent, so the item root's layout attributes are not applied;
            // addView gives it the container's default layout params.
            View view=LayoutInflater.from(UpdataTimeActivity.this).inflate(R.layout.item_start_time,null);
            final TextView tv_item_start_time  = (TextView) view.findViewById(R.id.tv_item_start_time);
            // The id is set to the loop index 0 to 9 so the click handler can use getId directly
            // as an index into views.
            tv_item_start_time.setId(i);
            tv_item_start_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshViews(views,view.getId());
                }
            });
            views.add(tv_item_start_time);
            llTimeStart.addView(view);
        }

    }

    /**
     * iDayTyep holds 0, 1 or 2 for shangwu, xuawu or wanshagn, and iSericeTime holds 2, 3 or 4 for
     * hour2, hour3 or hour4. They start at 0 and 2, so a first tap on shangwu or hour2 changes
     * nothing.
     */
    private int iDayTyep=0;
    private int iSericeTime=2;
    @OnClick({ R.id.btn_updata_time_action, R.id.mBack, R.id.tv_time_hour2, R.id.tv_time_hour3, R.id.tv_time_hour4, R.id.tv_time_shangwu, R.id.tv_time_xuawu, R.id.tv_time_wanshagn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_updata_time_action:
                // The two extras are copied from the incoming intent unchanged. If one is absent,
                // getStringExtra returns null and null is passed on. finish follows, so going back
                // from the payment screen does not return here.
                startActivity(new Intent(UpdataTimeActivity.this,PayServiceActivity.class).putExtra("entity",getIntent().getStringExtra("entity"))
                .putExtra("percent",getIntent().getStringExtra("percent")));
                finish();
                break;
            case R.id.mBack:
                finish();
                break;
            case R.id.tv_time_hour2:
                // The guard skips the redraw when this choice is already selected. Otherwise it
                // records the choice and restyles all three buttons, so exactly one looks
                // selected.
                if (iSericeTime!=2) {
                    iSericeTime=2;
                    tvTimeHour2.setTextColor(Color.WHITE);
                    tvTimeHour2.setBackgroundResource(R.drawable.shape_yellow_2);
                    tvTimeHour3.setTextColor(Color.parseColor("#FBBF00"));
                    tvTimeHour3.setBackgroundResource(R.drawable.shape_yellow_1);
                    tvTimeHour4.setTextColor(Color.parseColor("#FBBF00"));
                    tvTimeHour4.setBackgroundResource(R.drawable.shape_yellow_1);
                }

                break;
            case R.id.tv_time_hour3:
                if (iSericeTime!=3) {
                    iSericeTime=3;
                    tvTimeHour2.setTextColor(Color.parseColor("#FBBF00"));
                    tvTimeHour2.setBackgroundResource(R.drawable.shape_yellow_1);
                    tvTimeHour3.setTextColor(Color.WHITE);
                    tvTimeHour3.setBackgroundResource(R.drawable.shape_yellow_2);
                    tvTimeHour4.setTextColor(Color.parseColor("#FBBF00"));
                    tvTimeHour4.setBackgroundResource(R.drawable.shape_yellow_1);
                }
                break;
            case R.id.tv_time_hour4:
                // Choosing hour4 sets iSericeTime to 4 and makes hour4 the only button drawn with
                // shape_yellow_2.
                if (iSericeTime!=4) {
                    iSericeTime=4;
                    tvTimeHour2.setTextColor(Color.parseColor("#FBBF00"));
                    tvTimeHour2.setBackgroundResource(R.drawable.shape_yellow_1);
                    tvTimeHour3.setTextColor(Color.parseColor("#FBBF00"));
                    tvTimeHour3.setBackgroundResource(R.drawable.shape_yellow_1);
                    tvTimeHour4.setTextColor(Color.WHITE);
                    tvTimeHour4.setBackgroundResource(R.drawable.shape_yellow_2);
                }
                break;
            case R.id.tv_time_shangwu:
                // Same pattern for the second group, tracked by iDayTyep. Choosing shangwu sets it
                // to 0 and makes only tvTimeShangwu look selected.
                if (iDayTyep!=0) {
                    iDayTyep=0;
                    tvTimeShangwu.setTextColor(Color.WHITE);
                    tvTimeShangwu.setBackgroundResource(R.drawable.shape_yellow_2);
                    tvTimeXuawu.setTextColor(Color.parseColor("#FBBF00"));
                    tvTimeXuawu.setBackgroundResource(R.drawable.shape_yellow_1);
                    tvTimeWanshagn.setTextColor(Color.parseColor("#FBBF00"));
                    tvTimeWanshagn.setBackgroundResource(R.drawable.shape_yellow_1);
                }

                break;
            case R.id.tv_time_xuawu:
                if (iDayTyep!=1) {
                    iDayTyep=1;
                    tvTimeShangwu.setTextColor(Color.parseColor("#FBBF00"));
                    tvTimeShangwu.setBackgroundResource(R.drawable.shape_yellow_1);
                    tvTimeXuawu.setTextColor(Color.WHITE);
                    tvTimeXuawu.setBackgroundResource(R.drawable.shape_yellow_2);
                    tvTimeWanshagn.setTextColor(Color.parseColor("#FBBF00"));
                    tvTimeWanshagn.setBackgroundResource(R.drawable.shape_yellow_1);

                }
                break;
            case R.id.tv_time_wanshagn:
                // Choosing wanshagn sets iDayTyep to 2 and leaves the other two buttons with the
                // unselected look.
                if (iDayTyep!=2) {
                    iDayTyep=2;
                    tvTimeShangwu.setTextColor(Color.parseColor("#FBBF00"));
                    tvTimeShangwu.setBackgroundResource(R.drawable.shape_yellow_1);
                    tvTimeXuawu.setTextColor(Color.parseColor("#FBBF00"));
                    tvTimeXuawu.setBackgroundResource(R.drawable.shape_yellow_1);
                    tvTimeWanshagn.setTextColor(Color.WHITE);
                    tvTimeWanshagn.setBackgroundResource(R.drawable.shape_yellow_2);
                }
                break;

        }
    }
}
