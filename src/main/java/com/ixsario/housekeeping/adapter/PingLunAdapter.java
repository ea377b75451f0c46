/*
 * Fills each row of a comment list from a CommentEntity: avatar, nickname, time, text, star rating
 * and up to five attached photos. getView inflates item_pinglun only when no recycled view is
 * given and keeps a ViewHolder in the view's tag. setView then rewrites the row for the current
 * position. Photo URLs arrive as one comma-separated string, which setView splits. It decides
 * which thumbnail rows and images are visible and loads each image with Glide. It also gathers the
 * same URLs into a list that every thumbnail's click handler passes to HouseUtils.lookBigPicture,
 * together with that thumbnail's index.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.CommentEntity;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.RatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论内容适配器
 */
public class PingLunAdapter extends SimpleBaseAdapter<CommentEntity> {
    /**
     * context and allList are handed to SimpleBaseAdapter, and getView and setView read them as
     * inherited fields.
     */
    public PingLunAdapter(Context context, List<CommentEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // holder is attached as the tag. Otherwise the tag set here earlier is reused, which works
        // only because every view this adapter returns comes from this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pinglun, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setView(viewHolder, position);
        return convertView;
    }

    private void setView(ViewHolder viewHolder, final int position) {
        // URLs of this row's photos in display order. Each click listener below captures this
        // instance, so every row gets its own list and it is filled before the listeners are set.
        final List<String> arrayList = new ArrayList<>();
        // Stays null unless sImageSrc contains a comma, so the empty and single-image cases skip
        // all the multi-image branches below.
        String[] strImgs = null;

        // The avatar is circle-cropped, and defaultimg is shown if loading fails.
        Glide.with(context).load(allList.get(position).sMemberImageSrc).apply(RequestOptions.circleCropTransform().error(R.mipmap.defaultimg)).into(viewHolder.iv_item_pinglun_head);
        // iScore is a numeric string rounded up to whole stars; for example "3.2" becomes 4.0. A
        // string that parseDouble rejects throws here, and the row is not drawn.
        viewHolder.rb_pinglun.setStar((float) Math.ceil(Double.parseDouble(allList.get(position).iScore)));
        // Disabling clicks keeps the rating display-only.
        viewHolder.rb_pinglun.setClickable(false);
        viewHolder.tv_item_pinglun_name.setText(allList.get(position).sNickname);
        viewHolder.tv_item_pinglun_content.setText(allList.get(position).sContent);
        viewHolder.tv_item_pinglun_time.setText(HouseUtils.getTime(allList.get(position).dCreateTime));

        // With no photos both thumbnail rows are hidden.
        if (StringUtils.isEmpty(allList.get(position).sImageSrc)) {//无图片
            viewHolder.ll_item_pinglun1.setVisibility(View.GONE);
            viewHolder.ll_item_pinglun2.setVisibility(View.GONE);
        } else if (!allList.get(position).sImageSrc.contains(",")) {//1个图片
            viewHolder.ll_item_pinglun1.setVisibility(View.VISIBLE);
            viewHolder.ll_item_pinglun2.setVisibility(View.GONE);
            viewHolder.iv_item_pinglun2.setVisibility(View.GONE);
            viewHolder.iv_item_pinglun3.setVisibility(View.GONE);

            Glide.with(context).load(allList.get(position).sImageSrc).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun1);
            arrayList.add(allList.get(position).sImageSrc);//没有逗号，说明只有1个图片
        } else {
            // For example, "a,b,c" yields three entries, which the length-3 branch below handles.
            strImgs = allList.get(position).sImageSrc.split(",");
        }

