/*
 * Static int identifiers for this module's string resources, such as button labels, tip texts,
 * login messages and update prompts. Code resolves text through these constants, and the private
 * constructor blocks instances.
 */
package com.dortanor.base;

public final class R$string {
    public static final int app_name = 2131755042;
    public static final int found_new_version = 2131755142;
    public static final int login_exit = 2131755178;
    public static final int login_invalid = 2131755179;
    public static final int logout = 2131755180;
    public static final int text_cancel = 2131755422;
    public static final int text_ok = 2131755450;
    public static final int tips = 2131755466;
    public static final int tips_login_exit = 2131755469;
    public static final int tips_login_out = 2131755470;
    public static final int tips_text = 2131755473;
    public static final int update_now = 2131755581;

    private R$string() {
    }
}
