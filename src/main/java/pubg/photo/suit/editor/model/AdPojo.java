package pubg.photo.suit.editor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the advDetail reply: a status string and the "data" object.
 */
public class AdPojo {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the reply has no "data" key, because Gson leaves absent fields unset.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

}
