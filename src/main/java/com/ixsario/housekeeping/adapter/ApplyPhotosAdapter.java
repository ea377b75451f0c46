/*
 * Lays out applied photos as square cells and reports add and delete taps to a listener. A final
 * empty entry in allList acts as the add slot. Every other entry is loaded as an image and gets a
 * visible delete area. The cell size is computed once in the constructor from the screen width, so
 * that three cells fit in a row.
 */
package com.ixsario.housekeeping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixsario.housekeeping.R;
import com.example.weight.utils.AppUtils;
import com.example.weight.utils.StringUtils;

import java.util.List;

/*
 * 申请的图片
 * */
public class ApplyPhotosAdapter extends SimpleBaseAdapter<String> {

    /**
     * Gets both callbacks with the tapped row's position; it is called without a null check, so it
     * must not be null.
     */
    OnAddPhotoClickListener onAddPhotoClickListener;
    /**
     * Side length in pixels of each square photo cell.
     */
    int width;

    public ApplyPhotosAdapter(Context context, List<String> allList, OnAddPhotoClickListener onAddPhotoClickListener) {
        super(context, allList);
        this.onAddPhotoClickListener = onAddPhotoClickListener;

        // Screen width minus 3 × dp7, 2 × dp10 and 2 × content_padding, split three ways and
        // truncated. With 1080 px and dimens of 21, 30 and 45 px: (1080 − 63 − 60 − 90) / 3 = 289.
        // The context must be an Activity for this cast.
        width = (int) ((AppUtils.getScreenHW(((Activity) context))[0]
                - context.getResources().getDimension(R.dimen.dp7) * 3
                - context.getResources().getDimension(R.dimen.dp10) * 2
                - context.getResources().getDimension(R.dimen.content_padding) * 2) / 3);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.include_photo_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The holder's existing layout params are changed in place on each bind, so recycled cells
        // get the same size too.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.mAddImage.getLayoutParams();
        params.width = width;
        params.height = width;

        // Only the last entry, and only when it is empty, becomes the add slot; an empty entry
        // anywhere else is loaded like a photo.
        if (position == allList.size() - 1 && StringUtils.isEmpty(allList.get(position))) {
            viewHolder.mAddImage.setEnabled(true);
            Glide.with(context).load(R.mipmap.addimage).into(viewHolder.mAddImage);
            viewHolder.mDeleteLayout.setVisibility(View.GONE);
            viewHolder.mAddImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAddPhotoClickListener.onAddPhotoClick(position);
                }
            });
        } else {
            Glide.with(context).load(allList.get(position)).into(viewHolder.mAddImage);
            // Photos are disabled, which turns off their image tap; the add slot below re-enables
            // it.
            viewHolder.mAddImage.setEnabled(false);
            viewHolder.mDeleteLayout.setVisibility(View.VISIBLE);
        }

        // Set on every cell, but the delete area is hidden on the add slot, so only photo cells
        // can report a delete.
        viewHolder.mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddPhotoClickListener.onDeletePhotoClick(position);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.mAddImage)
        ImageView mAddImage;
        @BindView(R.id.mDeleteLayout)
        LinearLayout mDeleteLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The adapter only reports positions; changing allList and refreshing the adapter is left to
     * the implementer.
     */
    public interface OnAddPhotoClickListener {
        void onAddPhotoClick(int position);

        void onDeletePhotoClick(int position);
    }
}
