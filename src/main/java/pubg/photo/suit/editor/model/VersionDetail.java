/*
 * Version block of the payload: Gson binds app_version, app_force_update and change_log to three
 * strings and does nothing else with them, leaving any comparison to callers.
 */
package pubg.photo.suit.editor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionDetail {

    @SerializedName("app_version")
    @Expose
    private String appVersion;
    /**
     * Held as text rather than a boolean, so checks must compare strings; a JSON true or false
     * here arrives as the string true or false.
     */
    @SerializedName("app_force_update")
    @Expose
    private String appForceUpdate;
    @SerializedName("change_log")
    @Expose
    private String changeLog;

    public VersionDetail() {
    }

    public VersionDetail(String appVersion, String appForceUpdate, String changeLog) {
        this.appVersion = appVersion;
        this.appForceUpdate = appForceUpdate;
        this.changeLog = changeLog;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppForceUpdate() {
        return appForceUpdate;
    }

    public void setAppForceUpdate(String appForceUpdate) {
        this.appForceUpdate = appForceUpdate;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

}
