/*
 * Builds the pages of a rolling banner, one ImageView per BannerEntity of the list given to the
 * constructor. getCount tells the pager how many pages there are. getView makes a fresh image view
 * for the requested position, loads its picture with Glide and, when the entity has a link, wires
 * a tap to it.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.weight.utils.StringUtils;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.BannerEntity;
import com.ixsario.housekeeping.utils.PreUtils;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

/**
 * Banner pages: one image per entry. GoodsActivity fills only sPicUrl, the index banners only
 * sImageSrc, so sPicUrl is shown when set, else sImageSrc. A page with a link opens it on tap.
 */
public class BannerAdapter extends StaticPagerAdapter {

    private List<BannerEntity> bannerEntities;
    private Context context;

    public BannerAdapter(List<BannerEntity> bannerEntities, Context context) {
        this.bannerEntities = bannerEntities;
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The entity is final so that the click listener below can still read its link after
        // getView returns.
        final BannerEntity entity = bannerEntities.get(position);
        String url = StringUtils.isEmpty(entity.sPicUrl) ? entity.sImageSrc : entity.sPicUrl;
        // Glide is tied to the constructor's context, not the container's. It loads into the view
        // asynchronously and shows R.mipmap.text when the load fails.
        Glide.with(context).load(url).apply(new RequestOptions().error(R.mipmap.text)).into(imageView);
        // A page without a link gets no listener, so tapping it does nothing.
        if (!StringUtils.isEmpty(entity.sLink)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreUtils.openBrowser(context, entity.sLink);
                }
            });
        }
        return imageView;
    }

    @Override
    public int getCount() {
        return bannerEntities.size();
    }
}
