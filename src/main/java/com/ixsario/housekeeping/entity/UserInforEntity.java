/*
 * Holds one account's profile, balances, partner audit status, QR code, phone and login
 * identifiers as public fields. It is Serializable so an instance can be passed whole. The money
 * values are floats, except dDiscount, which is a double.
 */
package com.ixsario.housekeeping.entity;

import java.io.Serializable;

public class UserInforEntity implements Serializable {


    public boolean bIsShowRenew;
    /**
     * 是否是vip会员
     */
    public boolean bIsVipMember;
    /**
     * 用户头像
     */
    public String sImageSrc;
    /**
     * 用户昵称
     */
    public String sNickname;
    /**
     * 用户有效金额
     */
    public float dCanValue;
    /**
     * 用户佣金金额
     */
    public float dCommissionValue;
    /**
     * 下级会员个数
     */
    public float iLowerLevelNo;
    /**
     * 到期时间
     */
    public String sMemberExpiredTime;

    /**
     * sExpriedDay is a separate string from sMemberExpiredTime, and nothing here derives one from
     * the other.
     */
    public String sExpriedDay;
    /**
     * 累计提现金额
     */
    public float dTotalWValue;

    /**
     * 账户余额
     */
    public float dAccountBalance;
    /**
     * 申请代理人审核状态
     */
    public int iPartnerAuditStatus;
    /**
     * 二维码
     */
    public String sQRCode;
    /**
     * 手机
     */
    public String sPhone;
    /**
     * openID
     */
    public String sOpenID;
    /**
     * 折扣
     */
    public double dDiscount;

    /**
     * 设置支付密码
     */
    public String sPayPwd;
    /**
     * unionid is kept as a plain string beside sOpenID, and nothing here links the two.
     */
    public String unionid;

}
