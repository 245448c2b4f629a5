package com.brinodex.clothinaa.model;

/**
 * A colour or size choice on the product screen; sizes leave id and colorCode empty.
 */
public class ProductColor {
    /**
     * colorCode is empty for sizes, so anything drawing a swatch has to check it; id has no
     * getter.
     */
    String id, name, colorCode;
    boolean selected;

    public ProductColor(String id, String name, String colorCode, boolean selected) {
        this.id = id;
        this.name = name;
        this.colorCode = colorCode;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getColorCode() {
        return colorCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
