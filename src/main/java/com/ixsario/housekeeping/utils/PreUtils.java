/*
 * Static helpers that keep user state in SharedPreferences and format numbers for display. Most
 * values live in the default preferences file, but the coupon flag lives in a separate file named
 * "IXSARIO_HOUSEKEEPING_USER", so its getter and setter must keep using that name. Each getter
 * returns a fixed default when nothing is stored: "" for strings, 0 for the discount, false for
 * the booleans. Each save uses commit, which writes synchronously and whose boolean result is
 * ignored. The remaining helpers format to two decimals, open a URL in a browser and show or hide
 * a cart badge.
 */
package com.ixsario.housekeeping.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.example.weight.utils.StringUtils;

import java.text.DecimalFormat;

public class PreUtils {

    /**
     * getId returns "" until this is called, and callers treat an empty id as no user;
     * HttpClientPost and ShareUtils both read it.
     */
    public static void saveId(Context context, String userId) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("id", userId).commit();
    }

    public static String getId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("id", "");
    }

    public static void savePwd(Context context, String strPwd) {
        // Stored under the key "strPhone" as the MD5 the server receives, never the password
        // itself; getPwd reads the same key.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("strPhone", MD5Utils.MD5(strPwd)).commit();
    }

    public static String getPwd(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("strPhone", "");
    }

    public static void savePayPwd(Context context, String strPwd) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("strPayPwd", strPwd).commit();
    }

    public static String getPayPwd(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("strPayPwd", "");
    }

    public static void saveTel(Context context, String tel) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("tel", tel).commit();
    }

    public static String getTel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tel", "");
    }


    public static String getOpenId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("OPENID", "");
    }

    public static void putOpenId(Context context, String openID) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("OPENID", openID).commit();

    }

    /**
     * getDiscount returns 0 when this has never been called.
     */
    public static void putDiscount(Context context, float dDiscount) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat("dDiscount", dDiscount).commit();

    }

    public static float getDiscount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("dDiscount", 0);
    }

    public static void putIsVip(Context context, boolean bIsVipMember) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("bIsVipMember", bIsVipMember).commit();
    }

    public static boolean getIsVip(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("bIsVipMember", false);
    }

    /**
     * Written to the separate named file, so reading this key from the default preferences would
     * always give false.
     */
    public static void saveCouponType(Context context, boolean bIsRegNewMemberCoupon) {

        SharedPreferences sp = context.getSharedPreferences("IXSARIO_HOUSEKEEPING_USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("bIsRegNewMemberCoupon", bIsRegNewMemberCoupon);
        editor.commit();
    }

    public static boolean getCouponType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("IXSARIO_HOUSEKEEPING_USER",
                Context.MODE_PRIVATE);
        return preferences.getBoolean("bIsRegNewMemberCoupon",
                false);
    }



    /**
     * The pattern "0.00" always gives exactly two decimals and at least one integer digit, e.g. 12
     * becomes "12.00" and 0.5 becomes "0.50"; the decimal separator follows the default locale.
     */
    public static String doubleTwo(double d) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);

    }
    /**
     * The float is widened to double before formatting, e.g. 0.1f gives "0.10".
     */
    public static String floatTwo(float d) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);

    }

    /**
     * 保留两位小数
     * @param d
     * @return
     */
    public static String floatTwo(String d) {
        // An empty input gives "0.00"; e.g. "3.5" gives "3.50", while non-numeric text throws
        // NumberFormatException to the caller.
        String s;
        if(StringUtils.isEmpty(d)){
            s="0.00";
        }else {
            float number=Float.parseFloat(d);
            DecimalFormat df = new DecimalFormat("0.00");
            s= df.format(number);
        }
        return s;
    }


    /**
     * 打开浏览器
     *
     * @param url
     */
    public static void openBrowser(Context context, String url) {
        // startActivity throws ActivityNotFoundException when no app can handle the URL.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = android.net.Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * Only visibility is changed here, and the count text is set elsewhere; zero or a negative
     * count hides the view.
     */
    public static void setCartNumView(TextView view, int iCartNum) {
        if (iCartNum > 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
