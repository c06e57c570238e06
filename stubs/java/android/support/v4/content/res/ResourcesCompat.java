// Stand-in for the support library's ResourcesCompat, which the ShowcaseView library calls: hands on to the framework.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourcesCompat {

    /**
     * Needs API 21, unlike the support library, which also works below it.
     */
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
