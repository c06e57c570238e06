/*
 * One personal_ads entry: three strings that Gson binds to p_image, p_link and is_live, using the
 * implicit no-argument constructor since none is declared.
 */
package pubg.photo.suit.editor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonalAd {

    @SerializedName("p_image")
    @Expose
    private String pImage;
    @SerializedName("p_link")
    @Expose
    private String pLink;
    /**
     * Kept as a String, so callers compare it as text; a JSON boolean true here is read as the
     * string true.
     */
    @SerializedName("is_live")
    @Expose
    private String isLive;

    public String getPImage() {
        return pImage;
    }

    public void setPImage(String pImage) {
        this.pImage = pImage;
    }

    public String getPLink() {
        return pLink;
    }

    public void setPLink(String pLink) {
        this.pLink = pLink;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

}
