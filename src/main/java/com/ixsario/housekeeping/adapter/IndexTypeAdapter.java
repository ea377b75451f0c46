/*
 * Fills a grid with one image cell per ServiceTypeEntity of the inherited allList. Each cell shows
 * only the tile picture; no name or price is bound. Cells are recycled through the ViewHolder kept
 * in each view's tag, so the image view is looked up once per inflated cell.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.ServiceTypeEntity;

import java.util.List;

/**
 * Home-page grid of service tiles: each cell shows the tile image sIdxImageSrc. Clicks are
 * handled by the caller's grid.
 */
public class IndexTypeAdapter extends SimpleBaseAdapter<ServiceTypeEntity> {

    public IndexTypeAdapter(Context context, List<ServiceTypeEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_type, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // centerCrop fills the cell and crops whatever overflows. A failed load shows
        // R.mipmap.text. The entity is read straight from allList, with no local variable.
        Glide.with(context).load(allList.get(position).sIdxImageSrc)
                .apply(new RequestOptions().centerCrop().error(R.mipmap.text)).into(viewHolder.ivIcon);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;

        public ViewHolder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.iv_item_index_type_icon);
        }
    }
}
