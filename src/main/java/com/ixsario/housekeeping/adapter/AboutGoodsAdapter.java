/*
 * Adapts a list of goods to rows of an image and a name, using SimpleBaseAdapter's context and
 * allList. Each row reuses a recycled view and its holder when one is passed in, then loads the
 * item's picture with Glide and shop request options. A comma-separated image field shows only its
 * first entry.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.GoodsEntity;
import com.ixsario.housekeeping.utils.RequestOptionsUtils;
import com.example.weight.utils.StringUtils;

import java.util.List;

public class AboutGoodsAdapter extends SimpleBaseAdapter<GoodsEntity> {

    public AboutGoodsAdapter(Context context, List<GoodsEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder stored as the tag; a recycled row gets its holder
        // back from the tag, which skips the view lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_about, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 多张图片时只显示第一张
        if (!StringUtils.isEmpty(allList.get(position).sImageSrc) && allList.get(position).sImageSrc.contains(",")) {
            // For "a.jpg,b.jpg" only "a.jpg" is loaded. A value without a comma, or one the
            // emptiness check rejects, is passed to Glide whole.
            Glide.with(context).load(allList.get(position).sImageSrc.split(",")[0]).apply(RequestOptionsUtils.getShopRequestOptions()).into(viewHolder.ivItemAboutIcon);
        } else {
            Glide.with(context).load(allList.get(position).sImageSrc).apply(RequestOptionsUtils.getShopRequestOptions()).into(viewHolder.ivItemAboutIcon);
        }
        viewHolder.tvItemAboutName.setText(allList.get(position).sName);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_item_about_icon)
        ImageView ivItemAboutIcon;
        @BindView(R.id.tv_item_about_name)
        TextView tvItemAboutName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
