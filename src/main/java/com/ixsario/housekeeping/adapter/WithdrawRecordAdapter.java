/*
 * Shows a list of withdrawal records, each row with an amount, a creation time and a coloured
 * status label. getView reuses the recycled row's ViewHolder through the view tag and refills it
 * from allList at the given position.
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
import com.ixsario.housekeeping.entity.WithdrwaRecordEntity;
import com.ixsario.housekeeping.utils.HouseUtils;

import java.util.List;

public class WithdrawRecordAdapter extends SimpleBaseAdapter<WithdrwaRecordEntity>{
    public WithdrawRecordAdapter(Context context, List<WithdrwaRecordEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_record_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WithdrwaRecordEntity withdrwaRecordEntity = allList.get(position);
        // iType 0 labels the amount as a withdrawal and any other value as a commission; the
        // amount is appended as is, e.g. 12.5 shows as the label followed by 12.5.
        if (withdrwaRecordEntity.iType==0){
            viewHolder.mWithdrawMoney.setText("提现金额："+withdrwaRecordEntity.dWValue);
        }else {
            viewHolder.mWithdrawMoney.setText("提成金额："+withdrwaRecordEntity.dWValue);
        }
        // The creation time is turned into display text by HouseUtils.getTime.
        viewHolder.mWithdrawTime.setText(HouseUtils.getTime(withdrwaRecordEntity.dCreateTime));
        // Text and colour are both set in each case because a recycled row may still carry another
        // record's status colour.
        switch (withdrwaRecordEntity.iStatus){
            //提现状态 0.未审核, 1.成功,2. 拒绝
            case 0:
                viewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                viewHolder.mStatus.setText("未审核");
                break;
            case 1:
                viewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.c6bb98a));
                viewHolder.mStatus.setText("成功");
                break;
            case 2:
                viewHolder.mStatus.setTextColor(context.getResources().getColor(R.color.cda1515));
                viewHolder.mStatus.setText("拒绝");
                break;
        }
        return convertView;
    }
    /**
     * Row views filled by ButterKnife.bind from the id on each field.
     */
    static class ViewHolder {
        @BindView(R.id.mWithdrawMoney)
        TextView mWithdrawMoney;
        @BindView(R.id.mStatus)
        TextView mStatus;
        @BindView(R.id.mWithdrawTime)
        TextView mWithdrawTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
