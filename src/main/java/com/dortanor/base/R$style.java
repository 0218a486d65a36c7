/*
 * Static int identifiers for the style and theme resources used by dialogs and screens; the
 * private constructor blocks instances.
 */
package com.dortanor.base;

public final class R$style {
    public static final int Dialog_BottomDialog = 2131820829;
    public static final int Style_customDialog = 2131821019;
    public static final int Theme_copyWriting = 2131821254;
    public static final int load_dialog = 2131821708;
    public static final int progressDialog = 2131821710;

    private R$style() {
    }
}
