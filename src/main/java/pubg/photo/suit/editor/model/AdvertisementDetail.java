/*
 * Holds the ad configuration that Gson fills from JSON. Each field is bound to a snake_case key by
 * @SerializedName, four nested objects carry per-format string settings, and two boxed Integer
 * fields hold numbers. Gson creates it through the no-argument constructor and writes the fields
 * directly, so the getters and setters serve app code that reads or overrides values afterwards.
 * Nothing is validated, and any key missing from the JSON leaves its field null.
 */
package pubg.photo.suit.editor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvertisementDetail {

    @SerializedName("google_app_id")
    @Expose
    private String googleAppId;
    /**
     * Parsed from a JSON object under this key; if the JSON holds a string or an array here
     * instead, Gson fails the whole parse rather than leaving the field null.
     */
    @SerializedName("google_ad_priority")
    @Expose
    private GoogleAdPriority googleAdPriority;
    @SerializedName("banner_id")
    @Expose
    private String bannerId;
    @SerializedName("fullscreen_id")
    @Expose
    private String fullscreenId;
    @SerializedName("rewarded_id")
    @Expose
    private String rewardedId;
    @SerializedName("facebook_app_id")
    @Expose
    private String facebookAppId;
    @SerializedName("facebook_ad_priority")
    @Expose
    private FacebookAdPriority facebookAdPriority;
    /**
     * The annotation fixes the JSON key, so the field and its getFBannerId/setFBannerId accessors
     * can be renamed without touching the parse. The key string must still match the JSON exactly,
     * including case.
     */
    @SerializedName("f_banner_id")
    @Expose
    private String fBannerId;
    @SerializedName("f_fullscreen_id")
    @Expose
    private String fFullscreenId;
    @SerializedName("f_rewarded_id")
    @Expose
    private String fRewardedId;
    @SerializedName("personal_ad_priority")
    @Expose
    private PersonalAdPriority personalAdPriority;
    @SerializedName("display_type")
    @Expose
    private DisplayType displayType;
    /**
     * Boxed Integer, so an absent key stays null, and unboxing it into an int without a null check
     * throws NullPointerException. A JSON number with a fraction, such as 3.5, makes Gson fail the
     * parse.
     */
    @SerializedName("fullscreen_showtime")
    @Expose
    private Integer fullscreenShowtime;
    @SerializedName("rewarded_showtime")
    @Expose
    private Integer rewardedShowtime;

    /**
     * With this constructor every field starts null, and Gson overwrites only those whose keys the
     * JSON contains.
     */
    public AdvertisementDetail() {
    }

    /**
     * Stores each argument as given, including nulls. The four nested objects are kept by
     * reference, so later changes made to them through other references show up here.
     */
    public AdvertisementDetail(String googleAppId, GoogleAdPriority googleAdPriority, String bannerId, String fullscreenId, String rewardedId, String facebookAppId, FacebookAdPriority facebookAdPriority, String fBannerId, String fFullscreenId, String fRewardedId, PersonalAdPriority personalAdPriority, DisplayType displayType, Integer fullscreenShowtime, Integer rewardedShowtime) {
        this.googleAppId = googleAppId;
        this.googleAdPriority = googleAdPriority;
        this.bannerId = bannerId;
        this.fullscreenId = fullscreenId;
        this.rewardedId = rewardedId;
        this.facebookAppId = facebookAppId;
        this.facebookAdPriority = facebookAdPriority;
        this.fBannerId = fBannerId;
        this.fFullscreenId = fFullscreenId;
        this.fRewardedId = fRewardedId;
        this.personalAdPriority = personalAdPriority;
        this.displayType = displayType;
        this.fullscreenShowtime = fullscreenShowtime;
        this.rewardedShowtime = rewardedShowtime;
    }

    public String getGoogleAppId() {
        return googleAppId;
    }

    public void setGoogleAppId(String googleAppId) {
        this.googleAppId = googleAppId;
    }

    public GoogleAdPriority getGoogleAdPriority() {
        return googleAdPriority;
    }

    public void setGoogleAdPriority(GoogleAdPriority googleAdPriority) {
        this.googleAdPriority = googleAdPriority;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getFullscreenId() {
        return fullscreenId;
    }

    public void setFullscreenId(String fullscreenId) {
        this.fullscreenId = fullscreenId;
    }

    public String getRewardedId() {
        return rewardedId;
    }

    public void setRewardedId(String rewardedId) {
        this.rewardedId = rewardedId;
    }

    public String getFacebookAppId() {
        return facebookAppId;
    }

    public void setFacebookAppId(String facebookAppId) {
        this.facebookAppId = facebookAppId;
    }

    public FacebookAdPriority getFacebookAdPriority() {
        return facebookAdPriority;
    }

    public void setFacebookAdPriority(FacebookAdPriority facebookAdPriority) {
        this.facebookAdPriority = facebookAdPriority;
    }

    public String getFBannerId() {
        return fBannerId;
    }

    public void setFBannerId(String fBannerId) {
        this.fBannerId = fBannerId;
    }

    public String getFFullscreenId() {
        return fFullscreenId;
    }

    public void setFFullscreenId(String fFullscreenId) {
        this.fFullscreenId = fFullscreenId;
    }

    public String getFRewardedId() {
        return fRewardedId;
    }

    public void setFRewardedId(String fRewardedId) {
        this.fRewardedId = fRewardedId;
    }

    public PersonalAdPriority getPersonalAdPriority() {
        return personalAdPriority;
    }

    public void setPersonalAdPriority(PersonalAdPriority personalAdPriority) {
        this.personalAdPriority = personalAdPriority;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }

    public Integer getFullscreenShowtime() {
        return fullscreenShowtime;
    }

    public void setFullscreenShowtime(Integer fullscreenShowtime) {
        this.fullscreenShowtime = fullscreenShowtime;
    }

    public Integer getRewardedShowtime() {
        return rewardedShowtime;
    }

    public void setRewardedShowtime(Integer rewardedShowtime) {
        this.rewardedShowtime = rewardedShowtime;
    }

}
