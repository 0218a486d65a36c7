/*
 * Plain item with a title, a type id and a selection flag. It can be filled from JSON by
 * objectFromData, through either constructor, or through setters.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class GenStyleData {

    public static GenStyleData objectFromData(String str) {

        // Gson reads fields rather than accessors, so the JSON key isSelect lands in the isSelect
        // field whatever setSelect is called.
        return new Gson().fromJson(str, GenStyleData.class);
    }

    private String itemTitle;
    private int typeId;
    private boolean isSelect;

    public GenStyleData() {

    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public GenStyleData(String itemTitle, int typeId, boolean isSelect) {
        this.itemTitle = itemTitle;
        this.typeId = typeId;
        this.isSelect = isSelect;
    }
}
