/*
 * Declares one form-encoded POST to advDetail that sends type and build_id fields, with Gson
 * turning the reply into AdPojo.
 */
package pubg.photo.suit.editor.utils;

import pubg.photo.suit.editor.model.AdPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdRest {
    @FormUrlEncoded
    @POST("advDetail")
    Call<AdPojo> adShow(@Field("type")String type,@Field("build_id") String build_id);

}