        // Each branch sets the visibility of the views it relies on, because a recycled row may
        // still carry the visibility of a row with a different photo count. Two photos keep the
        // first row only, with image three hidden.
        if (strImgs != null && strImgs.length == 2) {//2个图片时
            viewHolder.ll_item_pinglun1.setVisibility(View.VISIBLE);
            viewHolder.ll_item_pinglun2.setVisibility(View.GONE);
            viewHolder.iv_item_pinglun2.setVisibility(View.VISIBLE);
            viewHolder.iv_item_pinglun3.setVisibility(View.GONE);

            Glide.with(context).load(strImgs[0]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun1);
            Glide.with(context).load(strImgs[1]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun2);
            arrayList.clear();
            arrayList.add(strImgs[0]);
            arrayList.add(strImgs[1]);
        } else if (strImgs != null && strImgs.length == 3) {//3个图片
            viewHolder.ll_item_pinglun1.setVisibility(View.VISIBLE);
            viewHolder.ll_item_pinglun2.setVisibility(View.GONE);
            viewHolder.iv_item_pinglun2.setVisibility(View.VISIBLE);
            viewHolder.iv_item_pinglun3.setVisibility(View.VISIBLE);

            Glide.with(context).load(strImgs[0]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun1);
            Glide.with(context).load(strImgs[1]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun2);
            Glide.with(context).load(strImgs[2]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun3);
            arrayList.clear();
            arrayList.add(strImgs[0]);
            arrayList.add(strImgs[1]);
            arrayList.add(strImgs[2]);
        } else if (strImgs != null && strImgs.length == 4) {//4个图片
            // Four photos also show the second row, with image four visible and image five hidden.
            viewHolder.ll_item_pinglun1.setVisibility(View.VISIBLE);
            viewHolder.ll_item_pinglun2.setVisibility(View.VISIBLE);
            viewHolder.iv_item_pinglun2.setVisibility(View.VISIBLE);
            viewHolder.iv_item_pinglun3.setVisibility(View.VISIBLE);
            viewHolder.iv_item_pinglun4.setVisibility(View.VISIBLE);
            viewHolder.iv_item_pinglun5.setVisibility(View.GONE);

            Glide.with(context).load(strImgs[0]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun1);
            Glide.with(context).load(strImgs[1]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun2);
            Glide.with(context).load(strImgs[2]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun3);
            Glide.with(context).load(strImgs[3]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun4);
            arrayList.clear();
            arrayList.add(strImgs[0]);
            arrayList.add(strImgs[1]);
            arrayList.add(strImgs[2]);
            arrayList.add(strImgs[3]);
        } else if (strImgs != null && strImgs.length >= 5) {//5个图片
            viewHolder.ll_item_pinglun1.setVisibility(View.VISIBLE);
            viewHolder.ll_item_pinglun2.setVisibility(View.VISIBLE);
            viewHolder.iv_item_pinglun2.setVisibility(View.VISIBLE);
            viewHolder.iv_item_pinglun3.setVisibility(View.VISIBLE);
            viewHolder.iv_item_pinglun4.setVisibility(View.VISIBLE);
            viewHolder.iv_item_pinglun5.setVisibility(View.VISIBLE);

            Glide.with(context).load(strImgs[0]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun1);
            Glide.with(context).load(strImgs[1]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun2);
            Glide.with(context).load(strImgs[2]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun3);
            Glide.with(context).load(strImgs[3]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun4);
            Glide.with(context).load(strImgs[4]).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(viewHolder.iv_item_pinglun5);
            arrayList.clear();
            arrayList.add(strImgs[0]);
            arrayList.add(strImgs[1]);
            arrayList.add(strImgs[2]);
            arrayList.add(strImgs[3]);
            arrayList.add(strImgs[4]);
        }

        // Listeners are set on every bind so that a recycled view opens this row's list, not the
        // list it captured before. Each index is the view's slot, which matches the list position
        // because views and list entries are filled in the same order.
        viewHolder.iv_item_pinglun1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseUtils.lookBigPicture(context, arrayList, 0);
            }
        });
        viewHolder.iv_item_pinglun2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseUtils.lookBigPicture(context, arrayList, 1);
            }
        });
        viewHolder.iv_item_pinglun3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseUtils.lookBigPicture(context, arrayList, 2);
            }
        });
        viewHolder.iv_item_pinglun4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseUtils.lookBigPicture(context, arrayList, 3);
            }
        });
        viewHolder.iv_item_pinglun5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseUtils.lookBigPicture(context, arrayList, 4);
            }
        });
    }

    /**
     * Holds one row's views. The fields are package-private so the binding class in this package
     * can assign and clear them.
     */
    public static class ViewHolder {
        @BindView(R.id.iv_item_pinglun_head)
        ImageView iv_item_pinglun_head;//用户头像
        @BindView(R.id.tv_item_pinglun_name)
        TextView tv_item_pinglun_name;//用户名
        @BindView(R.id.tv_item_pinglun_time)
        TextView tv_item_pinglun_time;//评论时间
        @BindView(R.id.tv_item_pinglun_content)
        TextView tv_item_pinglun_content;//评论内容
        @BindView(R.id.rb_pinglun)
        RatingBar rb_pinglun;//评分
        @BindView(R.id.iv_item_pinglun1)
        ImageView iv_item_pinglun1;//照片1
        @BindView(R.id.ll_item_pinglun1)
        LinearLayout ll_item_pinglun1;//照片1布局
        @BindView(R.id.ll_item_pinglun2)
        LinearLayout ll_item_pinglun2;//照片2布局
        @BindView(R.id.iv_item_pinglun2)
        ImageView iv_item_pinglun2;//照片2
        @BindView(R.id.iv_item_pinglun3)
        ImageView iv_item_pinglun3;//照片3
        @BindView(R.id.iv_item_pinglun4)
        ImageView iv_item_pinglun4;//照片4
        @BindView(R.id.iv_item_pinglun5)
        ImageView iv_item_pinglun5;//照片5

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
