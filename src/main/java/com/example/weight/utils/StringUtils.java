package com.example.weight.utils;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private StringUtils() {
    }

    /**
     * null 或 "" 为空 (不去空格)
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 保留两位小数; 空为 "0.00"
     */
    public static String floatTwo(String s) {
        if (isEmpty(s)) {
            return "0.00";
        }
        return new DecimalFormat("0.00").format(Float.parseFloat(s));
    }

    /**
     * 保留两位小数
     */
    public static String doubleTwo(double d) {
        return new DecimalFormat("0.00").format(d);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 是星期几: 周日 ... 周六
     */
    public static String getWeek(String dateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.toDate(dateTime));
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
