/*
 * Unlike the beans parsed from server replies, this one is built in code. The constructor sets the
 * title, icon and type once, and nothing changes them afterwards.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * One entry of the "Mine" page menus: title, icon resource (0 = none) and the ItemType id it
 * stands for.
 */
@Keep
public class MineItem {

    private String itemTitle;
    private int itemIcon;
    private int typeId;

    public MineItem(String itemTitle, int itemIcon, int typeId) {
        this.itemTitle = itemTitle;
        this.itemIcon = itemIcon;
        this.typeId = typeId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public int getTypeId() {
        return typeId;
    }
}
