/*
 * Fills category-grid cells with an icon loaded by Glide and a name. allList is the list being
 * shown and allServiceKind the full category list, while isAll picks expanded or collapsed mode.
 * In expanded mode, a null entry in a list longer than eight becomes a 收起 (collapse) cell. In
 * collapsed mode with more than eight categories, positions 0 to 6 show categories and every
 * position from 7 on shows a 全部 (all) cell.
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
import com.ixsario.housekeeping.entity.ServiceKindEntity;
import com.ixsario.housekeeping.utils.RequestOptionsUtils;

import java.util.List;

public class IndexClassAdapter extends SimpleBaseAdapter<ServiceKindEntity> {
    private List<ServiceKindEntity> allServiceKind; //所有的数据
    /**
     * When true, the expanded list is shown and a null entry marks the collapse cell. When false,
     * the grid is collapsed and cells are chosen by position.
     */
    private boolean isAll;

    /**
     * allList and allServiceKind are kept separately, so the collapsed mode can check the full
     * category count while showing the shorter list.
     */
    public IndexClassAdapter(Context context, List<ServiceKindEntity> allList, List<ServiceKindEntity> allServiceKind,boolean isAll) {
        super(context, allList);
        this.isAll=isAll;
        this.allServiceKind = allServiceKind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_class, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if(isAll){ //是否显示全部
            //如果所有的小于等于8个
            if(allList.size()<=8){
                // With eight or fewer items every cell is a plain category.
                Glide.with(context).load(allList.get(position).sImageSrc).
                        apply(RequestOptionsUtils.getDefaultImgRequestOptions()).into(viewHolder.ivItemIndexClassIcon);
                viewHolder.tvItemIndexClassName.setText(allList.get(position).sName);
            }else if(allList.get(position)==null){
                // In a longer expanded list, a null entry stands for the collapse control and uses
                // the putaway icon.
                Glide.with(context).load(R.mipmap.putaway).
                        apply(RequestOptionsUtils.getDefaultImgRequestOptions()).into(viewHolder.ivItemIndexClassIcon);
                viewHolder.tvItemIndexClassName.setText("收起");
            }else{
                Glide.with(context).load(allList.get(position).sImageSrc).
                        apply(RequestOptionsUtils.getDefaultImgRequestOptions()).into(viewHolder.ivItemIndexClassIcon);
                viewHolder.tvItemIndexClassName.setText(allList.get(position).sName);
            }
        }else{
            // The collapse rule checks the full list's size, not allList. For example, with 12
            // categories, positions 0 to 6 show categories and position 7 shows the all cell.
            if(allServiceKind.size()<=8){
                Glide.with(context).load(allList.get(position).sImageSrc).
                        apply(RequestOptionsUtils.getDefaultImgRequestOptions()).into(viewHolder.ivItemIndexClassIcon);
                viewHolder.tvItemIndexClassName.setText(allList.get(position).sName);
            }else{
                if(position<7){
                    Glide.with(context).load(allList.get(position).sImageSrc).
                            apply(RequestOptionsUtils.getDefaultImgRequestOptions()).into(viewHolder.ivItemIndexClassIcon);
                    viewHolder.tvItemIndexClassName.setText(allList.get(position).sName);
                }else{
                    // Position 7 and any later position show the all icon and label in place of a
                    // category.
                    Glide.with(context).load(R.mipmap.all).
                            apply(RequestOptionsUtils.getDefaultImgRequestOptions()).into(viewHolder.ivItemIndexClassIcon);
                    viewHolder.tvItemIndexClassName.setText("全部");
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the cell's icon and name views and is stored in the cell view's tag.
     */
    static class ViewHolder {
        @BindView(R.id.iv_item_index_class_icon)
        ImageView ivItemIndexClassIcon;
        @BindView(R.id.tv_item_index_class_name)
        TextView tvItemIndexClassName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
