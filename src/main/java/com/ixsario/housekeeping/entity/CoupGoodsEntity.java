/*
 * Holds content, price, type, target ID and a service image and name; it is Serializable so
 * instances can be serialized whole.
 */
package com.ixsario.housekeeping.entity;

import java.io.Serializable;

public class CoupGoodsEntity implements Serializable {
    public  String sContent;
    public  double dPrice;
    public  int iType;
    public  String iTargetID;
    public  String sServiceImageSrc;
    public  String sServiceName;
}
