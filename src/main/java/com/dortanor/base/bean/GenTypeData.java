/*
 * Same shape as GenStyleData, holding a title, a type id and a selection flag, but with no JSON
 * factory of its own. Instances come from the two constructors or from the setters.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

@Keep
public class GenTypeData {

    private String itemTitle;
    private int typeId;
    /**
     * False after the no-argument constructor until setSelect or the full constructor changes it.
     */
    private boolean isSelect;

    public GenTypeData() {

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

    public GenTypeData(String itemTitle, int typeId, boolean isSelect) {
        this.itemTitle = itemTitle;
        this.typeId = typeId;
        this.isSelect = isSelect;
    }
}
