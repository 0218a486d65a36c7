/*
 * Pairs a feedback type label with a selected flag; both are set through setters, since there is
 * no parsing factory.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

@Keep
public class ReportType {

    private String feedbackType;
    private boolean isSelect;

    public String getFeedbackType() {
        return feedbackType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
