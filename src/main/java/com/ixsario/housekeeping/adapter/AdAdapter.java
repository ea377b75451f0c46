/*
 * Supplies the banner pages of a rolling view pager, one new ImageView per AdModel. Type 1 entries
 * load their image source; any other type shows a fixed local image that opens the login screen
 * when tapped. Every load falls back to the same error image.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.aboutme.LoginActivity;
import com.ixsario.housekeeping.entity.AdModel;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

public class AdAdapter extends StaticPagerAdapter {

    private List<AdModel> bannerEntities;
    private Context context;

    public AdAdapter(List<AdModel> bannerEntities, Context context) {
        this.bannerEntities = bannerEntities;
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A fresh ImageView is created on each call; no view is reused.
        ImageView imageView = new ImageView(container.getContext());
        if (bannerEntities.get(position).type == 1) {
            Glide.with(context).load(bannerEntities.get(position).sImageSrc).apply(new RequestOptions().error(R.mipmap.text)).into(imageView);
        }
        else {
            Glide.with(context).load(R.mipmap.img_new_coup).apply(new RequestOptions().error(R.mipmap.text)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the adapter's stored context, not the container's, to start the
                    // activity.
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            });
        }
        return imageView;
    }

    @Override
    public int getCount() {
        // One page per entry, so an empty list yields no pages.
        return bannerEntities.size();
    }
}
