/*
 * Static int identifiers for this module's drawable resources, one per drawable name. Code refers
 * to a drawable through its constant, and the private constructor blocks instances of this holder
 * class.
 */
package com.dortanor.base;

public final class R$drawable {
    public static final int bg_conner16_white = 2131230825;
    public static final int bg_conner20_update_cancel = 2131230827;
    public static final int bg_conner22_update_ok = 2131230832;
    public static final int bg_conner25_main_color = 2131230835;
    public static final int bg_conner5_main_color = 2131230847;
    public static final int bg_conner5_stroke_main_color = 2131230848;
    public static final int bg_conner6_update_version = 2131230851;
    public static final int bg_conner8_stroke_eeeeee = 2131230852;
    public static final int bg_loading_progress = 2131230853;
    public static final int bg_update_progressbar = 2131230857;
    public static final int cursor_color = 2131230895;

    private R$drawable() {
    }
}
