/*
 * Shows a list of MessageEntity items, one row per message, with the title and a formatted
 * creation time. getView reuses rows handed back by the list: a new row is inflated and gets a
 * ViewHolder stored as its tag, and a recycled row gets its holder back from that tag. Because
 * rows are reused, every field of the holder is set again on each call.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.MessageEntity;
import com.ixsario.housekeeping.utils.HouseUtils;

import java.util.List;

public class MsgAdapter extends SimpleBaseAdapter<MessageEntity> {
    public MsgAdapter(Context context, List<MessageEntity> allList) {
        super(context, allList);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itme_msg, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches are needed, since a recycled row may still hold the visibility set for an
        // earlier message; unread messages hide the view with id itemView and read ones show it.
        if(allList.get(position).bIsReaded== false)
        {
            viewHolder.itemView.setVisibility(View.GONE);
        }else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
        }
        viewHolder.tvItemMsgTitle.setText(allList.get(position).sTitle);
        viewHolder.tvItemMsgTime.setText(HouseUtils.getTime(allList.get(position).dCreateTime));
        return convertView;
    }
    /**
     * ButterKnife.bind fills the annotated fields from the row view, so the row layout must
     * contain all three ids.
     */
    class ViewHolder {
        @BindView(R.id.tv_item_msg_title)
        TextView tvItemMsgTitle;
        @BindView(R.id.tv_item_msg_time)
        TextView tvItemMsgTime;
        @BindView(R.id.itemView)
        View itemView;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
