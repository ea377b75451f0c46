/*
 * Holds one service order's amounts, times, address, status and people as fields, and formats
 * several of them for display through getters. The getters for the private name, description,
 * start time, end time, cycle and spec fields substitute a placeholder text when a value is empty,
 * add a weekday label, trim seconds or turn a code into a label. The two ServicePersonItems lists
 * are read through getters that never return null. The class and its nested class both implement
 * Serializable.
 */
package com.ixsario.housekeeping.entity;

import com.example.weight.utils.DateUtils;
import com.example.weight.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ServiceOrderEntity implements Serializable {

    public String ID;
    public String iOrderItemID;
    public int iType;

    /**
     * 总价
     */
    public String dOrderPrice;
    /**
     * 实付金额
     */
    public String dPayValue;
    /**
     * 优惠券金额
     */
    public double dCouponMoney;
    /**
     * 中介分成比例
     */
    public String dPerValue;
    /**
     * 创建时间
     */
    public String dCreateTime;
    /**
     * 支付时间
     */
    public String sPayTime;
    /**
     * 实际开始时间
     */
    public String sActualStartTime;
    /**
     * 实际结束时间
     */
    public String sActualEndTime;

    public String sAuntNames;
    /**
     * 修改时间
     */
    public String sModifyTime;
    /**
     * 取消时间
     */
    public String sCancelTime;
    /**
     * 服务地址
     */
    public String sAddress;
    /**
     * 联系人电话
     */
    public String sContactPhone;
    /**
     * 省
     */
    public String sProvince;
    public String sCity;
    public String sRegion;
    /**
     * 联系人
     */
    public String sContact;
    /**
     * 服务单号
     */
    public String sCode;
    /**
     * 服务状态
     */
    public int iStatus;
    /**
     * 服务图片
     */
    public String sImageSrc;
    /**
     * 是否评论
     */
    public int bIsComment;
    /**
     * 服务人员数
     */
    public int iAuntCount;
    /**
     * 当前次数
     */
    public String iCurrentTimes;
    /**
     * 支付宝交易号
     */
    public String sTradeNo;
    /**
     * 支付方式
     */
    public String sPayType;

    /**
     * 是否多次
     */
    public boolean bIsManyTimes;
    public boolean bIsChangeDate;
    public boolean bIsAddTimeslot;
    public String iTargetID;
    public String iHourLength;

    public String sDateDiff;

    /**
     * A non-empty sWeek makes getsStartTime return only the date part, with no weekday label.
     */
    public String sWeek;

    public String sAddActualEndTime;

    public String sAddPayTime;

    public String dAddMoney;

    public String dAddTimeslot;

    public int iServiceTimes;

    private String sName;
    private int iMEASValue;;
    private String sUM;
    private String sStartTime;
    private String sEndTime;
    private int iCycle;
    private String sOtherServiceSpecName;
    private String sDescription;

    private List<ServicePersonItems> lAuntItems;
    private List<ServicePersonItems> lItems;

    /**
     * Returns a fresh empty list when the field is null, so callers can iterate without a null
     * check. Items added to that fresh list are not stored in this object.
     */
    public List<ServicePersonItems> getlAuntItems() {
        return lAuntItems == null ? new ArrayList<ServicePersonItems>() : lAuntItems;
    }

    public void setlAuntItems(List<ServicePersonItems> lAuntItems) {
        this.lAuntItems = lAuntItems;
    }

    /**
     * Uses the same null handling as getlAuntItems.
     */
    public List<ServicePersonItems> getlItems() {
        return lItems == null ? new ArrayList<ServicePersonItems>() : lItems;
    }

    public void setlItems(List<ServicePersonItems> lItems) {
        this.lItems = lItems;
    }

    /**
     * Builds the spec label in three cases. With no sUM, it returns sOtherServiceSpecName as is,
     * which may itself be null. With sUM but no spec name, it joins iMEASValue and sUM, so 2 and
     * "X" give "2X". With both, it appends a full-width comma and the spec name to that text.
     */
    public String getsOtherServiceSpecName() {
        return StringUtils.isEmpty(sUM) ? sOtherServiceSpecName : StringUtils.isEmpty(sOtherServiceSpecName) ? iMEASValue + sUM : iMEASValue + sUM + "，" + sOtherServiceSpecName;
    }

    /**
     * Returns a fixed placeholder text instead of a null or empty description.
     */
    public String getsDescription() {
        return StringUtils.isEmpty(sDescription) ? "暂无" : sDescription;
    }

    /**
     * Uses the same placeholder rule as getsDescription.
     */
    public String getsName() {
        return StringUtils.isEmpty(sName) ? "暂无" : sName;
    }


    /**
     * Formats the start time's date part, which is the text before its first space.
     */
    public String getsStartTime() {
        if (StringUtils.isEmpty(sStartTime)) {
            return "";
        }
        // When sWeek is set, the weekday suffix is skipped.
        if (!StringUtils.isEmpty(sWeek)) {
            return sStartTime.split(" ")[0];
        }
        // Otherwise the whole string is parsed with DateUtils.toDate. The Calendar weekday number,
        // 1 for Sunday through 7 for Saturday, picks the label, and the result is the date part
        // followed by that label in full-width brackets.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.toDate(sStartTime));
        String week = "";
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        return sStartTime.split(" ")[0] + "（" + week + "）";
    }


    /**
     * Returns the start and end clock times without seconds, joined by " - ". It also reads
     * sStartTime, so when sEndTime is set, both strings need a space followed by a time that
     * contains a colon, or the split or substring throws. For example, "<date> 09:00:00" and
     * "<date> 11:30:00" give "09:00 - 11:30".
     */
    public String getsEndTime() {

        String timePast = "";
        if (StringUtils.isEmpty(sEndTime)) {
            return timePast;
        }
        String[] startParts = sStartTime.split(" ");
        String[] endParts = sEndTime.split(" ");

        // drop the seconds part of both times
        timePast = startParts[1].substring(0, startParts[1].lastIndexOf(":")) + " - " + endParts[1].substring(0, endParts[1].lastIndexOf(":"));
        return timePast;
    }

    /**
     * Maps the int codes 0 to 5 to fixed label texts, and any other value gives an empty string.
     * The getter returns a String although the field is an int.
     */
    public String getiCycle() {
        String cycle = "";
        switch (iCycle) {
            case 0:
                cycle = "仅一次";
                break;
            case 1:
                cycle = "每周一次";
                break;
            case 2:
                cycle = "每周二次";
                break;
            case 3:
                cycle = "每月一次";
                break;
            case 4:
                cycle = "每月二次";
                break;
            case 5:
                cycle = "每月三次";
                break;
        }
        return cycle;
    }


    /**
     * Per-person entry held in the two lists. Its name and actual-start getters substitute the
     * placeholder text when empty, while getsActualEndTime returns the raw value, which may be
     * null.
     */
    public static class ServicePersonItems implements Serializable {
        public String sImageSrc;
        public String sServiceName;
        public String sActualEndTime;
        public String sName;
        private String sStartTime;
        private String sEndTime;
        private String sActualStartTime;

        public String getsActualStartTime() {
            return StringUtils.isEmpty(sActualStartTime) ? "暂无" : sActualStartTime;
        }

        public void setsActualStartTime(String sActualStartTime) {
            this.sActualStartTime = sActualStartTime;
        }

        public String getsActualEndTime() {
            return sActualEndTime;
        }

        public void setsActualEndTime(String sActualEndTime) {
            this.sActualEndTime = sActualEndTime;
        }

        public String getsName() {
            return StringUtils.isEmpty(sName) ? "暂无" : sName;
        }

        /**
         * When sStartTime is set, it builds sStartTime, then " - ", then the second
         * space-separated token of sEndTime, then the weekday from StringUtils.getWeek in
         * full-width brackets. sEndTime must then be non-null and contain a space, or the split
         * throws.
         */
        public String getsStartTime() {
            return StringUtils.isEmpty(sStartTime) ? "暂无" : sStartTime + " - " + sEndTime.split(" ")[1] + "（" + StringUtils.getWeek(sStartTime) + "）";
        }

        public void setsStartTime(String sStartTime) {
            this.sStartTime = sStartTime;
        }

        public void setsEndTime(String sEndTime) {
            this.sEndTime = sEndTime;
        }
    }

}
