/*
 * Binds each HelpEntity of the inherited allList into an item_help_center row showing its title
 * and its creation time formatted by HouseUtils.getTime. Rows are recycled through the ViewHolder
 * kept in each view's tag, so the two text views are looked up once per inflated row and both are
 * refilled on every bind.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.HelpEntity;
import com.ixsario.housekeeping.utils.HouseUtils;

import java.util.List;

/**
 * Help articles: title and time. Clicks are handled by the caller's list (which subtracts the
 * pull-to-refresh header).
 */
public class HelpCenterAdapter extends SimpleBaseAdapter<HelpEntity> {

    public HelpCenterAdapter(Context context, List<HelpEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The position here is an index into allList. The header offset is not handled in this
        // adapter.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_center, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HelpEntity entity = allList.get(position);
        viewHolder.tvTitle.setText(entity.sTitle);
        viewHolder.tvTime.setText(HouseUtils.getTime(entity.dCreateTime));
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvTime;

        public ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_item_help_center_title);
            tvTime = (TextView) view.findViewById(R.id.tv_item_help_center_time);
        }
    }
}
