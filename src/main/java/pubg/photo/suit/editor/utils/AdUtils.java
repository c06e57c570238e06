/*
 * Fetches ad and version settings from a server and stores them Base64-encoded in one private
 * SharedPreferences file. It then uses them to pick ad networks and to decide on update prompts.
 * loadAdData has to succeed before the other methods do anything useful: the ifShow checks read
 * the stored display flags, and ShowBanner and ShowInterstitial read network names from static
 * priority maps that only loadAdData fills. Each Show method walks priorities 1 to 3 by calling
 * itself from ad callbacks on failure, and keeps its place in a static counter that success or
 * exhaustion resets to 0.
 */
package pubg.photo.suit.editor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

import pubg.photo.suit.editor.R;
import pubg.photo.suit.editor.model.AdPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("unused")
public class AdUtils {

    /**
     * Each String from here down to app_link is a preference key: saveString Base64-encodes the
     * value written under it, and getString decodes it.
     */
    public static String ChangeLog="change_log";
    public static String app_force_update="app_force_update";
    public static String app_version="app_version";
    public static String latest_force_version="latest_force_version";
    public static String google_app_id="google_app_id";
    public static String g_banner_id="g_banner_id";
    public static String g_fullscreen_id="g_fullscreen_id";
    public static String g_rewarded_id="g_rewarded_id";
    public static String g_banner_priority="g_banner_priority";
    public static String g_fullscreen_priority="g_fullscreen_priority";
    public static String g_rewarded_priority="g_rewarded_priority";

    public static String facebook_app_id="facebook_app_id";
    public static String f_banner_id="f_banner_id";
    public static String f_fullscreen_id="f_fullscreen_id";
    public static String f_rewarded_id="f_rewarded_id";
    public static String f_banner_priority="f_banner_priority";
    public static String f_fullscreen_priority="f_fullscreen_priority";
    public static String f_rewarded_priority="f_rewarded_priority";

    public static String personal_app_id="personal_app_id";
    public static String p_banner_id="p_banner_id";
    public static String p_fullscreen_id="p_fullscreen_id";
    public static String p_rewarded_id="p_rewarded_id";
    public static String p_banner_priority="p_banner_priority";
    public static String p_fullscreen_priority="p_fullscreen_priority";
    public static String p_rewarded_priority="p_rewarded_priority";

    public static String banner_display="banner_display";
    public static String fullscreen_display="fullscreen_display";
    public static String rewarded_display="rewarded_display";
    public static String FullShowTime="FullShowTime";
    public static String RewordedShowTime="RewordedShowTime";
    public static String app_link="app_link";
    /**
     * Position in the current banner chain: 0 means no chain is running, and 1 to 3 is the
     * priority being tried.
     */
    public static int bannerCount=0;
    /**
     * Same role as bannerCount for interstitials, and it also decides whether ShowInterstitial
     * applies its adCount frequency gate, which it does only at 0.
     */
    public static int fullscreenCount=0;
    // Priority (1, 2, 3) -> ad network name
    public static Map<Integer, String> bannerMap = new HashMap<Integer, String>();
    /**
     * Filled in loadAdData the same way as bannerMap, keyed by priority.
     */
    public static Map<Integer, String> fullscreenMap = new HashMap<Integer, String>();
    public static Map<Integer, String> rewardedMap = new HashMap<Integer, String>();




    /**
     * Called by loadAdData when startup can go on: either no update dialog is needed, or the user
     * presses Cancel on the optional update dialog.
     */
    public interface AdLoadedListener {
        void onAdLoaded();
    }

