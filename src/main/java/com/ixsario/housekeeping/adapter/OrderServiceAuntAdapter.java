/*
 * Binds each ServicePersonItems entry of the inherited allList into an item_order_service_aunt
 * cell of avatar, name and service name. Cells are recycled through the ViewHolder kept in each
 * view's tag, so the three views are looked up once per inflated cell and refilled on every bind.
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
import com.ixsario.housekeeping.entity.ServiceOrderEntity;
import com.ixsario.housekeeping.utils.RequestOptionsUtils;

import java.util.List;

/**
 * Grid of the staff assigned to a service order: avatar, name and the service each one does.
 */
public class OrderServiceAuntAdapter extends SimpleBaseAdapter<ServiceOrderEntity.ServicePersonItems> {

    public OrderServiceAuntAdapter(Context context, List<ServiceOrderEntity.ServicePersonItems> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_service_aunt, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ServiceOrderEntity.ServicePersonItems item = allList.get(position);
        // The avatar uses the shared options from RequestOptionsUtils. The other adapters here
        // build an inline RequestOptions with an error placeholder instead.
        Glide.with(context).load(item.sImageSrc).apply(RequestOptionsUtils.getDefaultImgRequestOptions()).into(viewHolder.ivIcon);
        // The name is read through getsName(), while the image and service fields are read
        // directly.
        viewHolder.tvName.setText(item.getsName());
        viewHolder.tvService.setText(item.sServiceName);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvService;

        public ViewHolder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.iv_item_order_aunt_icon);
            tvName = (TextView) view.findViewById(R.id.tv_item_order_aunt_name);
            tvService = (TextView) view.findViewById(R.id.tv_item_order_aunt_service);
        }
    }
}
