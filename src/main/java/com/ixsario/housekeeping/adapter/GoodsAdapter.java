/*
 * Fills goods list rows from GoodsEntity items. getView inflates itme_goods and binds a ViewHolder
 * only when no recycled row is passed in; otherwise it reuses the holder kept in the row's tag. It
 * then loads the item's image through Glide and writes the name, the price and the struck-through
 * market price.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.GoodsEntity;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.view.CornerImageView;

import java.util.List;

public class GoodsAdapter extends SimpleBaseAdapter<GoodsEntity> {

    public GoodsAdapter(Context context, List<GoodsEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.itme_goods, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image path goes through HouseUtils.getImgUrl before loading. If the load fails, the
        // mipmap resource named text is shown instead.
        Glide.with(context)
                .load(HouseUtils.getImgUrl(allList.get(position).sImageSrc))
                .apply(new RequestOptions().error(R.mipmap.text))
                .into(viewHolder.civItemGoodsIcon);
        viewHolder.tvItemGoodsName.setText(allList.get(position).sName);
        // The current price is set without a currency sign, while the market price below is
        // prefixed with ¥.
        viewHolder.tvItemGoodsPrice.setText(PreUtils.doubleTwo(allList.get(position).dPrice));
        viewHolder.tvItemGoodsOldprice.setText("¥" + PreUtils.doubleTwo(allList.get(position).dMarketPrice));
        // Applied on every bind, so both newly created and recycled rows show the strike-through.
        viewHolder.tvItemGoodsOldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.civ_item_goods_icon)
        CornerImageView civItemGoodsIcon;
        @BindView(R.id.tv_item_goods_name)
        TextView tvItemGoodsName;
        @BindView(R.id.tv_item_goods_price)
        TextView tvItemGoodsPrice;
        @BindView(R.id.tv_item_goods_oldprice)
        TextView tvItemGoodsOldprice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
