/*
 * Builds a three-column province, city and district picker from a nested JSON tree and reports the
 * chosen path as names joined by "-". Each entry's sName is its label, and its optional Items
 * array holds the next level. The cities and regions fields hold the child arrays of the current
 * province and city. Moving the province wheel rebuilds the city wheel and then the district
 * wheel; moving the city wheel rebuilds only the district wheel. The constructor builds the views
 * before applying the initial selection.
 */
package com.ixsario.housekeeping.view.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsario.housekeeping.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级滚轮，数据为area.getlist的整个返回：data为省的数组，每项有sName和可选的Items（下一级）
 */
public class AddressAlertDialogUtil {
    private Context context;
    private AddressCallback addressCallback;
    private JSONArray provinces;
    /**
     * Both start as empty arrays, so confirm and the lookups never see null before the first
     * update.
     */
    private JSONArray cities = new JSONArray();
    private JSONArray regions = new JSONArray();

    private View view;
    private WheelView wv_address_province;
    private WheelView wv_address_city;
    private WheelView wv_address_region;

    /**
     * @param strAddress 初始选中的“省-市-区”，空时选第一项
     * @param jsonObject area.getlist的返回
     */
    public AddressAlertDialogUtil(Context context, String strAddress, JSONObject jsonObject, AddressCallback addressCallback) {
        this.context = context;
        this.addressCallback = addressCallback;
        // A null response, or one without a data array, gives an empty province list, which leaves
        // all wheels empty and makes confirm do nothing.
        provinces = jsonObject == null ? null : jsonObject.optJSONArray("data");
        if (provinces == null) {
            provinces = new JSONArray();
        }
        inintView();
        selectAddress(strAddress);
    }

    /**
     * 滚轮所在的布局，由UtilDialogAddress放进Dialog
     */
    View getView() {
        return view;
    }

    private void inintView() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_address_wheel, null);
        wv_address_province = (WheelView) view.findViewById(R.id.wv_address_province);
        wv_address_city = (WheelView) view.findViewById(R.id.wv_address_city);
        wv_address_region = (WheelView) view.findViewById(R.id.wv_address_region);
        TextView tv_address_cancel = (TextView) view.findViewById(R.id.tv_address_cancel);
        TextView tv_address_confirm = (TextView) view.findViewById(R.id.tv_address_confirm);

        // The province wheel is filled once; the city and district wheels get a new adapter
        // whenever a wheel above them changes.
        wv_address_province.setViewAdapter(new AreaAdapter(context, getNames(provinces)));
        // Loads the cities and districts of the province currently selected on the wheel, before
        // any listener is attached.
        updateCities();
        wv_address_province.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        wv_address_city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateRegions();
            }
        });

        tv_address_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressCallback.addressCancel();
            }
        });
        tv_address_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
    }

    /**
     * 省变了：换市的数据，再换区的数据
     */
    private void updateCities() {
        cities = getItems(provinces, wv_address_province.getCurrentItem());
        wv_address_city.setViewAdapter(new AreaAdapter(context, getNames(cities)));
        updateRegions();
    }

    private void updateRegions() {
        regions = getItems(cities, wv_address_city.getCurrentItem());
        wv_address_region.setViewAdapter(new AreaAdapter(context, getNames(regions)));
    }

    /**
     * 回调“省-市”或“省-市-区”
     */
    private void confirm() {
        // With no provinces, the confirm tap is ignored without calling back.
        if (provinces.length() == 0) {
            return;
        }
        if (cities.length() == 0) {
            Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, province "A" with city "B" that has no Items gives "A-B"; if B lists
        // district "C", the result is "A-B-C".
        String strAddress = getName(provinces, wv_address_province.getCurrentItem())
                + "-" + getName(cities, wv_address_city.getCurrentItem());
        if (regions.length() > 0) {
            strAddress = strAddress + "-" + getName(regions, wv_address_region.getCurrentItem());
        }
        addressCallback.commentAddress(strAddress);
    }

    private void selectAddress(String strAddress) {
        if (strAddress == null || strAddress.length() == 0) {
            return;
        }
        // "A-B-C" splits into three names that are matched level by level. Each lookup reads the
        // cities or regions field, so it searches the list most recently loaded for the level
        // above.
        String[] names = strAddress.split("-");
        wv_address_province.setCurrentItem(indexOf(provinces, names[0]));
        if (names.length > 1) {
            wv_address_city.setCurrentItem(indexOf(cities, names[1]));
        }
        if (names.length > 2) {
            wv_address_region.setCurrentItem(indexOf(regions, names[2]));
        }
    }

    private static int indexOf(JSONArray array, String name) {
        for (int i = 0; i < array.length(); i++) {
            if (getName(array, i).equals(name)) {
                return i;
            }
        }
        // -1 means no entry in the array has that sName.
        return -1;
    }

    private static String getName(JSONArray array, int index) {
        JSONObject object = array.optJSONObject(index);
        // Missing or non-object entries read as an empty name, so the list length and indexes stay
        // aligned with the array.
        return object == null ? "" : object.optString("sName");
    }

    private static List<String> getNames(JSONArray array) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            names.add(getName(array, i));
        }
        return names;
    }

    /**
     * 第index项的下一级，没有时为空数组
     */
    private static JSONArray getItems(JSONArray array, int index) {
        JSONObject object = array.optJSONObject(index);
        JSONArray items = object == null ? null : object.optJSONArray("Items");
        // An entry without Items gives an empty array. That empties the next wheel and, for a
        // city, leaves the district out of the confirmed address.
        return items == null ? new JSONArray() : items;
    }

    /**
     * 滚轮的文字数据
     */
    private static class AreaAdapter implements WheelViewAdapter {
        private Context context;
        private List<String> names;
        /**
         * Holds the observers the wheel registers. The data itself is never changed in place,
         * since each update installs a new adapter.
         */
        private DataSetObservable observable = new DataSetObservable();

        AreaAdapter(Context context, List<String> names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public int getItemsCount() {
            return names.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            TextView textView = (TextView) getEmptyItem(convertView, parent);
            textView.setText(names.get(index));
            return textView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and clears its text, so getItem starts from
            // a blank row each time before filling in the name.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_wheel, parent, false);
            }
            ((TextView) convertView).setText("");
            return convertView;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }

    public interface AddressCallback {
        void commentAddress(String strAddress);

        void addressCancel();
    }
}
