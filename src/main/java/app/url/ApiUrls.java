package app.url;

import app.util.AppInfo;

public class ApiUrls {

    /**
     * The channel is read once, when this class first loads, and is appended to both query
     * strings.
     */
    public static final String userAgreementUrl = host("http://api.service.example") + "/app/protocol/user?appCode=copywriting&channelAbbreviation=" + AppInfo.getUmengChannel();
    public static final String privacyPolicyUrl = host("http://api.service.example") + "/app/protocol/privacy?appCode=copywriting&channelAbbreviation=" + AppInfo.getUmengChannel();

    /**
     * The one setting for the server's hosts: the system property app.api.host when it is set
     * (runs and tests point the app at the server replacement on this machine), else the given host.
     */
    public static String host(String defaultHost) {
        return System.getProperty("app.api.host", defaultHost);
    }
}
