/*
 * Renders recharge options from a list of ChongZhiEntity items as list rows, reusing recycled rows
 * through a ViewHolder kept in the row's tag. Each row shows the fee to two decimals, the year
 * count with a discount, and an action view whose taps are passed to the listener with that row's
 * position. The listener and data come in through the constructor and are fixed for the adapter's
 * life.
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
import com.ixsario.housekeeping.entity.ChongZhiEntity;
import com.example.weight.utils.StringUtils;

import java.util.List;

public class ChongZhiAdapter extends SimpleBaseAdapter<ChongZhiEntity> {


    /**
     * Receives the row position of each tapped action view; it is not null-checked, so a null
     * listener fails on the first tap.
     */
    private OnClickChongZhiListener onClickChongZhiListener;

    public ChongZhiAdapter(Context context, OnClickChongZhiListener onClickChongZhiListener,List<ChongZhiEntity> allList) {
        super(context,allList);
        this.onClickChongZhiListener=onClickChongZhiListener;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder  viewHolder ;
        // Only a fresh row is inflated and gets a new holder stored as its tag; a recycled row
        // hands back the holder it was given then.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_chongzhi,parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder)convertView.getTag();
        }
        // The click listener is replaced on every bind, so a recycled row reports the position it
        // shows now, not the one it was created for.
        viewHolder.tvItemChongzhiAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onClickChongZhiListener.chongzhiAction(position);
            }
        });
        viewHolder.tvItemChongzhiMoney.setText("充值"+StringUtils.floatTwo(""+allList.get(position).dFee)+"元");
        // dDiscount is scaled by ten for display, so a stored 0.8 appears as 8.0 in the label.
        viewHolder.tvItemChongzhiMiaoshu.setText(allList.get(position).iYear+"年享受所有商品"+allList.get(position).dDiscount*10.0+"折优惠");
        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.tv_item_chongzhi_money)
        TextView tvItemChongzhiMoney;
        @BindView(R.id.tv_item_chongzhi_miaoshu)
        TextView tvItemChongzhiMiaoshu;
        @BindView(R.id.tv_item_chongzhi_action)
        TextView tvItemChongzhiAction;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public interface OnClickChongZhiListener{
       void chongzhiAction(int position);
    }
}
