/*
 * Holds one item's price, sales, stock, image and shelf values; it is Serializable so a whole
 * instance can be serialized. iSaleNumber is a string, while the stock counts are ints.
 */
package com.ixsario.housekeeping.entity;

import java.io.Serializable;

public class GoodsEntity implements Serializable {

    /**
     * Id
     */
    public String ID;
    /**
     * 价格
     */
    public double dPrice;
    /**
     * 销量
     */
    public String iSaleNumber;
    /**
     * 商品图片
     */
    public String sImageSrc;
    /**
     * 描述
     */
    public String sContent;
    /**
     * 名称
     */
    public String sName;
    /**
     * 剩余数量
     */
    public int iSurplusNumber;
    /**
     * 库存
     */
    public int iStoreNumber;

    /**
     * sCommodityImageSrc is separate from sImageSrc, and nothing here links the two.
     */
    public String sCommodityImageSrc;
    public boolean bIsShelves;
    public double dMarketPrice;
    public int buyNum;
}
