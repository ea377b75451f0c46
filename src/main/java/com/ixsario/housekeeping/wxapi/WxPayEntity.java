/*
 * Holds the WeChat Pay prepay parameters (app id, nonce, partner, prepay id, timestamp and
 * signature), each as a string.
 */
package com.ixsario.housekeeping.wxapi;

public class WxPayEntity {

    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String sign;

}
