/*
 * Describes one purchasable plan, with its price kept as the server's string; only select can
 * change after parsing.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * One membership plan. Plans sharing a planName form one group; planDescription tells the plans
 * of a group apart. select is the pay dialog's own selection state.
 */
@Keep
public class MemberPlanData {

    private String planId;
    private String planName;
    private String planDescription;
    /**
     * A string, so any arithmetic on the price needs parsing first.
     */
    private String actualPrice;
    /**
     * false unless the reply sets it; it is the one mutable field, which the pay dialog toggles to
     * mark the chosen plan.
     */
    private boolean select;

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
