/*
 * Shows a user's comments, one row each, with star score, time, underlined service name, text and
 * an optional grid of image thumbnails. The constructor works out one thumbnail size from the
 * screen and two dimension resources. getView then rebuilds the image grid for the row: it parses
 * a comma-separated URL string, makes rows of up to three square ImageViews, and loads each image
 * with Glide. Clicking a thumbnail opens the full picture list at that image's index.
 */
package com.ixsario.housekeeping.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.CommentListEntity;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.RequestOptionsUtils;
import com.example.weight.utils.AppUtils;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsAdapter extends SimpleBaseAdapter<CommentListEntity> {
    /**
     * Side length in pixels of each square thumbnail, worked out once and shared by every row.
     */
    int width;
    public MyCommentsAdapter(Context context, List<CommentListEntity> allList) {
        super(context, allList);
        // The context is cast to Activity, so the adapter must be built with an Activity. The cast
        // to int covers the difference, and the division by 3 is then integer division. For
        // example, with a first value of 1081, dp75 of 150 and content_padding of 30, the result
        // is (1081 - 300 - 60) / 3 = 240.
        width = (int) (AppUtils.getScreenHW((Activity) context)[0] - context.getResources().getDimension(R.dimen.dp75) * 2
                - context.getResources().getDimension(R.dimen.content_padding) * 2) / 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_comments_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentListEntity entity = allList.get(position);
        viewHolder.mRatingBar.setStar(entity.iScore);
        viewHolder.mCommentsTime.setText(HouseUtils.getTime(entity.dCreateTime));
        viewHolder.mCommentsService.setText(entity.sName);
        // setFlags replaces all of the paint's flags with the underline flag, not just adding it.
        viewHolder.mCommentsService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.mCommentsDetails.setText(entity.sContent);
        // A recycled row still holds the thumbnails of its earlier comment, so they are cleared
        // before new ones are added. With an empty sImageSrc the container stays empty.
        viewHolder.mCommentsUrlLayout.removeAllViews();
        if (!StringUtils.isEmpty(entity.sImageSrc)) {
            String[] imageUrls = entity.sImageSrc.split(",");
            int i;
            int j = 0;
            final List<String> arrayList = new ArrayList<>();
            // Each pass adds one horizontal row with a top margin. j moves on only when an image
            // is added, so 7 URLs give rows of 3, 3 and 1.
            while (j < imageUrls.length) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) context.getResources().getDimension(R.dimen.dp10);
                viewHolder.mCommentsUrlLayout.addView(linearLayout, params);

                // All three slots are always visited, and the inner check skips the empty slots of
                // the last row.
                for (i = 0; i < 3; i++) {
                    if (j < imageUrls.length) {
                        ImageView imageView = new ImageView(context);
                        // The view id is the URL's index, and it matches that URL's position in
                        // arrayList because URLs are added in the same order. The click handler
                        // uses it as the starting index.
                        imageView.setId(j);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                        layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.content_padding);
                        imageView.setImageResource(R.mipmap.defaultimg);
                        // arrayList holds every URL of this comment, since it is made once per
                        // getView call, so the viewer can page through all of the comment's
                        // images.
                        arrayList.add(imageUrls[j]);
                        // The default image is set first, so the slot shows it until Glide
                        // finishes loading.
                        Glide.with(context).load(imageUrls[j]).apply(RequestOptionsUtils.getDefaultImageRequestOptions()).into(imageView);
                        linearLayout.addView(imageView, layoutParams);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HouseUtils.lookBigPicture(context, arrayList, v.getId());
                            }
                        });
                        j++;
                    }
                }
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mCommentsTime)
        TextView mCommentsTime;
        @BindView(R.id.mCommentsService)
        TextView mCommentsService;
        @BindView(R.id.mRatingBar)
        RatingBar mRatingBar;
        @BindView(R.id.mCommentsDetails)
        TextView mCommentsDetails;
        @BindView(R.id.mCommentsUrlLayout)
        LinearLayout mCommentsUrlLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
