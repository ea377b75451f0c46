/*
 * Fills each grid cell with a related service's image, loaded by Glide, and its name, reusing
 * recycled cells through a holder kept in the view's tag.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.ServiceKindEntity;
import com.ixsario.housekeeping.utils.RequestOptionsUtils;

import java.util.List;

/**
 * Grid of related services: icon and name. The twin of AboutGoodsAdapter; clicks are handled by
 * the caller's grid.
 */
public class AboutServiceAdapter extends SimpleBaseAdapter<ServiceKindEntity> {

    public AboutServiceAdapter(Context context, List<ServiceKindEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated only when there is no view to recycle; its holder is cached in
        // the tag so later binds skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_about_service, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ServiceKindEntity entity = allList.get(position);
        // Glide replaces any earlier load on this ImageView, so a recycled cell does not keep
        // showing the previous service's image.
        Glide.with(context).load(entity.sImageSrc).apply(RequestOptionsUtils.getShopRequestOptions()).into(viewHolder.ivIcon);
        viewHolder.tvName.setText(entity.sName);
        return convertView;
    }

    /**
     * Caches the icon and name views of one cell; it is created once per inflated view.
     */
    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public ViewHolder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.iv_item_about_service_icon);
            tvName = (TextView) view.findViewById(R.id.tv_item_about_service_name);
        }
    }
}
