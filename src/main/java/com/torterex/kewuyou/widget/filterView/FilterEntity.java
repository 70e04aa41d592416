package com.torterex.kewuyou.widget.filterView;

import java.io.Serializable;

/**
 * One choice of a FilterView list: the text shown (key), the value it stands for (e.g. a category
 * id, -1 for "all") and whether it is the current choice.
 */
public class FilterEntity implements Serializable {
    private String key;
    private int value;
    private boolean selected;

    public FilterEntity(String key, int value) {
        this(key, value, false);
    }

    public FilterEntity(String key, int value, boolean selected) {
        this.key = key;
        this.value = value;
        this.selected = selected;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
