/*
 * Shows one row per saved address, with contact and phone, the joined address parts and a default
 * mark, and forwards taps to an OnAddressClickListener by list position. getView reuses recycled
 * rows through a cached holder and rebinds the texts, the icon and all four click handlers on
 * every call. The set-default handler fires only when the row's address is not already the
 * default.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.AddressEntity;

import java.util.List;

/**
 * Address rows: contact, phone, full address and the default mark, with set-default, edit and
 * delete buttons. A tap on the row itself reports selectAddressClick. Positions are indices into
 * the data list (no header offset).
 */
public class AddressAdapter extends SimpleBaseAdapter<AddressEntity> {

    /**
     * Supplied by the caller and used for all four kinds of row tap; it is never checked for null
     * here.
     */
    private OnAddressClickListener onAddressClickListener;

    public AddressAdapter(Context context, List<AddressEntity> allList, OnAddressClickListener onAddressClickListener) {
        super(context, allList);
        this.onAddressClickListener = onAddressClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AddressEntity entity = allList.get(position);
        // The contact name and phone share one text view, separated by four spaces.
        viewHolder.tvContact.setText(entity.sContact + "    " + entity.sContactPhone);
        // Each part is passed through notNull so a missing part adds nothing: province "A", city
        // null, region "B" and address "C" give "ABC".
        viewHolder.tvAddress.setText(notNull(entity.sProvince) + notNull(entity.sCity) + notNull(entity.sRegion) + notNull(entity.sAddress));
        // Both the icon and the label are set in each branch, so a recycled row never keeps the
        // previous address's default state.
        if (entity.bIsDefault) {
            viewHolder.ivDefault.setImageResource(R.mipmap.cheked);
            viewHolder.tvDefault.setText("默认地址");
        } else {
            viewHolder.ivDefault.setImageResource(R.mipmap.nocheked);
            viewHolder.tvDefault.setText("设为默认");
        }
        // Listeners are set on every bind so a recycled row reports its current position.
        viewHolder.llDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read when the tap happens, so tapping the mark on the current
                // default address does nothing.
                if (!entity.bIsDefault) {
                    onAddressClickListener.onSetDefualtClick(position);
                }
            }
        });
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddressClickListener.onEditAddressClick(position);
            }
        });
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddressClickListener.onDeleteAddressClick(position);
            }
        });
        viewHolder.llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddressClickListener.selectAddressClick(position);
            }
        });
        return convertView;
    }

    /**
     * Maps null to an empty string so the address join never shows the word null.
     */
    private String notNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Holds the eight views of one row, found once when the row is inflated.
     */
    static class ViewHolder {
        LinearLayout llInfo;
        TextView tvContact;
        TextView tvAddress;
        LinearLayout llDefault;
        ImageView ivDefault;
        TextView tvDefault;
        TextView tvEdit;
        TextView tvDelete;

        public ViewHolder(View view) {
            llInfo = (LinearLayout) view.findViewById(R.id.ll_item_address_info);
            tvContact = (TextView) view.findViewById(R.id.tv_item_address_contact);
            tvAddress = (TextView) view.findViewById(R.id.tv_item_address_detail);
            llDefault = (LinearLayout) view.findViewById(R.id.ll_item_address_default);
            ivDefault = (ImageView) view.findViewById(R.id.iv_item_address_default);
            tvDefault = (TextView) view.findViewById(R.id.tv_item_address_default);
            tvEdit = (TextView) view.findViewById(R.id.tv_item_address_edit);
            tvDelete = (TextView) view.findViewById(R.id.tv_item_address_delete);
        }
    }

    /**
     * Each callback receives the tapped row's index in the adapter's list, and the caller uses it
     * to look up the AddressEntity.
     */
    public interface OnAddressClickListener {
        void onSetDefualtClick(int position);

        void onEditAddressClick(int position);

        void onDeleteAddressClick(int position);

        void selectAddressClick(int position);
    }
}
