/*
 * Base list adapter that keeps its items in allList and answers count, item and id lookups from
 * it, leaving subclasses to build rows in getView. Each of the three mutators calls
 * notifyDataSetChanged so the attached list redraws.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleBaseAdapter<T> extends BaseAdapter {
    public Context context;
    /**
     * The constructor replaces this initial list with the caller's list, which is then shared
     * rather than copied.
     */
    public List<T> allList=new ArrayList<>();

    public SimpleBaseAdapter(Context context, List<T> allList) {
        this.context = context;
        this.allList = allList;
    }
    public List<T> getAllList() {
        return allList;
    }
    //替换
    public void addAll(List<T> allList) {
        // Replaces the whole list instead of appending; addList appends.
        this.allList=allList;
        notifyDataSetChanged();
    }
    //添加
    public  void  addList(List<T> list){
        this.allList.addAll(list);
        notifyDataSetChanged();
    }
    public void deletItem(int position){
        // Removes by index; a position outside 0 to size minus 1 throws IndexOutOfBoundsException.
        this.allList.remove(position);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return allList.size();
    }

    @Override
    public T getItem(int position) {
        return allList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }
}
