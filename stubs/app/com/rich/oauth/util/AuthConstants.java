// Stand-in for the carrier one-click sign-in SDK (package com.rich.oauth), which no registry here
// serves: its constants that the app names.
package com.rich.oauth.util;

public final class AuthConstants {

    /** UIConfigBuild.Builder.setUnCheckWay: login tapped with the terms unchecked asks again in a dialog. */
    public static final int AUTHUNCHECKWAY_SECONDAUTHDIALOG = 1;

    private AuthConstants() {
    }
}
