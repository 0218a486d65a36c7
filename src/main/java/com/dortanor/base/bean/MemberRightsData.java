/*
 * A read-only holder for the text of one right, filled when the reply is parsed.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * One membership right, shown as text.
 */
@Keep
public class MemberRightsData {

    private String content;

    public String getContent() {
        return content;
    }
}
