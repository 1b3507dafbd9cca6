// Stand-in for the consentmanager SDK's configuration object: keeps the settings.
package net.consentmanager.sdk.consentlayer.model;

public class CmpConfig {
    public static final CmpConfig INSTANCE = new CmpConfig();
    public String id, appName, language, domain;
    public long timeout;
    public boolean debugMode, preventBackButtonInteraction;

    public void setId(String id) {
        this.id = id;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void enableDebugMode() {
        debugMode = true;
    }

    public void setPreventBackButtonInteraction(boolean prevent) {
        preventBackButtonInteraction = prevent;
    }
}
