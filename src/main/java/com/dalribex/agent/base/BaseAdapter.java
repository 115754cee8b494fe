/*
 * Keeps list items in an in-memory list and answers the count, item and id queries of
 * android.widget.BaseAdapter from it. getView is left to subclasses.
 */
package com.dalribex.agent.base;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，数据由 addAllData / clearData 维护，刷新由调用者 notifyDataSetChanged。
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mData = new ArrayList<T>();

    public BaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside 0 to getCount() - 1 throw IndexOutOfBoundsException.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows are cleared or replaced.
        return position;
    }

    /**
     * 追加数据，null 忽略。
     */
    public void addAllData(List<T> data) {
        if (data != null) {
            // New items go after the existing rows, so successive pages accumulate until
            // clearData.
            mData.addAll(data);
        }
    }

    public void clearData() {
        mData.clear();
    }
}
