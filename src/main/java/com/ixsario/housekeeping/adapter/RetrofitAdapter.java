/*
 * Binds each WithdrawEntity of the inherited allList into an item_retrofit row of title, creation
 * time and amount. Rows are recycled through the ViewHolder kept in each view's tag, so the views
 * are looked up once per inflated row. All three texts are set on every bind, so a reused row
 * keeps nothing from before.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.WithdrawEntity;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;

import java.util.List;

/**
 * Retail (零售) commission rows: title, time and amount. InserAdapter is the member-list sibling.
 */
public class RetrofitAdapter extends SimpleBaseAdapter<WithdrawEntity> {

    public RetrofitAdapter(Context context, List<WithdrawEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_retrofit, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WithdrawEntity entity = allList.get(position);
        viewHolder.tvTitle.setText(entity.sTitle);
        // dCreateTime is turned into display text by HouseUtils.getTime, as HelpCenterAdapter
        // does.
        viewHolder.tvTime.setText(HouseUtils.getTime(entity.dCreateTime));
        // dWValue is text; an empty one shows 0.00.
        viewHolder.tvMoney.setText("+" + PreUtils.floatTwo(entity.dWValue));
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;

        public ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_item_retrofit_title);
            tvTime = (TextView) view.findViewById(R.id.tv_item_retrofit_time);
            tvMoney = (TextView) view.findViewById(R.id.tv_item_retrofit_money);
        }
    }
}
