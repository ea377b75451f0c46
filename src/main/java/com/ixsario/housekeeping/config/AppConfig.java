package com.ixsario.housekeeping.config;

import android.os.Environment;

/**
 * Addresses and constants. SERVICE_URL and WX_API_URL keep the addresses the app names unless
 * the system properties housekeeping.service.url / housekeeping.wx.url are set and non-empty.
 */
public class AppConfig {

    /**
     * The site: API, upload, share pages and images (no trailing slash).
     */
    public static final String SERVICE_URL;

    /**
     * WeChat's OAuth host (access_token, userinfo).
     */
    public static final String WX_API_URL;

    static {
        SERVICE_URL = setting("housekeeping.service.url", "http://203.0.113.10:8092");
        WX_API_URL = setting("housekeeping.wx.url", "https://api.weixin.qq.com");
    }

    /**
     * Image upload (avatar, comment photos).
     */
    public static final String UPLOAD_URL = SERVICE_URL + "/api/upload/controller?appKey=YOUR_APP_KEY&action=custom&module=Android&field=AndroidPicture&wh=100,100&mode=W";

    /**
     * App download page, opened when a newer version exists.
     */
    public static final String DOWNLOAD = SERVICE_URL + "/Mobile/download.html";

    /**
     * Folder for taken and cropped photos.
     */
    public static final String PATH = Environment.getExternalStorageDirectory() + "/housekeeping/";

    /**
     * Splash delay in ms.
     */
    public static final int SPLASH_TIME = 2000;

    private static String setting(String key, String def) {
        String value = System.getProperty(key);
        return value == null || value.trim().length() == 0 ? def : value.trim();
    }
}
