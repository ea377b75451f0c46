package com.ixsario.housekeeping.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixsario.housekeeping.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Request signing, dates, preferences and small helpers shared by the screens. Preferences live
 * in the default preferences, as PreUtils.
 */
public class HouseUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

// ---------------------------------------------------------------------------请求签名-----------------------------------------------------------

    /**
     * Unix time in seconds.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Random letters and digits.
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Sorts the parts, joins them and returns the SHA-1 in lowercase hex. The list is not changed.
     */
    public static String buildSign(List<String> list) {
        List<String> parts = new ArrayList<>(list);
        Collections.sort(parts);
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] bytes = md.digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Endpoint URL of an API method, e.g. "member.login"; the signature values travel in the query.
     */
    public static String getApiUrl(String method, String sign, String timestamp, String echostr) {
        return AppConfig.SERVICE_URL + "/api/" + method
                + "?signature=" + encode(sign)
                + "&timestamp=" + encode(timestamp)
                + "&echostr=" + encode(echostr);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

// ---------------------------------------------------------------------------日期-----------------------------------------------------------

    /**
     * "yyyy-MM-dd HH:mm:ss" shown as "yyyy-MM-dd HH:mm"; anything else is shown as received.
     */
    public static String getTime(String time) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Today's date, so that the promotion is asked for once a day.
     */
    public static String getFormatedDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Adds hours to a "yyyy-MM-dd HH:mm:ss" time; returns the same format (the input unchanged
     * if it cannot be read).
     */
    public static String stringCalendar(String dateTime, int hours) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(dateTime));
            calendar.add(Calendar.HOUR_OF_DAY, hours);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /**
     * Day label of a wallet row: 今天, 昨天, else "MM-dd".
     */
    public static String IsToday(String dCreateTime) {
        if (dCreateTime == null || dCreateTime.length() < 10) {
            return dCreateTime == null ? "" : dCreateTime;
        }
        String day = dCreateTime.substring(0, 10);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        if (day.equals(format.format(calendar.getTime()))) {
            return "今天";
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (day.equals(format.format(calendar.getTime()))) {
            return "昨天";
        }
        return day.substring(5);
    }

    /**
     * Month header of the wallet list: "yyyy年MM月".
     */
    public static String dateYer(String dCreateTime) {
        if (dCreateTime == null || dCreateTime.length() < 7) {
            return dCreateTime == null ? "" : dCreateTime;
        }
        return dCreateTime.substring(0, 4) + "年" + dCreateTime.substring(5, 7) + "月";
    }

// ---------------------------------------------------------------------------偏好设置-----------------------------------------------------------

    /**
     * Why WeChat was opened: 0 share, 1 login, 2 bind.
     */
    public static void saveLoginWeiWin(Context context, int type) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt("loginWeiXin", type).commit();
    }

    public static int getLoginWeiXin(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("loginWeiXin", 0);
    }

    /**
     * Order type of the current payment, for the result screen; -1 when none was saved.
     */
    public static void saveInt(Context context, int orderType) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putInt("orderType", orderType).commit();
    }

    public static int getInt(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("orderType", -1);
    }

    public static void saveString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

// ---------------------------------------------------------------------------其他-----------------------------------------------------------

    /**
     * Billing units: qty in units of the given size, rounded up (qty itself when unit is not
     * positive). 0 gives 0.
     */
    public static int getNum(int qty, int unit) {
        if (unit <= 0) {
            return qty;
        }
        return (qty + unit - 1) / unit;
    }

    /**
     * First URL of a comma-separated image list.
     */
    public static String getImgUrl(String src) {
        if (src == null) {
            return "";
        }
        return src.split(",")[0].trim();
    }

    /**
     * Installed versionCode; 0 if unknown.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 打开浏览器
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Wraps an HTML fragment in a page that fits the screen width.
     */
    public static String getNewContent(String html) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}body{margin:8px;word-wrap:break-word;}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
    }

    /**
     * 查看大图: a full-screen dialog paging through the images, starting at index; a tap closes it.
     */
    public static void lookBigPicture(Context context, final List<String> urls, int index) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Glide.with(container.getContext()).load(urls.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(Math.max(0, Math.min(index, urls.size() - 1)));
        dialog.setContentView(viewPager);
        dialog.show();
    }
}
