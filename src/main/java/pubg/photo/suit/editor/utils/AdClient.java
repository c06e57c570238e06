/*
 * Builds a single Retrofit instance on first use, with Gson conversion and a base URL from the
 * adserver.url system property or a default; later calls reuse it.
 */
package pubg.photo.suit.editor.utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class AdClient {



    private static Retrofit retrofit = null;
    public static final String BASE_URL = System.getProperty("adserver.url", "https://api.adserver.example/api/");


    public static Retrofit getAd() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;

    }
}
