/*
 * Top-level payload that Gson fills from JSON, grouping the ad configuration, a list of PersonalAd
 * entries, version details and two plain strings under snake_case keys. Callers reach nested
 * settings by chaining getters, such as getAdvertisementDetail().getDisplayType(), and any step
 * can return null when its key was absent.
 */
package pubg.photo.suit.editor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("advertisement_detail")
    @Expose
    private AdvertisementDetail advertisementDetail;
    /**
     * Because of the explicit null initializer, an absent personal_ads key leaves null rather than
     * an empty list, so loops over it need a null check. A JSON array of objects becomes a list of
     * PersonalAd in the same order.
     */
    @SerializedName("personal_ads")
    @Expose
    private List<PersonalAd> personalAds = null;
    @SerializedName("version_detail")
    @Expose
    private VersionDetail versionDetail;
    @SerializedName("latest_force_version")
    @Expose
    private String latestForceVersion;
    @SerializedName("app_link")
    @Expose
    private String appLink;

    public Data() {
    }

    /**
     * Keeps the passed list by reference, so adding to that list afterwards also changes this
     * object's list.
     */
    public Data(AdvertisementDetail advertisementDetail, List<PersonalAd> personalAds, VersionDetail versionDetail, String latestForceVersion, String appLink) {
        this.advertisementDetail = advertisementDetail;
        this.personalAds = personalAds;
        this.versionDetail = versionDetail;
        this.latestForceVersion = latestForceVersion;
        this.appLink = appLink;
    }

    public AdvertisementDetail getAdvertisementDetail() {
        return advertisementDetail;
    }

    public void setAdvertisementDetail(AdvertisementDetail advertisementDetail) {
        this.advertisementDetail = advertisementDetail;
    }

    public List<PersonalAd> getPersonalAds() {
        return personalAds;
    }

    public void setPersonalAds(List<PersonalAd> personalAds) {
        this.personalAds = personalAds;
    }

    public VersionDetail getVersionDetail() {
        return versionDetail;
    }

    public void setVersionDetail(VersionDetail versionDetail) {
        this.versionDetail = versionDetail;
    }

    public String getLatestForceVersion() {
        return latestForceVersion;
    }

    public void setLatestForceVersion(String latestForceVersion) {
        this.latestForceVersion = latestForceVersion;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

}
