/*
 * Binds each CoupGoodsEntity of the inherited allList into an item_coup_service row of service
 * image, service name and price with ¥ before it. Rows are recycled through the ViewHolder kept in
 * each view's tag, so the three views are looked up once per inflated row and refilled on every
 * bind.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.CoupGoodsEntity;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;

import java.util.List;

/**
 * The services a coupon covers: image, name and price, as CoupGoodsAdapter shows goods. Clicks
 * are handled by the caller's list.
 */
public class CoupServiceAdapter extends SimpleBaseAdapter<CoupGoodsEntity> {

    public CoupServiceAdapter(Context context, List<CoupGoodsEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coup_service, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CoupGoodsEntity entity = allList.get(position);
        // The service image path is passed through HouseUtils.getImgUrl before loading.
        // ClassAdapter, by contrast, loads its sImageSrc as it is. A failed load shows
        // R.mipmap.text.
        Glide.with(context).load(HouseUtils.getImgUrl(entity.sServiceImageSrc))
                .apply(new RequestOptions().error(R.mipmap.text)).into(viewHolder.ivIcon);
        // The service's own name and price fields of the coupon entity are used here, not fields
        // of the coupon itself.
        viewHolder.tvName.setText(entity.sServiceName);
        viewHolder.tvPrice.setText("¥" + PreUtils.doubleTwo(entity.dPrice));
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvPrice;

        public ViewHolder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.iv_item_coup_service_icon);
            tvName = (TextView) view.findViewById(R.id.tv_item_coup_service_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_item_coup_service_price);
        }
    }
}
