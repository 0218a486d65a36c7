/*
 * Pairs a dictionary entry's display label with its value; callers use whichever field they need,
 * such as a value holding an avatar URL.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * One entry of a server dictionary (getDictData by dictType), e.g. an avatar URL.
 */
@Keep
public class DictData {

    private String dictLabel;
    private String dictValue;

    public String getDictLabel() {
        return dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }
}
