/*
 * Pairs a WalletEntity list, which the constructor creates empty, with one string field.
 */
package com.ixsario.housekeeping.entity;

import java.util.ArrayList;
import java.util.List;

public class MyWalletEntity {

    public List<WalletEntity> list;
    public String string;

    public MyWalletEntity(){
        list=new ArrayList<>();
    }
}
