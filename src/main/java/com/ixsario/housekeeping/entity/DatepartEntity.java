/*
 * Holds a category, an int iFull and a selection flag that starts false.
 */
package com.ixsario.housekeeping.entity;

public class DatepartEntity {

    public int iCategory;
    public int iFull;
    public boolean isSelect =false;
}
