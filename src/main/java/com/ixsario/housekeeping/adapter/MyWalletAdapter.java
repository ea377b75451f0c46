/*
 * Shows the entries of a wallet history, one row per WalletEntity, with an optional year header, a
 * signed amount, day text, time of day and title. getView reuses recycled rows through the
 * ViewHolder stored as the view tag, and it sets every field of the holder again on each call.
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
import com.ixsario.housekeeping.entity.WalletEntity;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.example.weight.utils.StringUtils;

import java.util.List;

/**
 * 我的钱包
 */

public class MyWalletAdapter extends SimpleBaseAdapter<WalletEntity> {
    public MyWalletAdapter(Context context, List<WalletEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallet, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An entry flagged isTimeYer shows a year header taken from its creation time. Other
        // entries hide it, and this also resets recycled rows that showed one.
        if (allList.get(position).isTimeYer) {
            viewHolder.tvWalletYer.setVisibility(View.VISIBLE);
            viewHolder.tvWalletYer.setText(HouseUtils.dateYer(allList.get(position).dCreateTime));
        } else {
            viewHolder.tvWalletYer.setVisibility(View.GONE);
        }
        // An iType of 0 gets a minus sign and any other value gets a plus. The amount is turned
        // into a string and passed through StringUtils.floatTwo.
        if (allList.get(position).iType == 0) {
            viewHolder.tvWalletMoney.setText("-" + StringUtils.floatTwo(allList.get(position).dValue + ""));
        } else {
            viewHolder.tvWalletMoney.setText("+" + StringUtils.floatTwo(allList.get(position).dValue + ""));
        }
        viewHolder.tvWalletDay.setText(HouseUtils.IsToday(allList.get(position).dCreateTime));
        // This needs dCreateTime to be at least 16 characters long, or substring throws. In a
        // "yyyy-MM-dd HH:mm:ss" layout, characters 11 to 15 are "HH:mm".
        viewHolder.tvWalletHour.setText((allList.get(position).dCreateTime).substring(11, 16));
        viewHolder.tvWalletContent.setText(allList.get(position).sTitle);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvWalletYer)
        TextView tvWalletYer;
        @BindView(R.id.tvWalletDay)
        TextView tvWalletDay;
        @BindView(R.id.tvWalletMoney)
        TextView tvWalletMoney;
        @BindView(R.id.tvWalletHour)
        TextView tvWalletHour;
        @BindView(R.id.tvWalletContent)
        TextView tvWalletContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
