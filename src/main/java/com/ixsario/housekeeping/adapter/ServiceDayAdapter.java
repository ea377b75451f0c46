/*
 * Draws each day cell from a ServiceTimeDayEntity and reuses rows through a ViewHolder kept in the
 * view's tag. Each cell is styled by its state. A full day shows the day with a (满) mark in gray
 * text. A selected day shows white text on a yellow oval. Any other day shows dark text on white.
 * When the adapter is built with isNowDay true, an entry flagged isFirst is labelled 今天 instead of
 * its day number.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.ServiceTimeDayEntity;

import java.util.List;

/**
 * 可预约月份后面的日期适配器
 */
public class ServiceDayAdapter extends SimpleBaseAdapter<ServiceTimeDayEntity> {
    /**
     * Set once at construction. Only when it is true does an entry's isFirst flag replace its day
     * number with 今天.
     */
    private boolean isNowDay = false;

    public ServiceDayAdapter(Context context, List<ServiceTimeDayEntity> allList, boolean isNowDay) {
        super(context, allList);
        this.isNowDay = isNowDay;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_time_day, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null entry only gets the white background; its text and colour are not touched.
        if (allList.get(position) != null) {
            //1.有可能是空的数据
            if (allList.get(position).bIsFull) {//已满，显示满
                if (isNowDay && allList.get(position).isFirst) {//是今天的第一条数据
                    viewHolder.tvItemServiceTimeDay.setText("今天(满)");
                } else {
                    // For example, an iDay of 15 is shown as "15(满)". Concatenation turns iDay
                    // into text here.
                    viewHolder.tvItemServiceTimeDay.setText(allList.get(position).iDay + "(满)");
                }
                // Colours are opaque ARGB values: 0xff999999 is light gray, 0xffffffff white and
                // 0xff333333 dark gray.
                viewHolder.tvItemServiceTimeDay.setTextColor(0xff999999);
                viewHolder.tvItemServiceTimeDay.setBackgroundResource(R.color.cffffff);
            } else {//未满
                if (allList.get(position).isSelect) {//已选
                    if (isNowDay && allList.get(position).isFirst) {//是今天的第一条数据
                        viewHolder.tvItemServiceTimeDay.setText("今天");
                    } else {
                        viewHolder.tvItemServiceTimeDay.setText(allList.get(position).iDay);
                    }
                    viewHolder.tvItemServiceTimeDay.setTextColor(0xffffffff);
                    viewHolder.tvItemServiceTimeDay.setBackgroundResource(R.drawable.shape_oval_yellow);
                } else {//未选
                    if (isNowDay && allList.get(position).isFirst) {//是今天的第一条数据
                        viewHolder.tvItemServiceTimeDay.setText("今天");
                    } else {
                        viewHolder.tvItemServiceTimeDay.setText(allList.get(position).iDay);
                    }
                    viewHolder.tvItemServiceTimeDay.setTextColor(0xff333333);
                    viewHolder.tvItemServiceTimeDay.setBackgroundResource(R.color.cffffff);
                }
            }
        } else {
            viewHolder.tvItemServiceTimeDay.setBackgroundResource(R.color.cffffff);
        }
        return convertView;
    }

    /**
     * Holds the one label of a cell. ButterKnife.bind in the constructor fills it from the
     * inflated view.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_service_time_day)
        TextView tvItemServiceTimeDay;//日期

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
