package com.brinodex.clothinaa.model;

import java.util.ArrayList;

/**
 * One row of the category filter: the price entry, an attribute with its options in subItemList,
 * or one option of an attribute. min and max are set only on the price entry.
 */
public class FilterData {
    /**
     * min and max default to "", so they are never null, even on rows other than the price entry.
     */
    String id, name, min = "", max = "";
    boolean selected;
    int position;
    ArrayList<FilterData> subItemList;

    public FilterData(String id, String name, boolean selected, int position, ArrayList<FilterData> subItemList) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.position = position;
        this.subItemList = subItemList;
    }

    /**
     * For option rows: position is left at 0 and subItemList at null, so getSubItemList returns
     * null for them.
     */
    public FilterData(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<FilterData> getSubItemList() {
        return subItemList;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
