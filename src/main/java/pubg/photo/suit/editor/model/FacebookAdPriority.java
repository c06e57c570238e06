/*
 * Gson-bound holder for three per-format strings under the keys Banner, Fullscreen and Rewarded.
 * It has the same layout as GoogleAdPriority and DisplayType but is a separate type, so a field
 * added here does not appear in the others.
 */
package pubg.photo.suit.editor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacebookAdPriority {

    @SerializedName("Banner")
    @Expose
    private String banner;
    @SerializedName("Fullscreen")
    @Expose
    private String fullscreen;
    @SerializedName("Rewarded")
    @Expose
    private String rewarded;

    public FacebookAdPriority() {
    }

    /**
     * Stores values as given with no format checks, so any string or null is accepted.
     */
    public FacebookAdPriority(String banner, String fullscreen, String rewarded) {
        this.banner = banner;
        this.fullscreen = fullscreen;
        this.rewarded = rewarded;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(String fullscreen) {
        this.fullscreen = fullscreen;
    }

    public String getRewarded() {
        return rewarded;
    }

    public void setRewarded(String rewarded) {
        this.rewarded = rewarded;
    }

}
