/*
 * Builds Android ColorMatrix values from two helpers, one for saturation and one for per-channel
 * scale plus offset. It sets them on a GestureImageView as a ColorMatrixColorFilter. Composite
 * looks chain two matrices with postConcat. Each call replaces the view's previous filter rather
 * than stacking on it.
 */
package pubg.photo.suit.editor.utils;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.alexvasilkov.gestures.views.GestureImageView;

/**
 * The image filters of the effect list: each method gives the view its own colour matrix and
 * returns the same view.
 */
public class Filter_util {

    Context context;

    public Filter_util(Context context) {
        this.context = context;
    }

    public GestureImageView grey(GestureImageView view) {
        return apply(view, saturation(0f));
    }

    /**
     * postConcat applies the tint after the greying, so a grey of 100 becomes red 100, green 95,
     * blue 82.
     */
    public GestureImageView sepia(GestureImageView view) {
        ColorMatrix cm = saturation(0f);
        cm.postConcat(scale(1f, 0.95f, 0.82f, 0f));
        return apply(view, cm);
    }

    /**
     * Each channel becomes 255 minus itself, e.g. 200 turns into 55; alpha is unchanged.
     */
    public GestureImageView inverted(GestureImageView view) {
        return apply(view, scale(-1f, -1f, -1f, 255f));
    }

    public GestureImageView warm(GestureImageView view) {
        return apply(view, scale(1.2f, 1f, 0.8f, 0f));
    }

    public GestureImageView cool(GestureImageView view) {
        return apply(view, scale(0.8f, 1f, 1.2f, 0f));
    }

    public GestureImageView vivid(GestureImageView view) {
        return apply(view, saturation(2f));
    }

    public GestureImageView faded(GestureImageView view) {
        return apply(view, saturation(0.5f));
    }

    public GestureImageView bright(GestureImageView view) {
        return apply(view, scale(1f, 1f, 1f, 40f));
    }

    public GestureImageView dark(GestureImageView view) {
        return apply(view, scale(0.7f, 0.7f, 0.7f, 0f));
    }

    public GestureImageView red(GestureImageView view) {
        return apply(view, scale(1f, 0.6f, 0.6f, 0f));
    }

    public GestureImageView green(GestureImageView view) {
        return apply(view, scale(0.6f, 1f, 0.6f, 0f));
    }

    public GestureImageView blue(GestureImageView view) {
        return apply(view, scale(0.6f, 0.6f, 1f, 0f));
    }

    /**
     * Each channel becomes 1.5 times itself minus 64, so 128 stays 128, 200 rises to 236 and 40
     * clamps to 0.
     */
    public GestureImageView contrast(GestureImageView view) {
        return apply(view, scale(1.5f, 1.5f, 1.5f, -64f));
    }

    public GestureImageView vintage(GestureImageView view) {
        ColorMatrix cm = saturation(0.6f);
        cm.postConcat(scale(1.1f, 1f, 0.85f, 20f));
        return apply(view, cm);
    }

    /**
     * 1 leaves colours as they are, 0 makes them grey, and values above 1 push them further from
     * grey.
     */
    private static ColorMatrix saturation(float value) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(value);
        return cm;
    }

    /**
     * Row-major 4x5 matrix: each colour channel is multiplied by its factor, the offset is added
     * on the 0–255 scale and results are clamped; the last row keeps alpha.
     */
    private static ColorMatrix scale(float r, float g, float b, float offset) {
        return new ColorMatrix(new float[]{
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static GestureImageView apply(GestureImageView view, ColorMatrix cm) {
        view.setColorFilter(new ColorMatrixColorFilter(cm));
        return view;
    }
}
