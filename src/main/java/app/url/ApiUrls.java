package app.url;

import app.util.AppInfo;

public class ApiUrls {

    /**
     * The channel is read once, when this class first loads, and is appended to both query
     * strings.
     */
    public static final String userAgreementUrl = "http://api.service.example/app/protocol/user?appCode=copywriting&channelAbbreviation=" + AppInfo.getUmengChannel();
    public static final String privacyPolicyUrl = "http://api.service.example/app/protocol/privacy?appCode=copywriting&channelAbbreviation=" + AppInfo.getUmengChannel();

}
