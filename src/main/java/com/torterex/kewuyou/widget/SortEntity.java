package com.torterex.kewuyou.widget;

/**
 * One sort column of SortView: its name and whether it is the selected (descending) column.
 */
public class SortEntity {
    private String name;
    private boolean isSelected;

    public SortEntity(String name, boolean isSelected) {
        this.name = name;
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
