/*
 * Binds each ClassEntity of the inherited allList into an item_class row showing its image, its
 * name, and its price with ¥ before it and 起 after it. Rows are recycled through the ViewHolder
 * kept in the view's tag, so views are looked up only when a row is first inflated. The image,
 * name and price are set again on every bind, so a reused row shows no leftovers.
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
import com.ixsario.housekeeping.entity.ClassEntity;
import com.ixsario.housekeeping.utils.PreUtils;

import java.util.List;

/**
 * The services of a category: image, name and starting price. Clicks are handled by the caller's
 * list.
 */
public class ClassAdapter extends SimpleBaseAdapter<ClassEntity> {

    public ClassAdapter(Context context, List<ClassEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated without attaching it to the parent; the list view adds it
            // itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClassEntity entity = allList.get(position);
        // sImageSrc is loaded as it is. A failed load shows R.mipmap.text.
        Glide.with(context).load(entity.sImageSrc).apply(new RequestOptions().error(R.mipmap.text)).into(viewHolder.ivIcon);
        viewHolder.tvName.setText(entity.sName);
        // dPrice is the starting price (起步价钱).
        viewHolder.tvPrice.setText("¥" + PreUtils.doubleTwo(entity.dPrice) + "起");
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvPrice;

        public ViewHolder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.iv_item_class_icon);
            tvName = (TextView) view.findViewById(R.id.tv_item_class_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_item_class_price);
        }
    }
}
