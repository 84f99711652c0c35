package com.rennevan.sdk.inner.ui.view.floatview;

/**
 * One row of the float user list: a label, its value and an icon resource id.
 */
public class CxFloatUserListModel {
    private final String name;
    private final String value;
    private final int photo;

    public CxFloatUserListModel(String name, String value, int photo) {
        this.name = name;
        this.value = value;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getPhoto() {
        return photo;
    }
}
