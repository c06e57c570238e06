// Stand-in for the Pix camera and gallery picker: starts PixActivity for a result.
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;

public class Pix {
    public static final String IMAGE_RESULTS = "image_results";

    public static void start(Activity activity, int requestCode, int count) {
        activity.startActivityForResult(new Intent(activity, PixActivity.class).putExtra("count", count), requestCode);
    }
}
