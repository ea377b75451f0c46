/*
 * Renders buyer-list rows, each showing a Glide-loaded avatar, the nickname and a purchase count.
 * getView takes the holder back from the recycled row's tag when there is one, or inflates a new
 * row and stores its holder otherwise.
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
import com.ixsario.housekeeping.entity.InsertListEntity;
import com.ixsario.housekeeping.utils.RequestOptionsUtils;

import java.util.List;

public class InserAdapter extends SimpleBaseAdapter<InsertListEntity>{
    public InserAdapter(Context context, List<InsertListEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_insert_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row's entity is read once and used for every field below.
        InsertListEntity bean=allList.get(position);
        // The avatar comes from bean.sImageSrc using the shared default options from
        // RequestOptionsUtils.
        Glide.with(context).load(bean.sImageSrc).apply(RequestOptionsUtils.getDefaultImgRequestOptions()).into(viewHolder.mHeadUrl);
        viewHolder.mName.setText(bean.sNickname);
        // The count is wrapped as 购买数量：N次 (purchase count), e.g. a count of 3 shows 购买数量：3次.
        viewHolder.mTimes.setText("购买数量："+bean.iServiceOrderCount+ "次");
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mName)
        TextView mName;
        @BindView(R.id.mTimes)
        TextView mTimes;
        @BindView(R.id.mTotal)
        TextView mTotal;
        @BindView(R.id.mHeadUrl)
        ImageView mHeadUrl;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
