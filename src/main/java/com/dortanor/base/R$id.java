/*
 * Static int identifiers for the view ids used in this module's layouts, such as the dialog title,
 * content and buttons, an edit field and the version texts. Code passes them to view lookups, and
 * the class cannot be instantiated.
 */
package com.dortanor.base;

public final class R$id {
    public static final int dialog_cancel = 2131296469;
    public static final int dialog_content = 2131296470;
    public static final int dialog_ok = 2131296471;
    public static final int dialog_title = 2131296472;
    public static final int et_edit = 2131296510;
    public static final int iv_clean = 2131296594;
    public static final int iv_close = 2131296595;
    public static final int load_end = 2131296628;
    public static final int load_fail = 2131296629;
    public static final int load_ing = 2131296630;
    public static final int tv_update_content = 2131297086;
    public static final int tv_version = 2131297090;

    private R$id() {
    }
}
