/*
 * Holds an ID, title, content and creation time, all as strings.
 */
package com.ixsario.housekeeping.entity;

public class HelpEntity {

    public String ID;
    public String sTitle;
    public String sContent;
    public String dCreateTime;
}
