/*
 * Renders one row per shop order: product image, name, spec, unit price, quantity, total paid, a
 * status label and a strip of action buttons chosen by the order's status. getView reuses a
 * recycled row's ViewHolder through the view tag and fills it from allList, then canOperatorView
 * rebuilds the buttons for that row. Each button click is passed with the row's position to the
 * OnOrderClickListener given at construction, so the listener decides what cancel, pay, confirm
 * receipt or comment does.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.ShopOrderEntity;
import com.example.weight.utils.StringUtils;

import java.util.List;

public class ShopOrderAdapter extends SimpleBaseAdapter<ShopOrderEntity>{
    /**
     * Receives every button click from canOperatorView; it is invoked without a null check.
     */
    OnOrderClickListener onOrderClickListener;

    public ShopOrderAdapter(Context context, List<ShopOrderEntity> allList,OnOrderClickListener onOrderClickListener) {
        super(context, allList);
        this.onOrderClickListener=onOrderClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder stored as the tag only when nothing is recycled;
        // otherwise the earlier holder is reused, so every field below must be set again for this
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_order,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShopOrderEntity shopOrderEntity = allList.get(position);
        // For a comma-separated image list only the first entry is shown, e.g. "a.jpg,b.jpg" loads
        // "a.jpg"; a single or empty source goes to Glide unchanged, and a failed load shows the
        // fallback image.
        if (!StringUtils.isEmpty(shopOrderEntity.sImageSrc)&&shopOrderEntity.sImageSrc.contains(",")){
            Glide.with(context).load(shopOrderEntity.sImageSrc.split(",")[0]).apply(new RequestOptions().error(R.mipmap.text)).into(viewHolder.mShopImage);
        }else {
            Glide.with(context).load(shopOrderEntity.sImageSrc).apply(new RequestOptions().error(R.mipmap.text)).into(viewHolder.mShopImage);
        }
        viewHolder.mOrderDetails.setText(shopOrderEntity.sName);
        viewHolder.mOrderStandard.setText("规格："+shopOrderEntity.sCommoditySpecName);
        // The quantity appears twice, bare here and with an x prefix in mOrderNum, e.g. 3 gives
        // "3" and "x3".
        viewHolder.mNum.setText(shopOrderEntity.iBuyNumber+"");
        viewHolder.mOrderPrice.setText(StringUtils.floatTwo(shopOrderEntity.dCommodityValue+""));
        viewHolder.mOrderNum.setText("x"+shopOrderEntity.iBuyNumber);
        viewHolder.mTotalMoney.setText("¥"+StringUtils.floatTwo(shopOrderEntity.dPayValue+""));
        // Status picks the label, whether the bottom strip shows and which button codes go to
        // canOperatorView, where codes 0 to 3 mean cancel, pay, confirm receipt and comment. For
        // example status 1 with bIsComment 0 yields cancel and comment buttons, and status 1 with
        // any other bIsComment yields cancel only.
        switch (shopOrderEntity.iStatus){
            // 0待付款、1待发货、2待收货、3已完成(可评价)、4已完成、5/6已取消
            case 0:
                viewHolder.mBottom.setVisibility(View.VISIBLE);
                canOperatorView(viewHolder.mOperatorLayout,new int[]{0,1},position);
                viewHolder.mOrderCondition.setText("待付款");
                break;
            case 1:
                viewHolder.mBottom.setVisibility(View.VISIBLE);
                viewHolder.mOrderCondition.setText("待发货");
                if (shopOrderEntity.bIsComment==0){
                    canOperatorView(viewHolder.mOperatorLayout,new int[]{0,3},position);
                }else {
                    canOperatorView(viewHolder.mOperatorLayout,new int[]{0},position);
                }
                break;
            case 2:
                viewHolder.mBottom.setVisibility(View.VISIBLE);
                viewHolder.mOrderCondition.setText("待收货");
                if (shopOrderEntity.bIsComment==0){
                    canOperatorView(viewHolder.mOperatorLayout,new int[]{3,2},position);
                }else {
                    canOperatorView(viewHolder.mOperatorLayout,new int[]{2},position);
                }
                break;
            case 3:
                // Status 3 keeps the strip only while a comment is still possible, that is
                // bIsComment 0.
                viewHolder.mOrderCondition.setText("已完成");
                if (shopOrderEntity.bIsComment==0){
                    viewHolder.mBottom.setVisibility(View.VISIBLE);
                    canOperatorView(viewHolder.mOperatorLayout,new int[]{3},position);
                }else {
                    // recycled rows must not keep another order's buttons
                    viewHolder.mBottom.setVisibility(View.GONE);
                    viewHolder.mOperatorLayout.removeAllViews();
                }
                break;
            case 4:
                // Statuses 4, 5 and 6 offer no actions, so the strip is hidden and emptied for the
                // same recycling reason as status 3.
                viewHolder.mBottom.setVisibility(View.GONE);
                viewHolder.mOperatorLayout.removeAllViews();
                viewHolder.mOrderCondition.setText("已完成");
                break;
            case 5:
            case 6:
                viewHolder.mBottom.setVisibility(View.GONE);
                viewHolder.mOperatorLayout.removeAllViews();
                viewHolder.mOrderCondition.setText("已取消");
                break;
        }
        return convertView;
    }
    /**
     * Clears the layout and adds one centred button per entry of operators, in array order, so
     * {3,2} puts comment before confirm receipt. Width, padding, margins and text size come from
     * the dp75, dp8, dp15 and sp12 dimension resources, with no right margin. A code outside 0 to
     * 3 still adds a button, but it gets no text and its click calls nothing.
     */
    void canOperatorView(final LinearLayout linearLayout,final int[]operators,final int position){
        // The layout belongs to a possibly recycled row, so its previous buttons must go before
        // new ones are added.
        linearLayout.removeAllViews();
        for (int i = 0; i < operators.length; i++) {
            TextView textView=new TextView(context);
            int dp15 = (int)context.getResources().getDimension(R.dimen.dp15);
            int dp8= (int)context.getResources().getDimension(R.dimen.dp8);
            textView.setPadding(0,dp8,0,dp8);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.dp75), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dp15,dp15,0,dp15);
            textView.getPaint().setTextSize(context.getResources().getDimension(R.dimen.sp12));
            textView.setGravity(Gravity.CENTER);
            linearLayout.addView(textView,layoutParams);
            switch (operators[i]){
                case 0:
                    textView.setText("取消订单");
                    textView.setTextColor(context.getResources().getColor(R.color.main_color));
                    textView.setBackgroundResource(R.drawable.yellow_no_solid_borer_circle_shape);
                break;
                case 1:
                    textView.setText("立即付款");
                    textView.setTextColor(context.getResources().getColor(R.color.cffffff));
                    textView.setBackgroundResource(R.drawable.yellow_solid_no_borer_circle_shape);
                    break;
                case 2:
                    textView.setText("确认收货");
                    textView.setTextColor(context.getResources().getColor(R.color.cffffff));
                    textView.setBackgroundResource(R.drawable.yellow_solid_no_borer_circle_shape);
                    break;
                case 3:
                    textView.setText("评价");
                    textView.setTextColor(context.getResources().getColor(R.color.main_color));
                    textView.setBackgroundResource(R.drawable.yellow_no_solid_borer_circle_shape);
                    break;
            }
            // The loop index is copied into a final local so the anonymous listener can read it;
            // position and operators are captured the same way, so a click reports the position
            // this row was bound to.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The code is looked up again from the captured array and mapped to exactly
                    // one listener method.
                    switch (operators[finalI]){
                        case 0:
                            onOrderClickListener.onCancelOrderClick(position);
                            break;
                        case 1:
                            onOrderClickListener.onPayOrderClick(position);
                            break;
                        case 2:
                            onOrderClickListener.onSureReceiveOrderClick(position);
                            break;
                        case 3:
                            onOrderClickListener.onCommentsOrderClick(position);
                            break;
                    }
                }
            });
        }
    }
    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields through the matching
     * ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.mShopImage)
        ImageView mShopImage;
        @BindView(R.id.mOrderDetails)
        TextView mOrderDetails;
        @BindView(R.id.mOrderStandard)
        TextView mOrderStandard;
        @BindView(R.id.mOrderPrice)
        TextView mOrderPrice;
        @BindView(R.id.mOrderNum)
        TextView mOrderNum;
        @BindView(R.id.mOperatorLayout)
        LinearLayout mOperatorLayout;
        @BindView(R.id.mOrderCondition)
        TextView mOrderCondition;
        @BindView(R.id.mNum)
        TextView mNum;
        @BindView(R.id.mTotalMoney)
        TextView mTotalMoney;
        @BindView(R.id.mBottom)
        View mBottom;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Callbacks for the four row actions; each receives the adapter position of the order, which
     * the caller can pass to getItem.
     */
    public interface OnOrderClickListener{
        void onCancelOrderClick(int position);
        void onPayOrderClick(int position);
        void onSureReceiveOrderClick(int position);
        void onCommentsOrderClick(int position);
    }
}
