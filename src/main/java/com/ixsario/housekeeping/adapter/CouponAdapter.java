/*
 * Fills coupon list rows from CouponEntity items. When getView is given a recycled row, it reuses
 * the ViewHolder kept in that row's tag. Otherwise it inflates item_coupon and binds a new holder
 * through ButterKnife. Either way, setValues then writes the item at that position into the
 * holder's views. The texts come from the item's type, range and threshold fields, the card
 * background from the coupon type, and the marker image from the visibility and selection flags.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.CouponEntity;
import com.ixsario.housekeeping.utils.PreUtils;
import com.example.weight.utils.StringUtils;

import java.util.List;

public class CouponAdapter extends SimpleBaseAdapter<CouponEntity> {

    public CouponAdapter(Context context, List<CouponEntity> allList) {
        super(context, allList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are only created in this branch, and each gets its holder as a tag, so a recycled
        // row can be cast back from getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_coupon, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every view is rewritten on each call, since a recycled row still shows the previous
        // item's values.
        setValues(allList.get(position), viewHolder);
        return convertView;
    }

    private void setValues(CouponEntity item, ViewHolder viewHolder) {
        try {
            viewHolder.tvName.setText(item.sName);
            String strTime = "发放时间：";
            // The length check guards substring(0, 10), so a "yyyy-MM-dd HH:mm" value becomes
            // "yyyy.MM.dd". Shorter values are shown whole, with dashes turned into dots; none
            // shows no date.
            if (!StringUtils.isEmpty(item.dCreateTime) && item.dCreateTime.length() > 10) {
                strTime = strTime + item.dCreateTime.substring(0, 10).replace("-",".");
                // Coupons of type 1 show only the issue date. Other types add a validity period,
                // where iDay 0 means unlimited and, for example, iDay 30 appends "30天".
                if (item.iCouponType != 1) {
                    strTime = strTime + "\t\t有效期：" + (item.iDay == 0 ? "长期有效" : item.iDay + "天");
                }
                viewHolder.coupTime.setText(strTime);
            } else {
                strTime = strTime + (item.dCreateTime == null ? "" : item.dCreateTime.replace("-","."));
                if (item.iCouponType != 1) {
                    viewHolder.coupTime.setText(strTime + "\t\t有效期：" + (item.iDay == 0 ? "长期有效" : item.iDay + "天"));
                } else {
                    viewHolder.coupTime.setText(strTime);
                }
            }
            // The currency sign is wrapped in small tags so that Html.fromHtml renders it smaller
            // than the amount from PreUtils.doubleTwo.
            viewHolder.coupMoney.setText(Html.fromHtml("<small>¥</small>" + PreUtils.doubleTwo(item.dMoney)));
            // iUseRange 0, 1 and 3 map to fixed scope labels. Any other value, such as 2, shows
            // the item's ServiceNames instead.
            if (item.iUseRange == 0) {
                viewHolder.coupProject.setText("适合项目：全场通用");
            } else if (item.iUseRange == 1) {
                viewHolder.coupProject.setText("适合项目：全部服务项目");
            } else if (item.iUseRange == 3) {
                viewHolder.coupProject.setText("适合项目：全部福利商品");
            } else {
                viewHolder.coupProject.setText("适合项目：" + item.ServiceNames);
            }
            // iType 0 is a threshold coupon, and its label has dMinPrice concatenated as is, not
            // passed through doubleTwo like dMoney. Every other iType is labelled as having no
            // minimum.
            if (item.iType == 0) {
                viewHolder.coupManJian.setText("满" + item.dMinPrice + "使用");
            } else {
                viewHolder.coupManJian.setText("无使用门槛");
            }
            // Visibility is set in both branches so that a recycled row never keeps the previous
            // item's hidden state.
            if (item.isHide) {
                viewHolder.ivSelect.setVisibility(View.GONE);
            } else {
                viewHolder.ivSelect.setVisibility(View.VISIBLE);
            }
            // Type 0 gets the first card background; every other type gets the second.
            if (item.iCouponType == 0) {
                viewHolder.rl11.setBackgroundResource(R.drawable.coupon_bg1);
            } else {
                viewHolder.rl11.setBackgroundResource(R.drawable.coupon_bg2);
            }
            // isSelect chooses between the selected and unselected mark, loaded through Glide into
            // the same ImageView whose visibility isHide controls.
            if (item.isSelect) {
                Glide.with(context).load(R.mipmap.coup_sele).into(viewHolder.ivSelect);
            } else {
                Glide.with(context).load(R.mipmap.coup_un).into(viewHolder.ivSelect);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Static holder whose fields ButterKnife fills in the constructor. The row's views are then
     * reachable without another lookup for as long as the row is reused.
     */
    static class ViewHolder {
        @BindView(R.id.rl11)
        RelativeLayout rl11;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivSelect)
        ImageView ivSelect;
        @BindView(R.id.coupMoney)
        TextView coupMoney;
        @BindView(R.id.coupManJian)
        TextView coupManJian;
        @BindView(R.id.coupTime)
        TextView coupTime;
        @BindView(R.id.coupProject)
        TextView coupProject;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
