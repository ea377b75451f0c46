/*
 * Builds list rows for product comments: each row shows the commenter's avatar and nickname, a
 * star rating rounded up, the comment text and up to five attached pictures. getView reuses a
 * recycled row when one is given. It splits the comment's comma-separated image string into the
 * imgUrl array, then shows or hides two picture rows and their image views by image count before
 * loading each picture with Glide. The same image list goes to the click listeners, so tapping the
 * n-th picture opens a large-picture view at index n. imgUrl is a field that every getView call
 * overwrites.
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

public class GoodsPingLunAdapter extends SimpleBaseAdapter<CommentEntity> {


    /**
     * The context and allList used in getView are inherited from SimpleBaseAdapter, which receives
     * them here.
     */
    public GoodsPingLunAdapter(Context context, List<CommentEntity> allList) {
        super(context, allList);
    }

    /**
     * Image URLs of the row currently being bound. Every path at the top of getView reassigns it,
     * and its length then picks how many picture slots to fill.
     */
    private String[] imgUrl;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled row, a new one is inflated and its holder kept in the view's tag.
        // Otherwise the holder is taken back from the tag, so view lookups happen once per row
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_pinglun, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // iScore is parsed as a decimal and rounded up, e.g. "3.2" gives 4 stars. A null or
        // non-numeric score makes parseDouble throw.
        viewHolder.rbPinglun.setStar((float) Math.ceil(Double.parseDouble(allList.get(position).iScore)));
        // The rating is display-only inside a row.
        viewHolder.rbPinglun.setClickable(false);
        viewHolder.tvItemPinglunContent.setText(allList.get(position).sContent);
        // A fresh list is built on each call, so each row's listeners keep their own image list
        // instead of one shared between rows.
        List<String> arraylist=new ArrayList<>();
        // Empty image string: both picture rows are hidden and imgUrl is set to null, so none of
        // the count branches below run.
        if (StringUtils.isEmpty(allList.get(position).sImageSrc)) {
            viewHolder.llItemPinglun1.setVisibility(View.GONE);
            viewHolder.llItemPinglun2.setVisibility(View.GONE);
            imgUrl = null;
            arraylist.clear();
        } else if (allList.get(position).sImageSrc.contains(",")) {
            imgUrl = allList.get(position).sImageSrc.split(",");
            arraylist.clear();
            for (int i = 0; i < imgUrl.length; i++) {
                arraylist.add(imgUrl[i]);
            }
        } else {
            // Single URL: it is wrapped in a one-element list and array. The count branch for one
            // image then applies the same layout again.
            arraylist.clear();
            arraylist.add(allList.get(position).sImageSrc);
            imgUrl = new String[]{allList.get(position).sImageSrc};
            viewHolder.llItemPinglun1.setVisibility(View.VISIBLE);
            viewHolder.llItemPinglun2.setVisibility(View.GONE);
            viewHolder.ivItemPinglun2.setVisibility(View.GONE);
            viewHolder.ivItemPinglun3.setVisibility(View.GONE);
        }

        // Count branches: one to three images use only the first picture row, and four or five
        // also show the second row. A recycled row may still carry the previous comment's
        // visibility, so each branch resets the rows and slots it relies on.
        if (imgUrl != null && imgUrl.length == 1) {
            viewHolder.llItemPinglun1.setVisibility(View.VISIBLE);
            viewHolder.llItemPinglun2.setVisibility(View.GONE);
            viewHolder.ivItemPinglun2.setVisibility(View.GONE);
            viewHolder.ivItemPinglun3.setVisibility(View.GONE);

            // Every picture load falls back to the R.mipmap.text image if it fails.
            Glide.with(context).load(imgUrl[0])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun1);
        } else if (imgUrl != null && imgUrl.length == 2) {
            // Two images: slots 1 and 2 of the first row are shown, while slot 3 and the second
            // row are hidden.
            viewHolder.llItemPinglun1.setVisibility(View.VISIBLE);
            viewHolder.llItemPinglun2.setVisibility(View.GONE);
            viewHolder.ivItemPinglun2.setVisibility(View.VISIBLE);
            viewHolder.ivItemPinglun3.setVisibility(View.GONE);

            Glide.with(context).load(imgUrl[0])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun1);
            Glide.with(context).load(imgUrl[1])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun2);
        } else if (imgUrl != null && imgUrl.length == 3) {
            // Three images fill the first row; the second row stays hidden.
            viewHolder.llItemPinglun1.setVisibility(View.VISIBLE);
            viewHolder.llItemPinglun2.setVisibility(View.GONE);
            viewHolder.ivItemPinglun2.setVisibility(View.VISIBLE);
            viewHolder.ivItemPinglun3.setVisibility(View.VISIBLE);

            Glide.with(context).load(imgUrl[0])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun1);
            Glide.with(context).load(imgUrl[1])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun2);
            Glide.with(context).load(imgUrl[2])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun3);
        } else if (imgUrl != null && imgUrl.length == 4) {
            // Four images: the first row is full, slot 4 of the second row is shown and slot 5 is
            // hidden.
            viewHolder.llItemPinglun1.setVisibility(View.VISIBLE);
            viewHolder.llItemPinglun2.setVisibility(View.VISIBLE);
            viewHolder.ivItemPinglun2.setVisibility(View.VISIBLE);
            viewHolder.ivItemPinglun3.setVisibility(View.VISIBLE);
            viewHolder.ivItemPinglun4.setVisibility(View.VISIBLE);
            viewHolder.ivItemPinglun5.setVisibility(View.GONE);

            Glide.with(context).load(imgUrl[0])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun1);
            Glide.with(context).load(imgUrl[1])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun2);
            Glide.with(context).load(imgUrl[2])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun3);
            Glide.with(context).load(imgUrl[3])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun4);
        } else if (imgUrl != null && imgUrl.length == 5) {
            // Five images: every slot in both rows is shown.
            viewHolder.llItemPinglun1.setVisibility(View.VISIBLE);
            viewHolder.llItemPinglun2.setVisibility(View.VISIBLE);
            viewHolder.ivItemPinglun2.setVisibility(View.VISIBLE);
            viewHolder.ivItemPinglun3.setVisibility(View.VISIBLE);
            viewHolder.ivItemPinglun4.setVisibility(View.VISIBLE);
            viewHolder.ivItemPinglun5.setVisibility(View.VISIBLE);

            Glide.with(context).load(imgUrl[0])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun1);
            Glide.with(context).load(imgUrl[1])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun2);
            Glide.with(context).load(imgUrl[2])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun3);
            Glide.with(context).load(imgUrl[3])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun4);
            Glide.with(context).load(imgUrl[4])
                    .apply(new RequestOptions().error(R.mipmap.text))
                    .into(viewHolder.ivItemPinglun5);
        }
        // The avatar loads on every path and falls back to R.mipmap.defaultimg if it fails.
        Glide.with(context).load(allList.get(position).sMemberImageSrc)
                .apply(new RequestOptions().error(R.mipmap.defaultimg))
                .into(viewHolder.ivItemPinglunHead);
        viewHolder.tvItemPinglunName.setText(allList.get(position).sNickname);
        viewHolder.tvItemPinglunContent.setText(allList.get(position).sContent);

        // Listeners are reattached on every bind, so a recycled row opens the current comment's
        // images and not those of the comment it showed before.
        setonClickListener(viewHolder,arraylist);

        return convertView;
    }

    /**
     * Attaches one listener per picture slot, and slot n opens HouseUtils.lookBigPicture at index
     * n of this row's list. arraylist is final so the anonymous listeners can capture it.
     */
    private void setonClickListener(ViewHolder viewHolder, final List<String> arraylist) {
        viewHolder.ivItemPinglun1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseUtils.lookBigPicture(context,arraylist,0);
            }
        });
        viewHolder.ivItemPinglun2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseUtils.lookBigPicture(context,arraylist,1);
            }
        });
        viewHolder.ivItemPinglun3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseUtils.lookBigPicture(context,arraylist,2);
            }
        });
        viewHolder.ivItemPinglun4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseUtils.lookBigPicture(context,arraylist,3);
            }
        });
        viewHolder.ivItemPinglun5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseUtils.lookBigPicture(context,arraylist,4);
            }
        });
    }

    static class ViewHolder {
        @BindView(R.id.iv_item_pinglun_head)
        ImageView ivItemPinglunHead;
        @BindView(R.id.tv_item_pinglun_name)
        TextView tvItemPinglunName;
        @BindView(R.id.rb_pinglun)
        RatingBar rbPinglun;
        @BindView(R.id.tv_item_pinglun_content)
        TextView tvItemPinglunContent;
        @BindView(R.id.iv_item_pinglun1)
        ImageView ivItemPinglun1;
        @BindView(R.id.iv_item_pinglun2)
        ImageView ivItemPinglun2;
        @BindView(R.id.iv_item_pinglun3)
        ImageView ivItemPinglun3;
        @BindView(R.id.ll_item_pinglun1)
        LinearLayout llItemPinglun1;
        @BindView(R.id.iv_item_pinglun4)
        ImageView ivItemPinglun4;
        @BindView(R.id.iv_item_pinglun5)
        ImageView ivItemPinglun5;
        @BindView(R.id.ll_item_pinglun2)
        LinearLayout llItemPinglun2;

        public ViewHolder(View view) {
            // Binding runs only when the row view is first inflated; recycled rows reuse the
            // holder from the tag.
            ButterKnife.bind(this, view);
        }
    }
}
