package com.example.weight.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期解析
 */
public class DateUtils {

    /** 服务端的时间格式, 依次尝试 */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private DateUtils() {
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss" (或只到分钟/日期); 解析不了时返回当前时间, 不返回 null
     */
    public static Date toDate(String dateTime) {
        if (dateTime != null) {
            for (String pattern : PATTERNS) {
                try {
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateTime.trim());
                } catch (ParseException e) {
                    // 试下一个格式
                }
            }
        }
        return new Date();
    }
}
