/*
 * Binds each ZhouQiEntity of the inherited allList into an item_zhouqi row that shows its name.
 * The row is styled as selected or not from the entity's isSelect. Rows are recycled through the
 * ViewHolder kept in each view's tag. This adapter only reads isSelect; after the flag changes,
 * the list must be rebound for the new look to appear.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.ZhouQiEntity;

import java.util.List;

/**
 * Service-cycle choices of SelectZhouQiDialog: the name, and a check mark on the selected one.
 * The dialog flips isSelect and handles the row clicks.
 */
public class ZhouQiAdapter extends SimpleBaseAdapter<ZhouQiEntity> {

    public ZhouQiAdapter(Context context, List<ZhouQiEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zhouqi, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ZhouQiEntity entity = allList.get(position);
        viewHolder.tvName.setText(entity.strName);
        // Both branches set the text colour and the icon, so a recycled row never keeps the
        // previous row's selected look. A selected row gets main_color and the checked icon; any
        // other row gets c333333 and the unchecked one.
        if (entity.isSelect) {
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.main_color));
            viewHolder.ivSelect.setImageResource(R.mipmap.cheked);
        } else {
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.c333333));
            viewHolder.ivSelect.setImageResource(R.mipmap.nocheked);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        ImageView ivSelect;

        public ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_item_zhouqi_name);
            ivSelect = (ImageView) view.findViewById(R.id.iv_item_zhouqi_select);
        }
    }
}
