/*
 * Binds each CartEntity of the inherited allList into a recycled item_car_list row and passes
 * every user action to one CartOnClickListener. getView takes the ViewHolder stored in the row's
 * tag and fills the select icon, first image, name, getDetail text and price. It then shows the
 * quantity controls only for goods rows. The quantity EditText carries at most one TextWatcher,
 * tracked in the holder, so each bind replaces it with one bound to the current position.
 * Callbacks receive the row's position into allList, not the entity itself.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.weight.utils.StringUtils;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.CartEntity;
import com.ixsario.housekeeping.utils.PreUtils;

import java.util.List;

/**
 * Cart rows: a select toggle, image, name, a detail line by order type and the price. Goods rows
 * (iOrderType 2) also get minus / quantity / plus; the quantity field reports typed text through
 * editAction. Every action goes to the CartOnClickListener with the row's position.
 */
public class CarListAdapter extends SimpleBaseAdapter<CartEntity> {

    /**
     * Receiver of the select, plus, minus and edit actions, set once in the constructor.
     */
    private CartOnClickListener cartOnClickListener;

    public CarListAdapter(Context context, CartOnClickListener cartOnClickListener, List<CartEntity> allList) {
        super(context, allList);
        this.cartOnClickListener = cartOnClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its views looked up. A recycled row reuses the holder
        // saved in its tag, so every field below must be set on each bind, or stale values from
        // another row remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CartEntity entity = allList.get(position);
        viewHolder.ivSelect.setImageResource(entity.isSelect ? R.mipmap.all_select : R.mipmap.all_cancel);
        // 多张图片时只显示第一张
        String img = entity.sImageSrc;
        // For "a.jpg,b.jpg" Glide gets "a.jpg". A value without a comma is loaded as it is.
        if (!StringUtils.isEmpty(img) && img.contains(",")) {
            img = img.split(",")[0];
        }
        Glide.with(context).load(img).apply(new RequestOptions().error(R.mipmap.text)).into(viewHolder.ivIcon);
        viewHolder.tvName.setText(entity.sName);
        viewHolder.tvSpec.setText(getDetail(entity));
        viewHolder.tvPrice.setText("¥" + PreUtils.doubleTwo(entity.dPrice));

        // The old watcher is removed before the text is set, so a recycled row does not report
        // the new value under its old position.
        if (viewHolder.watcher != null) {
            viewHolder.etNum.removeTextChangedListener(viewHolder.watcher);
            viewHolder.watcher = null;
        }
        // Only goods rows have an editable quantity. For other types the controls are hidden, and
        // the holder's watcher stays null after the removal above.
        if (entity.iOrderType == 2) {
            viewHolder.llNum.setVisibility(View.VISIBLE);
            // The text is set before the watcher is attached, so filling the row does not itself
            // call editAction.
            viewHolder.etNum.setText(String.valueOf(entity.iSumNumber));
            viewHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit is passed on as raw text, including an empty field while the user
                    // clears it. Turning it into a number is left to the listener.
                    cartOnClickListener.editAction(position, s.toString());
                }
            };
            viewHolder.etNum.addTextChangedListener(viewHolder.watcher);
        } else {
            viewHolder.llNum.setVisibility(View.GONE);
        }

        // setOnClickListener replaces the listener of a recycled row, so a tap reports the
        // position of the current bind. The plus and minus listeners are set on every row, but for
        // non-goods rows they sit inside the hidden llNum.
        viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartOnClickListener.selectAction(position);
            }
        });
        viewHolder.tvJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartOnClickListener.jiaAction(position);
            }
        });
        viewHolder.tvJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartOnClickListener.jianAction(position);
            }
        });
        return convertView;
    }

    /**
     * The second line by order type: 0 daily (time, aunts, visits), 1 other service (amount and
     * spec), 2 goods (spec), 3 package (what it includes).
     */
    private String getDetail(CartEntity entity) {
        // Null text fields become empty strings here. For example, a daily row with a null start
        // time, 2 aunts and 4 visits gives "服务时间：" followed by a newline and "2人 × 4次".
        switch (entity.iOrderType) {
            case 0:
                return "服务时间：" + (entity.sStartTime == null ? "" : entity.sStartTime)
                        + "\n" + entity.iAuntCount + "人 × " + entity.iServiceTimes + "次";
            case 1:
                // With iMEASValue 3, sUM "平米" and sSpecName "深度" this gives "规格：3平米 深度". With
                // iMEASValue 0 the amount and unit are dropped, giving "规格：深度".
                return "规格：" + (entity.iMEASValue > 0 ? entity.iMEASValue + (entity.sUM == null ? "" : entity.sUM) + " " : "")
                        + (entity.sSpecName == null ? "" : entity.sSpecName);
            case 2:
                return "规格：" + (entity.sSpecName == null ? "" : entity.sSpecName);
            case 3:
                return "套餐包含：" + (entity.sServiceItems == null ? "" : entity.sServiceItems);
            default:
                return "";
        }
    }

    /**
     * Holds the row's views, found once per inflated row, plus the watcher currently attached to
     * etNum.
     */
    static class ViewHolder {
        ImageView ivSelect;
        ImageView ivIcon;
        TextView tvName;
        TextView tvSpec;
        TextView tvPrice;
        LinearLayout llNum;
        TextView tvJian;
        EditText etNum;
        TextView tvJia;
        /**
         * The watcher attached by the last bind, kept so the next bind can remove it before
         * reusing the row.
         */
        TextWatcher watcher;

        public ViewHolder(View view) {
            ivSelect = (ImageView) view.findViewById(R.id.iv_item_car_select);
            ivIcon = (ImageView) view.findViewById(R.id.iv_item_car_icon);
            tvName = (TextView) view.findViewById(R.id.tv_item_car_name);
            tvSpec = (TextView) view.findViewById(R.id.tv_item_car_spec);
            tvPrice = (TextView) view.findViewById(R.id.tv_item_car_price);
            llNum = (LinearLayout) view.findViewById(R.id.ll_item_car_num);
            tvJian = (TextView) view.findViewById(R.id.tv_item_car_jian);
            etNum = (EditText) view.findViewById(R.id.et_item_car_num);
            tvJia = (TextView) view.findViewById(R.id.tv_item_car_jia);
        }
    }

    /**
     * Each callback gets the row's index into allList. editAction also gets the quantity field's
     * current text.
     */
    public interface CartOnClickListener {
        void selectAction(int iPostion);

        void jiaAction(int iPostion);

        void jianAction(int iPostion);

        void editAction(int iPostion, String text);
    }
}
