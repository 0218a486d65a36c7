/*
 * Static int identifiers for this module's layout resources, passed by constant when a layout is
 * inflated; the class cannot be instantiated.
 */
package com.dortanor.base;

public final class R$layout {
    public static final int dialog_custom = 2131492936;
    public static final int dialog_input = 2131492937;
    public static final int dialog_sigle_tips = 2131492942;
    public static final int dialog_update = 2131492943;
    public static final int layout_loading = 2131492969;
    public static final int layout_record_load_more = 2131492972;

    private R$layout() {
    }
}