    /**
     * Every key in this class lives in this one private preferences file.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("pubg.photo.suit.editor", Context.MODE_PRIVATE);
    }

    /**
     * The value must not be null, because getBytes is called on it. It is encoded with the
     * platform default charset, and getString decodes with the same charset, so text round-trips.
     */
    public static void saveString(Context context, String key, String string) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Values are stored Base64-encoded
        sharedPreferences.edit().putString(key, Base64.encodeToString(string.getBytes(), Base64.DEFAULT)).apply();

    }

    /**
     * A missing key falls back to "", and callers treat that as unset. Any other value is
     * Base64-decoded back to the original text.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String s = sharedPreferences.getString(key, "");
        if (!s.isEmpty()) {
            byte[] data = Base64.decode(s, Base64.DEFAULT);
            return new String(data);
        } else {
            return "";
        }
    }

    /**
     * Does nothing when there is no network. Otherwise it posts Config.TYPE and Config.BUILD_ID
     * and handles the reply in Retrofit's callback, which Retrofit delivers on the Android main
     * thread where the dialogs below can be shown. Being offline, a non-2xx response, or a failed
     * call never reaches the listener.
     */
    public static void loadAdData(Activity activity, AdLoadedListener listener) {
        if (isNetworkAvailable(activity)) {

            AdClient.getAd()
                    .create(AdRest.class)
                    .adShow(Config.TYPE, Config.BUILD_ID)
                    .enqueue(new Callback<AdPojo>() {
                        @Override
                        public void onResponse(Call<AdPojo> call, Response<AdPojo> response) {

                            // A successful HTTP response whose status is not "success" skips the
                            // saves but still runs the version checks below on values saved
                            // earlier, or on 1.0 when none were.
                            if (response.isSuccessful()) {
                                // Every nested object and field in a "success" body must be
                                // non-null. saveString calls getBytes on each value, so a null
                                // throws and ends onResponse before the saves and version checks
                                // that follow it.
                                if (response.body().getStatus().equals("success")) {
                                    saveString(activity, google_app_id, response.body().getData().getAdvertisementDetail().getGoogleAppId());
                                    saveString(activity, g_banner_id, response.body().getData().getAdvertisementDetail().getBannerId());
                                    saveString(activity, g_fullscreen_id, response.body().getData().getAdvertisementDetail().getFullscreenId());
                                    saveString(activity, g_rewarded_id, response.body().getData().getAdvertisementDetail().getRewardedId());

                                    saveString(activity, g_banner_priority, response.body().getData().getAdvertisementDetail().getGoogleAdPriority().getBanner());
                                    saveString(activity, g_fullscreen_priority, response.body().getData().getAdvertisementDetail().getGoogleAdPriority().getFullscreen());
                                    saveString(activity, g_rewarded_priority, response.body().getData().getAdvertisementDetail().getGoogleAdPriority().getRewarded());


                                    saveString(activity, facebook_app_id, response.body().getData().getAdvertisementDetail().getFacebookAppId());
                                    saveString(activity, f_banner_id, response.body().getData().getAdvertisementDetail().getFBannerId());
                                    saveString(activity, f_fullscreen_id, response.body().getData().getAdvertisementDetail().getFFullscreenId());
                                    saveString(activity, f_rewarded_id, response.body().getData().getAdvertisementDetail().getFRewardedId());

                                    saveString(activity, f_banner_priority, response.body().getData().getAdvertisementDetail().getFacebookAdPriority().getBanner());
                                    saveString(activity, f_fullscreen_priority, response.body().getData().getAdvertisementDetail().getFacebookAdPriority().getFullscreen());
                                    saveString(activity, f_rewarded_priority, response.body().getData().getAdvertisementDetail().getFacebookAdPriority().getRewarded());

                                    saveString(activity, p_banner_priority, response.body().getData().getAdvertisementDetail().getPersonalAdPriority().getBanner());
                                    saveString(activity, p_fullscreen_priority, response.body().getData().getAdvertisementDetail().getPersonalAdPriority().getFullscreen());
                                    saveString(activity, p_rewarded_priority, response.body().getData().getAdvertisementDetail().getPersonalAdPriority().getUnityRewarded());


                                    saveString(activity, banner_display, response.body().getData().getAdvertisementDetail().getDisplayType().getBanner());
                                    saveString(activity, fullscreen_display, response.body().getData().getAdvertisementDetail().getDisplayType().getFullscreen());
                                    saveString(activity, rewarded_display, response.body().getData().getAdvertisementDetail().getDisplayType().getRewarded());

                                    saveString(activity, app_version, response.body().getData().getVersionDetail().getAppVersion());
                                    saveString(activity, app_force_update, response.body().getData().getVersionDetail().getAppForceUpdate());
                                    saveString(activity, latest_force_version, response.body().getData().getLatestForceVersion());
                                    saveString(activity, app_link, response.body().getData().getAppLink());

                                    // Numeric showtimes go through String.valueOf so they fit the
                                    // same string store; ShowInterstitial later parses
                                    // FullShowTime back with Integer.parseInt.
                                    saveString(activity, FullShowTime, String.valueOf(response.body().getData().getAdvertisementDetail().getFullscreenShowtime()));
                                    saveString(activity, RewordedShowTime, String.valueOf(response.body().getData().getAdvertisementDetail().getRewardedShowtime()));
                                    saveString(activity, ChangeLog, String.valueOf(response.body().getData().getVersionDetail().getChangeLog()));


                                    // The maps are rebuilt by reading the saved priorities back,
                                    // so each value must parse as an int or a
                                    // NumberFormatException ends onResponse. Later puts overwrite
                                    // earlier ones: with google 1, facebook 1 and personal 2, the
                                    // map holds 1 to facebook and 2 to personal, and a chain that
                                    // reaches 3 finds null. The maps are never cleared, so a
                                    // priority that is no longer sent keeps its old network.
                                    bannerMap.put(Integer.parseInt(getString(activity, g_banner_priority)), "google");
                                    bannerMap.put(Integer.parseInt(getString(activity, f_banner_priority)), "facebook");
                                    bannerMap.put(Integer.parseInt(getString(activity, p_banner_priority)), "personal");


                                    fullscreenMap.put(Integer.parseInt(getString(activity, g_fullscreen_priority)), "google");
                                    fullscreenMap.put(Integer.parseInt(getString(activity, f_fullscreen_priority)), "facebook");
                                    fullscreenMap.put(Integer.parseInt(getString(activity, p_fullscreen_priority)), "personal");


                                    rewardedMap.put(Integer.parseInt(getString(activity, g_rewarded_priority)), "google");
                                    rewardedMap.put(Integer.parseInt(getString(activity, f_rewarded_priority)), "facebook");
                                    rewardedMap.put(Integer.parseInt(getString(activity, p_rewarded_priority)), "personal");
                                }
                                // An empty or missing value is stored as "1.0", which the check
                                // below treats as no update.
                                if (getString(activity, latest_force_version).isEmpty())
                                    saveString(activity, latest_force_version, "1.0");
                                if (getString(activity, app_version).isEmpty())
                                    saveString(activity, app_version, "1.0");
                                // Forced path: a stored latest_force_version above the constant
                                // 1.0, for example "1.5", shows a dialog that cannot be cancelled.
                                // Both of its buttons finish the activity, and the listener is not
                                // called.
                                if (Float.parseFloat(getString(activity, latest_force_version)) > Float.parseFloat("1.0")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.myDialog);
                                    builder.setTitle("Update Available").setCancelable(false)
                                            .setMessage(getString(activity, ChangeLog))
                                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    activity.finish();
                                                    try {
                                                        // The market: scheme is tried first. If no installed
                                                        // app handles it, startActivity throws
                                                        // ActivityNotFoundException and the same listing
                                                        // opens as a web page instead.
                                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=pubg.photo.suit.editor")));
                                                    } catch (ActivityNotFoundException anfe) {
                                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=pubg.photo.suit.editor")));
                                                    }
                                                }
                                            })
                                            .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    activity.finish();
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setIcon(R.drawable.ic_logo);
                                    AlertDialog alert = builder.create();
                                    alert.show();

                                } else if (Float.parseFloat(getString(activity, app_version)) > Float.parseFloat("1.0")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.myDialog);
                                    builder.setCancelable(false)
                                            .setTitle("Update Available");
                                    // An empty change log falls back to a fixed message.
                                    if (!getString(activity, ChangeLog).equals(""))
                                        builder.setMessage(getString(activity, ChangeLog));
                                    else
                                        builder.setMessage("New update available let's try");

                                    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=pubg.photo.suit.editor")));
                                            } catch (ActivityNotFoundException anfe) {
                                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=pubg.photo.suit.editor")));
                                            }
                                        }
                                    })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    listener.onAdLoaded();
                                                }
                                            })
                                            .setIcon(R.drawable.ic_logo);
                                    AlertDialog alert = builder.create();
                                    alert.show();

                                } else {
                                    // Neither stored version is above 1.0, so no dialog appears
                                    // and the caller goes on at once.
                                    listener.onAdLoaded();
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<AdPojo> call, Throwable t) {
                            // Network or conversion failures are only logged. Nothing is saved,
                            // and earlier stored settings stay in effect.
                            t.printStackTrace();
                        }
                    });
        }
    }


    /**
     * True only for a stored value of exactly "1". Before any successful loadAdData the key is
     * missing, getString returns "", and no interstitial is shown.
     */
    public static boolean ifShowInterstitial(Context context) {
        if (getString(context,fullscreen_display).equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule for banners: a missing or non-"1" banner_display hides them.
     */
    public static boolean ifShowBanner(Context context) {
        if (getString(context,banner_display).equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule for rewarded ads, read from rewarded_display.
     */
    public static boolean ifShowReward(Context context) {
        if (getString(context,rewarded_display).equals("1")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Tries banner networks in priority order 1 to 3. Each failure, and each "personal" slot,
     * recurses to the next priority; after three tries, or at a missing priority, it stops and
     * resets bannerCount, so the next call starts a new chain.
     */
    public static void ShowBanner(final Context context, final ViewGroup adContainer) {
        // Checked on every step of the chain, including the retries made from ad callbacks.
        if (!ifShowBanner(context))
            return;
        if (bannerCount >= 3) {
            bannerCount = 0;
            return;
        }
        // Incremented before the lookup, so the first call of a chain reads priority 1, its retry
        // reads priority 2, and the next reads priority 3.
        bannerCount++;

        try {
            // A priority with no entry gives null, and switching on null throws
            // NullPointerException, which lands in the catch below.
            String networkSource = bannerMap.get(bannerCount);
            switch (networkSource) {
                case "google":
                    // A new AdView is built on each attempt and enters the container only after it
                    // loads, replacing whatever banner was there.
                    final com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(context);
                    mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    mAdView.setAdUnitId(getString(context, g_banner_id));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.setAdListener(new AdListener() {

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // Fall through to the next network in priority order
                            ShowBanner(context, adContainer);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The chain ends with a reset only when a container was given to hold
                            // the loaded view.
                            if (adContainer != null) {
                                adContainer.removeAllViews();
                                adContainer.addView(mAdView);
                                bannerCount = 0;
                            }
                        }
                    });
                    mAdView.loadAd(adRequest);
                    break;

                case "facebook":
                    // Same flow as the Google case: the error callback moves to the next priority,
                    // and the load callback swaps the view in and resets the count.
                    final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, getString(context, f_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    com.facebook.ads.AdListener listener = new com.facebook.ads.AbstractAdListener() {
                        @Override
                        public void onError(Ad ad, AdError error) {
                            super.onError(ad, error);
                            ShowBanner(context, adContainer);

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            super.onAdLoaded(ad);
                            if (adContainer != null) {
                                adContainer.removeAllViews();
                                adContainer.addView(adView);
                                bannerCount = 0;
                            }
                        }
                    };
                    adView.setAdListener(listener);

                    adView.loadAd();
                    break;
                case "personal":

                    ShowBanner(context, adContainer);

                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while building an ad or starting its load ends the chain here. Load
            // errors reported later arrive through the listeners instead.
            bannerCount = 0;
        }


    }





    /**
     * Works like ShowBanner with an added frequency gate. Only a call that starts a new chain,
     * with fullscreenCount at 0, raises the persisted adCount, and the chain goes on only when
     * adCount is a multiple of FullShowTime. Retries from callbacks carry a non-zero count, so
     * they skip the gate. A loaded ad is shown at once rather than cached.
     */
    public static void ShowInterstitial(final Context context) {
        if (!ifShowInterstitial(context))
            return;

      // Only every FullShowTime-th request starts a new interstitial
      if(fullscreenCount==0) {

          // The first use seeds adCount with 1, which the next line raises to 2. With FullShowTime
          // 3, successive calls see 2, 3, 4, 5 and 6, so the second and fifth calls pass.
          // FullShowTime must already be saved: an empty value throws NumberFormatException here,
          // outside the try, and 0 makes the modulo throw ArithmeticException.
          if (getString(context, "adCount").isEmpty())
              saveString(context, "adCount", "1");
          // adCount is kept in preferences and counts across app restarts, while fullscreenCount
          // lives only in memory.
          saveString(context, "adCount", "" + (Integer.parseInt(getString(context, "adCount")) + 1));

          if ((Integer.parseInt(getString(context, "adCount"))) % (Integer.parseInt(getString(context, FullShowTime))) != 0) {
              return;
          }

      }
        // Reached on the fourth step of a chain. The reset sends the next user call through the
        // adCount gate again.
        if (fullscreenCount >= 3) {
            fullscreenCount = 0;
            return;
        }
        fullscreenCount++;

        try {
            // As in ShowBanner, a priority with no network gives null and the switch throws into
            // the catch.
            String networkSource = fullscreenMap.get(fullscreenCount);
            switch (networkSource) {
                case "google":
                    final InterstitialAd mInterstitialAd=new InterstitialAd(context);
                    mInterstitialAd.setAdUnitId(getString(context,g_fullscreen_id));
                    // The request is sent before the listener is attached. The listener then shows
                    // the ad as soon as it loads and ends the chain.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdLoaded() {
                            mInterstitialAd.show();
                            fullscreenCount=0;
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // A failed load retries with the next priority, and the non-zero count
                            // skips the adCount gate.
                            ShowInterstitial(context);
                        }
                    });

                    break;

                case "facebook":
                    // Only onError and onAdLoaded act here; the other callbacks are required by
                    // the interface and left empty.
                    final com.facebook.ads.InterstitialAd interstitialAd =new com.facebook.ads.InterstitialAd(context,getString(context,f_fullscreen_id));

                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            ShowInterstitial(context);

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Showing right on load and resetting the count mirrors the Google
                            // case, so the next call is gated again.
                            interstitialAd.show();
                            fullscreenCount=0;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                    interstitialAd.loadAd();
                    break;

                case "personal":
                    // This slot loads nothing and moves straight to the next priority through a
                    // synchronous recursive call.
                    ShowInterstitial(context);

                    break;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The reset keeps a thrown exception from leaving a non-zero count, which would let
            // the next call skip the adCount gate.
            fullscreenCount = 0;
        }


    }



    /**
     * Returns true for an active network that is connected or still connecting. With no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }
}
