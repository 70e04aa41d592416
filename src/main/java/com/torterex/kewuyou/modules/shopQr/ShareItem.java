package com.torterex.kewuyou.modules.shopQr;

/**
 * One cell of the share grid: the platform icon and its label. The cell's position in the list is
 * what the share dialogs switch on.
 */
public class ShareItem {
    private int iconRes;
    private String name;

    public ShareItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
