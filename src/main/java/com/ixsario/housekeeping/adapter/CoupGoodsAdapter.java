/*
 * Lists coupon-linked goods from a list of CoupGoodsEntity items, reusing recycled rows through a
 * tag-held ViewHolder. Each row loads the service image with Glide from a URL built by HouseUtils,
 * and shows the name and price. The old-price view is always hidden here, so the shared goods row
 * layout shows only the current price.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.CoupGoodsEntity;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.view.CornerImageView;

import java.util.List;

public class CoupGoodsAdapter extends SimpleBaseAdapter<CoupGoodsEntity> {

    public CoupGoodsAdapter(Context context, List<CoupGoodsEntity> allList) {
        super(context,allList);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            // Only a fresh row is inflated and gets a new holder as its tag; a recycled row
            // returns the holder it was first given.
            convertView= LayoutInflater.from(context).inflate(R.layout.itme_goods,parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder)convertView.getTag();
        }
        // If the image fails to load, Glide shows the fixed error drawable instead, so a recycled
        // row does not keep the previous item's picture.
        Glide.with(context).load(HouseUtils.getImgUrl(allList.get(position).sServiceImageSrc))
                .apply(new RequestOptions().error(R.mipmap.text)).into(viewHolder.civItemGoodsIcon);
        viewHolder.tvItemGoodsName.setText(allList.get(position).sServiceName);
        // PreUtils.doubleTwo formats dPrice for display in the price view.
        viewHolder.tvItemGoodsPrice.setText(PreUtils.doubleTwo(allList.get(position).dPrice));
        // Hidden on every bind, so no recycled row can show an old price in this list.
        viewHolder.tvItemGoodsOldprice.setVisibility(View.GONE);
        return convertView;
    }
    class  ViewHolder {
        @BindView(R.id.civ_item_goods_icon)
        CornerImageView civItemGoodsIcon;
        @BindView(R.id.tv_item_goods_name)
        TextView tvItemGoodsName;
        @BindView(R.id.tv_item_goods_price)
        TextView tvItemGoodsPrice;
        @BindView(R.id.tv_item_goods_oldprice)
        TextView tvItemGoodsOldprice;
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
