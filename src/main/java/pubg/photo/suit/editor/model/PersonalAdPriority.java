/*
 * Gson model with three strings under the Banner, Fullscreen and Unity_Rewarded keys; it mirrors
 * the other per-format classes except for the third key.
 */
package pubg.photo.suit.editor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonalAdPriority {

    @SerializedName("Banner")
    @Expose
    private String banner;
    @SerializedName("Fullscreen")
    @Expose
    private String fullscreen;
    /**
     * Unlike GoogleAdPriority and FacebookAdPriority, this key is Unity_Rewarded, so a JSON object
     * written with Rewarded leaves this field null without any error.
     */
    @SerializedName("Unity_Rewarded")
    @Expose
    private String unityRewarded;

    public PersonalAdPriority() {
    }

    public PersonalAdPriority(String banner, String fullscreen, String unityRewarded) {
        this.banner = banner;
        this.fullscreen = fullscreen;
        this.unityRewarded = unityRewarded;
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

    public String getUnityRewarded() {
        return unityRewarded;
    }

    public void setUnityRewarded(String unityRewarded) {
        this.unityRewarded = unityRewarded;
    }

}
