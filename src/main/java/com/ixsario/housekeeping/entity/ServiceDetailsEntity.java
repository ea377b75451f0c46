/*
 * Holds one service's text, price, discount, shelf flag, phone strings and a CommentEntity list.
 * The constructor creates both lists empty, so callers can add to them without a null check.
 */
package com.ixsario.housekeeping.entity;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailsEntity {

    public String ID;
    public String sName;
    public String sImageSrc;
    public String sContent;
    public double dPrice;
    public double dMinDiscount;
    public String sServiceIntro;
    public String iServiceTypeID;
    public String sIdxImageSrc;
    public List<String> strPhone;
    public boolean bIsShelves;
    public List<CommentEntity> commentEntities;

    public ServiceDetailsEntity(){

        strPhone=new ArrayList<>();
        commentEntities=new ArrayList<>();
    }
}
