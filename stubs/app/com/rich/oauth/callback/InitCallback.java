// Stand-in for the carrier one-click sign-in SDK (package com.rich.oauth), which no registry here
// serves: the callback of RichAuth.init.
package com.rich.oauth.callback;

public interface InitCallback {

    void onInitSuccess();

    void onInitFailure(String code);
}
