/*
 * Keeps a list of Tag items and a set of selected indexes for a flow layout, and subclasses build
 * the item views in getView. setSelectedList, add, remove, unselect and setDefaultAllSelected end
 * with notifyDataChanged, which calls the listener if one is set, while addCheckedPos and
 * removeCheckedPos change the set silently.
 */
package com.torterex.kewuyou.widget.flowLayout;

import android.view.View;

import com.torterex.kewuyou.modules.tag.bean.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter {
    private List<Tag> mTagDatas;
    private HashSet<Integer> mCheckedPosList = new HashSet<Integer>();
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<Tag> datas) {
        mTagDatas = datas;
    }

    public TagAdapter(Tag[] datas) {
        // Copied into an ArrayList because the fixed-size list from Arrays.asList would reject add
        // and remove.
        mTagDatas = new ArrayList<Tag>(Arrays.asList(datas));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void setSelectedList(int... poses) {
        for (int i = 0; i < poses.length; i++) {
            mCheckedPosList.add(poses[i]);
        }
        notifyDataChanged();
    }

    public void setSelectedList(Set<Integer> set) {
        // The set must be a HashSet or this cast throws ClassCastException.
        mCheckedPosList = (HashSet<Integer>) set;
        notifyDataChanged();
    }


    public void add(Tag data) {
        mTagDatas.add(data);
        // The new tag is selected at its index, so a third tag gets position 2.
        mCheckedPosList.add(mTagDatas.size() - 1);
        notifyDataChanged();
    }

    public void remove(Tag data) {
        // The index is found before the tag leaves the list, and an unknown id gives -1.
        mCheckedPosList.remove(findPosByTag(data));
        mTagDatas.remove(data);
        notifyDataChanged();
    }

    public void unselect(Tag data) {
        mCheckedPosList.remove(findPosByTag(data));
        notifyDataChanged();
    }


    public void addCheckedPos(int pos) {
        mCheckedPosList.add(pos);
    }

    public void removeCheckedPos(int pos) {
        mCheckedPosList.remove(pos);
    }

    public abstract View getView(FlowLayout parent, int position, Tag t);

    /**
     * Matches by id with equals, so the given tag's id must not be null.
     */
    public int findPosByTag(Tag tag) {
        for (int i = 0; i < mTagDatas.size(); i++) {
            if (tag.getId().equals(mTagDatas.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public void setDefaultAllSelected() {
        for (int i = 0; i < mTagDatas.size(); i++) {
            mCheckedPosList.add(i);
        }
        notifyDataChanged();
    }

    HashSet<Integer> getPreCheckedList() {
        // Hands out the live set, not a copy.
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null)
            mOnDataChangedListener.onChanged();
    }

    public Tag getItem(int position) {
        return mTagDatas.get(position);
    }


    interface OnDataChangedListener {
        void onChanged();
    }
}
