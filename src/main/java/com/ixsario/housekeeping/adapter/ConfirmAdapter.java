/*
 * Shows the goods of an order on a confirmation screen, one row per OrderGoodsEntity. getView
 * reuses recycled rows through a tag-held ViewHolder, then setView picks which of seven generic
 * text views are shown and what each says from the entity's iOrderType. getCycle and getDateWeek
 * format the repeat schedule and start time used by type 0 rows. Every label is fixed text
 * followed by an entity field.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.OrderGoodsEntity;
import com.example.weight.utils.StringUtils;

import java.util.List;

public class ConfirmAdapter extends SimpleBaseAdapter<OrderGoodsEntity>{


    public ConfirmAdapter(Context context, List<OrderGoodsEntity> allList) {
        super(context,allList);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_confirm,parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder)convertView.getTag();
        }
        setView(position,viewHolder);
        return convertView;
    }

    /**
     * Any exception while filling the row is printed and swallowed, leaving the row partly filled
     * rather than crashing the list.
     */
    private void setView(int position, ViewHolder holder) {
        try{
            OrderGoodsEntity goodsEntity=allList.get(position);
            // Visibility is reset to a baseline first because rows are recycled: a view shown for
            // one order type must not stay visible when the row is reused for another.
            holder.itemConfir4.setVisibility(View.VISIBLE);
            holder.itemConfir5.setVisibility(View.GONE);
            holder.itemConfir6.setVisibility(View.GONE);
            holder.itemConfir7.setVisibility(View.GONE);
            // Type 0 uses all seven views (name, address, staff count, time, cycle, price, times);
            // type 1 shows three and hides the fourth; types 2 and 3 show four. Any other type
            // keeps the baseline visibility and the old text of a recycled row.
            switch (goodsEntity.iOrderType){
                case 0:{
                    holder.itemConfir5.setVisibility(View.VISIBLE);
                    holder.itemConfir6.setVisibility(View.VISIBLE);
                    holder.itemConfir7.setVisibility(View.VISIBLE);
                    holder.itemConfir1.setText("服务名称："+goodsEntity.sName);
                    holder.itemConfir2.setText("服务地址："+goodsEntity.sAddress);
                    holder.itemConfir3.setText("服务人员数量："+goodsEntity.iAuntCount);
                    holder.itemConfir4.setText("服务时间："+getDateWeek(goodsEntity));
                    holder.itemConfir5.setText("服务周期："+getCycle(goodsEntity.iCycle));
                    // Html.fromHtml renders the currency sign small and the two-decimal price
                    // large within the same TextView.
                    holder.itemConfir6.setText(Html.fromHtml("费用明细：<small>¥ </small><big>"+ StringUtils.doubleTwo(goodsEntity.dPrice)+"</big>"));
                    holder.itemConfir7.setText("次数："+(goodsEntity.iServiceTimes));
                    break;
                }case 1:{
                    holder.itemConfir1.setText("服务名称："+goodsEntity.sName);
                    holder.itemConfir2.setText("服务地址："+goodsEntity.sAddress);
                    holder.itemConfir3.setText(Html.fromHtml("费用明细：<small>¥ </small><big>"+ StringUtils.doubleTwo(goodsEntity.dPrice)+"</big>"));
                    holder.itemConfir4.setVisibility(View.GONE);
                    break;
                }case 2:{
                    holder.itemConfir1.setText("商品名称："+goodsEntity.sName);
                    holder.itemConfir2.setText("商品规格："+goodsEntity.sSpecName);
                    holder.itemConfir3.setText(Html.fromHtml("商品单价：<small>¥ </small><big>"+ StringUtils.doubleTwo(goodsEntity.dPrice)+"</big>"));
                    holder.itemConfir4.setText("商品数量："+(goodsEntity.iSumNumber));
                    break;
                }case 3:{
                    holder.itemConfir1.setText("服务名称："+goodsEntity.sName);
                    holder.itemConfir2.setText("套餐包含："+goodsEntity.sServiceItems);
                    holder.itemConfir3.setText("服务地址："+goodsEntity.sAddress);
                    holder.itemConfir4.setText(Html.fromHtml("费用明细：<small>¥ </small><big>"+ StringUtils.doubleTwo(goodsEntity.dPrice)+"</big>"));
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps 0 to 4 onto fixed schedule labels; every other value, including negatives, falls
     * through to the last label.
     */
    private String getCycle(int iCycle) {
        return (iCycle==0)?"仅一次":(
               (iCycle==1)?"每周一次":(
               (iCycle==2)?"每周两次":(
               (iCycle==3)?"每月一次":(
               (iCycle==4)?"每月两次":
                       "每月三次"
               ))));
    }

    /**
     * Builds the start time, a part-of-day label and the hour count, separated by tabs. iCategory
     * 0 and 1 pick the first two labels and any other value the third, so a start of "9:00" with
     * iCategory 1 and iHourLength 3 gives "9:00", the second label, then "3" with the hour suffix.
     */
    private String getDateWeek(OrderGoodsEntity goodsEntity) {
        String strTime ="";
        try {
            strTime = goodsEntity.sStartTime;
            if (goodsEntity.iCategory==0) {
                strTime+="\t上午";
            }else if (goodsEntity.iCategory==1) {
                strTime+="\t下午";
            }else{
                strTime+="\t晚上";
            }
            strTime+="\t"+ goodsEntity.iHourLength+"小时";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally means whatever text was built before an exception is still
            // returned.
            return strTime;
        }
    }

    public static class ViewHolder {
        @BindView(R.id.itemConfir1)
        TextView itemConfir1;
        @BindView(R.id.itemConfir2)
        TextView itemConfir2;
        @BindView(R.id.itemConfir3)
        TextView itemConfir3;
        @BindView(R.id.itemConfir4)
        TextView itemConfir4;
        @BindView(R.id.itemConfir5)
        TextView itemConfir5;
        @BindView(R.id.itemConfir6)
        TextView itemConfir6;
        @BindView(R.id.itemConfir7)
        TextView itemConfir7;
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

}
