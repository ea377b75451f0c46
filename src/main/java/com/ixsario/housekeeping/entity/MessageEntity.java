/*
 * Holds one message's ID, title, content, creation time and read flag; the read flag starts false.
 */
package com.ixsario.housekeeping.entity;

public class MessageEntity {

    /**
     * Id
     */
    public String ID;
    /**
     * 标题
     */
    public String sTitle;
    /**
     * 内容
     */
    public String sContent;
    /**
     * 创建时间
     */
    public String dCreateTime;
    /**
     * 是否已读
     */
    public boolean bIsReaded;
}
