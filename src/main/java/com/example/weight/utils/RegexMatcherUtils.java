package com.example.weight.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class RegexMatcherUtils {

    /** 大陆手机号: 1 开头, 第二位 3-9, 共 11 位 */
    private static final Pattern TEL = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexMatcherUtils() {
    }

    public static boolean isTel(String tel) {
        return tel != null && TEL.matcher(tel).matches();
    }
}
