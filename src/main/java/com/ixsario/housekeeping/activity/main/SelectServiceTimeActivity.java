/*
 * Lets the user pick a cleaning appointment step by step: a day from one or two month grids, then
 * a part of the day, then a length in hours, then a start time, and each choice sends a request
 * whose reply fills the next row. All requests go through one HttpClientPost that has this
 * activity as its callback, and successCallback tells the replies apart by the integer tag 0 to 4
 * passed to post. The choices build up in selectTimeEntity and in sCurrentDate, iDayTyep and
 * iHourLength, which later requests read. Without an "hour" extra the chosen time is posted on the
 * event bus as SELECT_TIME and the screen closes; with it, the screen reschedules the order passed
 * as "entity" through order.change.
 */
package com.ixsario.housekeeping.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.serviceorder.PayServiceActivity;
import com.ixsario.housekeeping.adapter.ServiceDayAdapter;
import com.ixsario.housekeeping.entity.DailyEntity;
import com.ixsario.housekeeping.entity.DatepartEntity;
import com.ixsario.housekeeping.entity.HoursEntity;
import com.ixsario.housekeeping.entity.OrderChangeEntity;
import com.ixsario.housekeeping.entity.SelectTimeEntity;
import com.ixsario.housekeeping.entity.ServiceOrderEntity;
import com.ixsario.housekeeping.entity.ServiceTimeDayEntity;
import com.ixsario.housekeeping.entity.TimeslotEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.MyScrollView;
import com.example.weight.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class SelectServiceTimeActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mDutyHour)
    TextView mDutyHour;
    /**
     * Grid for the first month block of the daily.initv2 reply; tvTimeDay shows that block's sDate
     * as its heading.
     */
    @BindView(R.id.nsgv_time_day)
    NoScrollGridView nsgvTimeDay;
    @BindView(R.id.tv_time_day)
    TextView tvTimeDay;
    /**
     * Grid for the second month block, made visible only when the reply carries two blocks.
     */
    @BindView(R.id.nsgv_time_day1)
    NoScrollGridView nsgvTimeDay1;
    @BindView(R.id.tv_time_day1)
    TextView tvTimeDay1;
    /**
     * Part-of-day buttons, sent as iCategory 0, 1 and 2 and styled from the datepart reply in
     * refreshDay.
     */
    @BindView(R.id.tv_time_shangwu)
    TextView tvTimeShangwu;
    @BindView(R.id.tv_time_xuawu)
    TextView tvTimeXuawu;
    @BindView(R.id.tv_time_wanshagn)
    TextView tvTimeWanshagn;
    /**
     * The three length buttons, filled in order from the first three timeslot items.
     */
    @BindView(R.id.tv_time_hour2)
    TextView tvTimeHour2;
    @BindView(R.id.tv_time_hour3)
    TextView tvTimeHour3;
    @BindView(R.id.tv_time_hour4)
    TextView tvTimeHour4;
    @BindView(R.id.ll_time_start)
    LinearLayout llTimeStart;
    @BindView(R.id.msvSelectTime)
    MyScrollView msvSelectTime;
    /**
     * ll1 is shown once a day's parts are loaded; ll2 is shown only after lengths arrive, and
     * refreshDay hides it again when the day changes.
     */
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    /**
     * Reschedule button: shown only after a start time is picked in reschedule mode, and hidden
     * again whenever an earlier step changes.
     */
    @BindView(R.id.mChangeDay)
    TextView mChangeDay;
    /**
     * tv2 appears with the lengths row and tv3 with the start-time row; refreshDay hides both.
     */
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    /**
     * Shown only when the "hour" extra is present.
     */
    @BindView(R.id.mDutyLayout)
    LinearLayout mDutyLayout;

    /**
     * Each list is cleared and refilled from its own reply: dateparts on tag 1, timeslots on tag
     * 2.
     */
    private List<DatepartEntity> datepartEntities = new ArrayList<>();
    private List<TimeslotEntity> timeslotEntities = new ArrayList<>();
    /**
     * Taken from datepartEntities by iCategory in refreshDay; the part-button handlers read their
     * iFull, so a part can only be tapped sensibly after a datepart reply has arrived.
     */
    private DatepartEntity swDatepartEntity;
    private DatepartEntity xwDatepartEntity;
    private DatepartEntity wsDatepartEntity;
    /**
     * Hold timeslot items 0, 1 and 2, which back tvTimeHour2, tvTimeHour3 and tvTimeHour4.
     */
    private TimeslotEntity timeslotEntity1;
    private TimeslotEntity timeslotEntity2;
    private TimeslotEntity timeslotEntity3;
    private ServiceDayAdapter nowAdapter;
    private ServiceDayAdapter nextAdapter;
    /**
     * nextDay stays null when daily.initv2 returns a single block, and every use of it or
     * nextAdapter is guarded by that null check.
     */
    private DailyEntity nowDay;
    private DailyEntity nextDay;
    /**
     * Start-time TextViews; index i here, the view id i and hoursEntities index i all refer to the
     * same slot.
     */
    private List<TextView> views = new ArrayList<>();
    private List<HoursEntity> hoursEntities = new ArrayList<>();
    private HttpClientPost httpClientPost;
    /**
     * Gathers the picks: strTime from the day, iCategory from the part, hour from the length,
     * statrTime and endTime from the start slot.
     */
    private SelectTimeEntity selectTimeEntity;
    public String sProvince, sCity, sRegion;

    /**
     * -1 while no part is chosen, otherwise 0, 1 or 2; it is sent as iCategory in the timeslot and
     * hours requests.
     */
    private int iDayTyep = -1;
    /**
     * -1 while no length is chosen, otherwise 2, 3 or 4 for the first, second or third button
     * (button index plus two), not a count of hours.
     */
    private int iSericeTime = -1;
    private String sCurrentDate = "";
    /**
     * Kept as the raw HourLength string for the hours request, while selectTimeEntity.hour holds
     * its parsed int.
     */
    private String iHourLength = "";
    /**
     * Value of the "hour" extra; empty or absent means plain picking mode, anything else means
     * reschedule mode.
     */
    String hour;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_service_time);
        ininteView();
    }

    private void ininteView() {
        // Binding has to come first, because every @BindView field used below is null until it
        // runs.
        ButterKnife.bind(this);
        sProvince = getIntent().getStringExtra("sProvince");
        sCity = getIntent().getStringExtra("sCity");
        sRegion = getIntent().getStringExtra("sRegion");

        mTitle.setText("日常保洁");
        // This activity is the callback, so every reply comes back to successCallback or
        // errorCallback with the tag given to post.
        httpClientPost = new HttpClientPost(SelectServiceTimeActivity.this, this);
        selectTimeEntity = new SelectTimeEntity();

        hour = getIntent().getStringExtra("hour");
        // A non-empty "hour" switches the screen into reschedule mode, which changes what
        // refreshViews does when a start time is tapped.
        if (!StringUtils.isEmpty(hour)) {
            mDutyLayout.setVisibility(View.VISIBLE);
            mDutyHour.setText("打扫" + hour + "小时");
        }
        // Starts the request chain; the rest of the screen is only built once the tag 0 reply
        // arrives.
        getDaily();
    }

    private void moveBottom() {
        // Posted to the view's queue so the scroll runs after the current visibility changes;
        // scrolling to the view's own height brings the newest row into view.
        msvSelectTime.post(new Runnable() {
            public void run() {
                msvSelectTime.smoothScrollTo(0, msvSelectTime.getHeight());
            }
        });
    }

    /**
     * Runs once, after the tag 0 reply has filled nowDay and, if present, nextDay.
     */
    private void inintData() {
        nowAdapter = new ServiceDayAdapter(this, nowDay.serviceTimeDayEntities, true);
        nsgvTimeDay.setAdapter(nowAdapter);
        nsgvTimeDay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any new day pick cancels a pending reschedule, since the start time chosen
                // before belonged to another day.
                mChangeDay.setVisibility(View.GONE);
                // Null cells are the leading weekday padding and the trailing blanks, so they
                // ignore taps.
                if (nowDay.serviceTimeDayEntities.get(position) == null) {
                    return;
                }
                // Full days cannot be picked, and tapping the day already selected does not send
                // the datepart request again.
                if (nowDay.serviceTimeDayEntities.get(position).bIsFull || nowDay.serviceTimeDayEntities.get(position).isSelect) {
                    return;
                }
                // Selecting here and clearing the other grid with -1 keeps exactly one day
                // selected across both grids.
                refreshData(nowDay.serviceTimeDayEntities, position);
                if (nextDay != null) {
                    refreshData(nextDay.serviceTimeDayEntities, -1);
                    nextAdapter.notifyDataSetChanged();
                }
                nowAdapter.notifyDataSetChanged();
                sCurrentDate = nowDay.serviceTimeDayEntities.get(position).sDate;
                selectTimeEntity.strTime = sCurrentDate;
                // The tag 1 reply goes to refreshDay, which resets the part, length and start-time
                // rows for this day.
                getDailyDatepart(true);
            }

        });
        if (nextDay != null) {
            nsgvTimeDay1.setVisibility(View.VISIBLE);
            // Two empty cells are appended after the second grid's days; the click handler and
            // refreshData both skip nulls, so these cells never react.
            nextDay.serviceTimeDayEntities.add(null);
            nextDay.serviceTimeDayEntities.add(null);
            nextAdapter = new ServiceDayAdapter(this, nextDay.serviceTimeDayEntities, false);
            nsgvTimeDay1.setAdapter(nextAdapter);
            nsgvTimeDay1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mChangeDay.setVisibility(View.GONE);
                    if (nextDay.serviceTimeDayEntities.get(position) == null) {
                        return;
                    }
                    if (nextDay.serviceTimeDayEntities.get(position).bIsFull || nextDay.serviceTimeDayEntities.get(position).isSelect) {
                        return;
                    }
                    refreshData(nextDay.serviceTimeDayEntities, position);
                    refreshData(nowDay.serviceTimeDayEntities, -1);
                    nowAdapter.notifyDataSetChanged();
                    nextAdapter.notifyDataSetChanged();
                    sCurrentDate = nextDay.serviceTimeDayEntities.get(position).sDate;
                    selectTimeEntity.strTime = sCurrentDate;
                    getDailyDatepart(true);
                }

            });
            tvTimeDay1.setText(nextDay.sDate);
        }
        tvTimeDay.setText(nowDay.sDate);
        // hoursEntities is still empty at this point, so this only clears the start-time row and
        // hides the reschedule button.
        addStartTime();
    }

    /**
     * Marks only the non-null item at position and clears every other one, so -1 clears the whole
     * list; for [null, A, B] with position 2, B is selected, A is cleared and the null is skipped.
     */
    private void refreshData(List<ServiceTimeDayEntity> data, int position) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == null)
                continue;
            if (position == i) {
                data.get(i).isSelect = true;
            } else {
                data.get(i).isSelect = false;
            }
        }
    }

    /**
     * Every view is first given the selected style, then each one except index is set back to the
     * unselected style; for index 1 of 3, view 1 keeps yellow_2 on white while views 0 and 2
     * return to yellow_1.
     */
    private void refreshViews(List<TextView> textViews, int index) {
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setBackgroundResource(R.drawable.shape_yellow_2);
            textViews.get(i).setTextColor(0xffffffff);
            if (i == index) {
                // The start and end of the chosen slot are copied from the hours item with the
                // same index as the tapped view.
                selectTimeEntity.statrTime = hoursEntities.get(i).sStartTime;
                selectTimeEntity.endTime = hoursEntities.get(i).sEndTime;
                // In picking mode the whole selectTimeEntity goes out under the SELECT_TIME tag
                // and the screen closes; in reschedule mode the user still has to confirm with
                // mChangeDay.
                if (StringUtils.isEmpty(hour)) {
                    EventBus.getDefault().post(selectTimeEntity, "SELECT_TIME");
                    finish();
                } else {
                    mChangeDay.setVisibility(View.VISIBLE);
                }
            } else {
                textViews.get(i).setBackgroundResource(R.drawable.shape_yellow_1);
                textViews.get(i).setTextColor(0xfffbbf00);
            }
        }
        moveBottom();
    }

    private void addStartTime() {
        // Rebuilds the start-time row from hoursEntities. The old views and their list are cleared
        // first so that ids and indexes line up again, and no start time is picked in the new row,
        // so the reschedule button is hidden until one is.
        llTimeStart.removeAllViews();
        mChangeDay.setVisibility(View.GONE);
        views.clear();
        for (int i = 0; i < hoursEntities.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_start_time, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_item_start_time);
            tv.setText(hoursEntities.get(i).sStartTime);

            if (hoursEntities.get(i).bIsFull) {
                tv.setBackgroundResource(R.drawable.shape_aaaaaa);
                tv.setTextColor(0xffffffff);
            } else {
                tv.setBackgroundResource(R.drawable.shape_yellow_1);
                tv.setTextColor(0xfffbbf00);
            }
            // The id is the list index, so the listener can find its hoursEntities item and tell
            // refreshViews which view to mark.
            tv.setId(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Full start times stay grey and ignore taps.
                    if (hoursEntities.get(v.getId()).bIsFull)
                        return;
                    refreshViews(views, v.getId());
                }
            });
            views.add(tv);
            llTimeStart.addView(view);
        }
    }

    private void refreshDay() {
        // A part hidden for an earlier day shows again until this day's reply says otherwise.
        tvTimeShangwu.setVisibility(View.VISIBLE);
        tvTimeXuawu.setVisibility(View.VISIBLE);
        tvTimeWanshagn.setVisibility(View.VISIBLE);
        // Category 0 is morning, 1 is afternoon and any other value is evening; iFull 0 shows the
        // part as open, 1 shows it grey with the (满) label, and any other value hides it.
        for (int i = 0; i < datepartEntities.size(); i++) {
            if (datepartEntities.get(i).iCategory == 0) {
                swDatepartEntity = datepartEntities.get(i);
                if (datepartEntities.get(i).iFull == 0) {
                    tvTimeShangwu.setTextColor(0xfffbbf00);
                    tvTimeShangwu.setText("上午");
                    tvTimeShangwu.setBackgroundResource(R.drawable.shape_yellow_1);
                } else if (datepartEntities.get(i).iFull == 1) {
                    tvTimeShangwu.setTextColor(0xffffffff);
                    tvTimeShangwu.setText("上午(满)");
                    tvTimeShangwu.setBackgroundResource(R.drawable.shape_aaaaaa);
                } else {
                    tvTimeShangwu.setVisibility(View.INVISIBLE);
                }
            } else if (datepartEntities.get(i).iCategory == 1) {
                xwDatepartEntity = datepartEntities.get(i);
                if (datepartEntities.get(i).iFull == 0) {
                    tvTimeXuawu.setText("下午");
                    tvTimeXuawu.setTextColor(0xfffbbf00);
                    tvTimeXuawu.setBackgroundResource(R.drawable.shape_yellow_1);
                } else if (datepartEntities.get(i).iFull == 1) {
                    tvTimeXuawu.setTextColor(0xffffffff);
                    tvTimeXuawu.setText("下午(满)");
                    tvTimeXuawu.setBackgroundResource(R.drawable.shape_aaaaaa);
                } else {
                    tvTimeXuawu.setVisibility(View.INVISIBLE);
                }
            } else {
                wsDatepartEntity = datepartEntities.get(i);
                if (datepartEntities.get(i).iFull == 0) {
                    tvTimeWanshagn.setTextColor(0xfffbbf00);
                    tvTimeWanshagn.setText("晚上");
                    tvTimeWanshagn.setBackgroundResource(R.drawable.shape_yellow_1);
                } else if (datepartEntities.get(i).iFull == 1) {
                    tvTimeWanshagn.setTextColor(0xffffffff);
                    tvTimeWanshagn.setText("晚上(满)");
                    tvTimeWanshagn.setBackgroundResource(R.drawable.shape_aaaaaa);
                } else {
                    tvTimeWanshagn.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Resetting iDayTyep lets the same part be picked again for the new day, and the later
        // rows are hidden because their data came from the previous choices.
        iDayTyep = -1;
        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.GONE);
        llTimeStart.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        moveBottom();
    }

    /**
     * Only the first three timeslot items are shown; any further items are ignored.
     */
    private void refreshTimeslot() {
        for (int i = 0; i < timeslotEntities.size(); i++) {
            if (i == 0) {
                timeslotEntity1 = timeslotEntities.get(i);
                tvTimeHour2.setText(timeslotEntity1.HourLength);
                if (timeslotEntities.get(i).bIsFull) {
                    tvTimeHour2.setTextColor(0xffffffff);
                    tvTimeHour2.setBackgroundResource(R.drawable.shape_aaaaaa);
                    tvTimeHour2.setText(timeslotEntities.get(i).HourLength + "小时(满)");
                } else {
                    tvTimeHour2.setTextColor(0xfffbbf00);
                    tvTimeHour2.setBackgroundResource(R.drawable.shape_yellow_1);
                    tvTimeHour2.setText(timeslotEntities.get(i).HourLength + "小时");
                }
            } else if (i == 1) {
                timeslotEntity2 = timeslotEntities.get(i);
                tvTimeHour3.setText(timeslotEntity2.HourLength);
                if (timeslotEntities.get(i).bIsFull) {
                    tvTimeHour3.setTextColor(0xffffffff);
                    tvTimeHour3.setBackgroundResource(R.drawable.shape_aaaaaa);
                    tvTimeHour3.setText(timeslotEntities.get(i).HourLength + "小时(满)");
                } else {
                    tvTimeHour3.setTextColor(0xfffbbf00);
                    tvTimeHour3.setBackgroundResource(R.drawable.shape_yellow_1);
                    tvTimeHour3.setText(timeslotEntities.get(i).HourLength + "小时");
                }
            } else if (i == 2) {
                timeslotEntity3 = timeslotEntities.get(i);
                tvTimeHour4.setText(timeslotEntity3.HourLength);
                if (timeslotEntities.get(i).bIsFull) {
                    tvTimeHour4.setTextColor(0xffffffff);
                    tvTimeHour4.setBackgroundResource(R.drawable.shape_aaaaaa);
                    tvTimeHour4.setText(timeslotEntities.get(i).HourLength + "小时(满)");
                } else {
                    tvTimeHour4.setTextColor(0xfffbbf00);
                    tvTimeHour4.setBackgroundResource(R.drawable.shape_yellow_1);
                    tvTimeHour4.setText(timeslotEntities.get(i).HourLength + "小时");
                }
            }
        }
        // Missing slots are made INVISIBLE instead of GONE, so the remaining buttons keep their
        // places; with two items, hour2 and hour3 show and hour4 becomes an empty gap.
        if (timeslotEntities.size() == 3) {
            tvTimeHour4.setVisibility(View.VISIBLE);
            tvTimeHour3.setVisibility(View.VISIBLE);
            tvTimeHour2.setVisibility(View.VISIBLE);
        } else if (timeslotEntities.size() == 2) {
            tvTimeHour4.setVisibility(View.INVISIBLE);
            tvTimeHour3.setVisibility(View.VISIBLE);
            tvTimeHour2.setVisibility(View.VISIBLE);
        } else if (timeslotEntities.size() == 1) {
            tvTimeHour4.setVisibility(View.INVISIBLE);
            tvTimeHour3.setVisibility(View.INVISIBLE);
            tvTimeHour2.setVisibility(View.VISIBLE);
        } else {
            tvTimeHour4.setVisibility(View.INVISIBLE);
            tvTimeHour3.setVisibility(View.INVISIBLE);
            tvTimeHour2.setVisibility(View.INVISIBLE);
        }

        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.VISIBLE);
        llTimeStart.setVisibility(View.GONE);
        mChangeDay.setVisibility(View.GONE);
        tv2.setVisibility(View.VISIBLE);
        tv3.setVisibility(View.GONE);
        // The length choice is cleared so any button of the new set can be picked, including one
        // in the same place as before.
        iSericeTime = -1;
        moveBottom();
    }

    @OnClick({R.id.mBack, R.id.tv_time_shangwu, R.id.tv_time_xuawu, R.id.tv_time_wanshagn, R.id.tv_time_hour2, R.id.tv_time_hour3, R.id.tv_time_hour4, R.id.mChangeDay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mChangeDay:
                orderChangeTask(selectTimeEntity);
                break;
            case R.id.mBack:
                finish();
                break;
            case R.id.tv_time_shangwu:
                // Tapping the part already chosen does nothing, and only parts with iFull 0 can be
                // chosen.
                if (iDayTyep == 0)
                    break;
                if (swDatepartEntity.iFull != 0)
                    break;
                iDayTyep = 0;
                // Only open parts are set back to the unselected yellow, so full parts keep their
                // grey look.
                if (xwDatepartEntity.iFull == 0) {
                    tvTimeXuawu.setTextColor(0xfffbbf00);
                    tvTimeXuawu.setBackgroundResource(R.drawable.shape_yellow_1);
                }
                if (wsDatepartEntity.iFull == 0) {
                    tvTimeWanshagn.setTextColor(0xfffbbf00);
                    tvTimeWanshagn.setBackgroundResource(R.drawable.shape_yellow_1);
                }
                tvTimeShangwu.setTextColor(0xffffffff);
                tvTimeShangwu.setBackgroundResource(R.drawable.shape_yellow_2);
                // The category is stored before the timeslot request, because the reschedule
                // request later reads it from selectTimeEntity.
                selectTimeEntity.iCategory = iDayTyep;
                getDailyTimeslot();
                break;
            case R.id.tv_time_xuawu:
                if (iDayTyep == 1)
                    break;
                if (xwDatepartEntity.iFull != 0)
                    break;
                iDayTyep = 1;
                if (swDatepartEntity.iFull == 0) {
                    tvTimeShangwu.setTextColor(0xfffbbf00);
                    tvTimeShangwu.setBackgroundResource(R.drawable.shape_yellow_1);
                }
                if (wsDatepartEntity.iFull == 0) {
                    tvTimeWanshagn.setTextColor(0xfffbbf00);
                    tvTimeWanshagn.setBackgroundResource(R.drawable.shape_yellow_1);
                }
                tvTimeXuawu.setTextColor(0xffffffff);
                tvTimeXuawu.setBackgroundResource(R.drawable.shape_yellow_2);
                selectTimeEntity.iCategory = iDayTyep;
                getDailyTimeslot();
                break;
            case R.id.tv_time_wanshagn:
                if (iDayTyep == 2)
                    break;
                if (wsDatepartEntity.iFull != 0)
                    break;
                iDayTyep = 2;
                if (swDatepartEntity.iFull == 0) {
                    tvTimeShangwu.setTextColor(0xfffbbf00);
                    tvTimeShangwu.setBackgroundResource(R.drawable.shape_yellow_1);
                }
                if (xwDatepartEntity.iFull == 0) {
                    tvTimeXuawu.setTextColor(0xfffbbf00);
                    tvTimeXuawu.setBackgroundResource(R.drawable.shape_yellow_1);
                }
                tvTimeWanshagn.setTextColor(0xffffffff);
                tvTimeWanshagn.setBackgroundResource(R.drawable.shape_yellow_2);
                selectTimeEntity.iCategory = iDayTyep;
                getDailyTimeslot();
                break;
            case R.id.tv_time_hour2:
                // Repeat taps, a slot missing from the latest reply and full slots are all
                // ignored.
                if (iSericeTime == 2)
                    break;
                if (timeslotEntity1 == null)
                    break;
                if (timeslotEntity1.bIsFull)
                    break;
                iSericeTime = 2;
                tvTimeHour2.setTextColor(0xffffffff);
                tvTimeHour2.setBackgroundResource(R.drawable.shape_yellow_2);
                if (timeslotEntity2 != null && !timeslotEntity2.bIsFull) {
                    tvTimeHour3.setTextColor(0xfffbbf00);
                    tvTimeHour3.setBackgroundResource(R.drawable.shape_yellow_1);
                }
                if (timeslotEntity3 != null && !timeslotEntity3.bIsFull) {
                    tvTimeHour4.setTextColor(0xfffbbf00);
                    tvTimeHour4.setBackgroundResource(R.drawable.shape_yellow_1);
                }
                // HourLength is a string, so a reply of "2" stores "2" in iHourLength and 2 in
                // selectTimeEntity.hour before the hours request goes out.
                iHourLength = timeslotEntities.get(0).HourLength;
                selectTimeEntity.hour = Integer.parseInt(iHourLength);
                getHours();
                break;
            case R.id.tv_time_hour3:
                if (iSericeTime == 3)
                    break;
                if (timeslotEntity2 == null)
                    break;
                if (timeslotEntity2.bIsFull)
                    break;
                iSericeTime = 3;
                if (timeslotEntity1 != null && !timeslotEntity1.bIsFull) {
                    tvTimeHour2.setTextColor(0xfffbbf00);
                    tvTimeHour2.setBackgroundResource(R.drawable.shape_yellow_1);
                }
                if (timeslotEntity3 != null && !timeslotEntity3.bIsFull) {
                    tvTimeHour4.setTextColor(0xfffbbf00);
                    tvTimeHour4.setBackgroundResource(R.drawable.shape_yellow_1);
                }
                tvTimeHour3.setTextColor(0xffffffff);
                tvTimeHour3.setBackgroundResource(R.drawable.shape_yellow_2);
                // Same flow as the first button, reading timeslot item 1 and recording code 3.
                iHourLength = timeslotEntities.get(1).HourLength;
                selectTimeEntity.hour = Integer.parseInt(iHourLength);
                getHours();
                break;
            case R.id.tv_time_hour4:
                if (iSericeTime == 4)
                    break;
                if (timeslotEntity3 == null)
                    break;
                if (timeslotEntity3.bIsFull)
                    break;
                iSericeTime = 4;
                if (!timeslotEntity1.bIsFull) {
                    tvTimeHour2.setTextColor(0xfffbbf00);
                    tvTimeHour2.setBackgroundResource(R.drawable.shape_yellow_1);
                }
                if (timeslotEntity2 != null && !timeslotEntity2.bIsFull) {
                    tvTimeHour3.setTextColor(0xfffbbf00);
                    tvTimeHour3.setBackgroundResource(R.drawable.shape_yellow_1);
                }
                tvTimeHour4.setTextColor(0xffffffff);
                tvTimeHour4.setBackgroundResource(R.drawable.shape_yellow_2);
                // Same flow again, reading timeslot item 2 and recording code 4.
                iHourLength = timeslotEntities.get(2).HourLength;
                selectTimeEntity.hour = Integer.parseInt(iHourLength);
                getHours();
                break;
        }
    }

    //获取前几天的数据
    private void getDaily() {
        // Tag 0 request; an empty or null region is sent as "", and any exception while sending is
        // swallowed.
        try {
            map.clear();
            map.put("sProvince", sProvince);
            map.put("sCity", sCity);
            map.put("sRegion", StringUtils.isEmpty(sRegion) ? "" : sRegion);
            showLoading();
            httpClientPost.post(0, "daily.initv2", map);
        } catch (Exception e) {
        }
    }

    //获取当前天的时间段情况
    private void getDailyDatepart(boolean isShowing) {
        // isShowing decides whether showLoading is called; the only calls, from the day grids,
        // pass true.
        map.clear();
        map.put("sCurrentDate", sCurrentDate);
        map.put("sProvince", sProvince);
        map.put("sCity", sCity);
        map.put("sRegion", StringUtils.isEmpty(sRegion) ? "" : sRegion);
        if (isShowing)
            showLoading();
        // Tag 1 reply is handled by refreshDay.
        httpClientPost.post(1, "daily.datepartv2", map);
    }

    //获取选择时间段小时
    private void getDailyTimeslot() {
        // The map field is shared by every request, so it is cleared first to keep keys from an
        // earlier request out of this one.
        map.clear();
        map.put("sCurrentDate", sCurrentDate);
        map.put("iCategory", iDayTyep);
        map.put("sProvince", sProvince);
        map.put("sCity", sCity);
        map.put("sRegion", StringUtils.isEmpty(sRegion) ? "" : sRegion);
        showLoading();
        // Tag 2 reply is handled by refreshTimeslot.
        httpClientPost.post(2, "daily.timeslotv2", map);
    }

    //获取可预约的时间
    private void getHours() {
        map.clear();
        map.put("sCurrentDate", sCurrentDate);
        map.put("iCategory", iDayTyep);
        map.put("iHourLength", iHourLength);
        map.put("sProvince", sProvince);
        map.put("sCity", sCity);
        // Unlike the other requests, sRegion goes in here as it stands, without the empty-to-""
        // mapping.
        map.put("sRegion", sRegion);
        showLoading();
        // Tag 3 reply rebuilds the start-time row.
        httpClientPost.post(3, "daily.hoursv2", map);
    }


    private void orderChangeTask(SelectTimeEntity selectTimeEntity) {
        showLoading();
        map.clear();
        // The order to change comes from the "entity" extra, so this path needs an intent that
        // carries it, which is reschedule mode.
        ServiceOrderEntity entity = (ServiceOrderEntity) getIntent().getSerializableExtra("entity");
        map.put("iOrderID", entity.ID);
        map.put("iOrderItemID", entity.iOrderItemID);
        // Both times come from the same string, the day plus the start time with ":00" added, so a
        // start of "09:00" becomes "<day> 09:00:00"; the start passes 0 as the second argument and
        // the end passes the chosen hour count.
        String sStartTime = HouseUtils.stringCalendar(selectTimeEntity.strTime + " " + selectTimeEntity.statrTime + ":00", 0);
        String sEndTime = HouseUtils.stringCalendar(selectTimeEntity.strTime + " " + selectTimeEntity.statrTime + ":00", selectTimeEntity.hour);
        map.put("iCategory", selectTimeEntity.iCategory);
        map.put("iHourLength", selectTimeEntity.hour);
        map.put("sStartTime", sStartTime);
        map.put("sEndTime", sEndTime);
        // Tag 4 reply decides between the payment screen and a plain success.
        httpClientPost.post(4, "order.change", map);
    }

    @Override
    public void successCallback(int tag, String data) {
        try {
            dismissLoading();
            JSONObject jsonObject = new JSONObject(data.toString());
            boolean success = jsonObject.getBoolean("success");
            if (!success) {
                showToast(jsonObject.getString("message"));
                return;
            }
            switch (tag) {
                case 0:
                    nowDay = new DailyEntity();
                    // Each element of the data array is one month block carrying iMonth, sDate and
                    // its lItems days.
                    nowDay.iMonth = jsonObject.getJSONArray("data").getJSONObject(0).getString("iMonth");
                    nowDay.sDate = jsonObject.getJSONArray("data").getJSONObject(0).getString("sDate");
                    JSONArray nowItems = jsonObject.getJSONArray("data").getJSONObject(0).getJSONArray("lItems");
                    // Nulls are added before the first day, one per iWeek of that day, so dates
                    // line up with weekday columns; with iWeek 3 the first day lands in the fourth
                    // cell.
                    for (int k = 0; k < nowItems.getJSONObject(0).getInt("iWeek"); k++) {
                        nowDay.serviceTimeDayEntities.add(null);
                    }
                    for (int i = 0; i < nowItems.length(); i++) {
                        if (i == 0) {
                            ServiceTimeDayEntity serviceTimeDayEntity = UtilJSONHelper.getSingleBean(nowItems.getString(i), ServiceTimeDayEntity.class);
                            // Only the first real day of the first block is flagged isFirst; the
                            // second block has no such flag.
                            serviceTimeDayEntity.isFirst = true;
                            nowDay.serviceTimeDayEntities.add(serviceTimeDayEntity);
                        } else {
                            nowDay.serviceTimeDayEntities.add(UtilJSONHelper.getSingleBean(nowItems.getString(i), ServiceTimeDayEntity.class));
                        }
                    }
                    // A second block is read only when data has exactly two elements.
                    if (jsonObject.getJSONArray("data").length() == 2) {//代表有第二个
                        nextDay = new DailyEntity();
                        nextDay.iMonth = jsonObject.getJSONArray("data").getJSONObject(1).getString("iMonth");
                        nextDay.sDate = jsonObject.getJSONArray("data").getJSONObject(1).getString("sDate");
                        JSONArray nextItems = jsonObject.getJSONArray("data").getJSONObject(1).getJSONArray("lItems");
                        for (int k = 0; k < nextItems.getJSONObject(0).getInt("iWeek"); k++) {
                            nextDay.serviceTimeDayEntities.add(null);
                        }
                        for (int i = 0; i < nextItems.length(); i++) {
                            nextDay.serviceTimeDayEntities.add(UtilJSONHelper.getSingleBean(nextItems.getString(i), ServiceTimeDayEntity.class));
                        }
                    }
                    inintData();
                    break;
                case 1:
                    // Each list is cleared before it is filled, so a reply for a new choice
                    // replaces the old items instead of adding to them.
                    datepartEntities.clear();
                    JSONArray dateparts = jsonObject.getJSONObject("data").getJSONArray("Items");
                    for (int i = 0; i < dateparts.length(); i++) {
                        datepartEntities.add(UtilJSONHelper.getSingleBean(dateparts.getString(i), DatepartEntity.class));
                    }
                    refreshDay();
                    break;
                case 2:
                    timeslotEntities.clear();
                    JSONArray timeslots = jsonObject.getJSONObject("data").getJSONArray("Items");
                    for (int i = 0; i < timeslots.length(); i++) {
                        timeslotEntities.add(UtilJSONHelper.getSingleBean(timeslots.getString(i), TimeslotEntity.class));
                    }
                    refreshTimeslot();
                    break;
                case 3:
                    hoursEntities.clear();
                    JSONArray startTimes = jsonObject.getJSONObject("data").getJSONArray("Items");
                    for (int i = 0; i < startTimes.length(); i++) {
                        hoursEntities.add(UtilJSONHelper.getSingleBean(startTimes.getString(i), HoursEntity.class));
                    }
                    // The row is rebuilt first and only then made visible together with its
                    // heading tv3.
                    addStartTime();
                    llTimeStart.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.VISIBLE);
                    moveBottom();
                    break;
                case 4:
                    // A non-empty data field or a non-zero "data" extra on the intent leads to the
                    // payment screen, with the returned change record passed as "entity".
                    if (!StringUtils.isEmpty(jsonObject.getString("data")) || getIntent().getDoubleExtra("data", 0.00) != 0.00) {
                        showToast(jsonObject.getString("message"));
                        OrderChangeEntity orderChangeEntity = UtilJSONHelper.getSingleBean(jsonObject.getString("data"), OrderChangeEntity.class);
                        startActivity(new Intent(this, PayServiceActivity.class).putExtra("entity", orderChangeEntity));
                    } else {
                        showToast("订单改期成功");
                        // With nothing to pay, these three events go out to the order screens that
                        // listen on those tags, then the screen closes.
                        EventBus.getDefault().post(new Object(), "SERVICE_ORDER");
                        EventBus.getDefault().post(new Object(), "WAITE_SERVICE_ORDER");
                        EventBus.getDefault().post(new Object(), "CLOSE_ORDER_DETAILS");
                    }
                    // The screen closes after either outcome of the change.
                    finish();
                    break;
            }
        } catch (Exception e) {
            dismissLoading();
        }
    }

    @Override
    public void errorCallback(int tag, String data) {
        try {
            dismissLoading();
            if (StringUtils.isEmpty(data)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        }
    }
}
