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

    // Grey
    public GestureImageView a(GestureImageView view) {
        return apply(view, saturation(0f));
    }

    // Sepia
    public GestureImageView b(GestureImageView view) {
        ColorMatrix cm = saturation(0f);
        cm.postConcat(scale(1f, 0.95f, 0.82f, 0f));
        return apply(view, cm);
    }

    // Inverted
    public GestureImageView c(GestureImageView view) {
        return apply(view, scale(-1f, -1f, -1f, 255f));
    }

    // Warm
    public GestureImageView d(GestureImageView view) {
        return apply(view, scale(1.2f, 1f, 0.8f, 0f));
    }

    // Cool
    public GestureImageView f(GestureImageView view) {
        return apply(view, scale(0.8f, 1f, 1.2f, 0f));
    }

    // Vivid
    public GestureImageView g(GestureImageView view) {
        return apply(view, saturation(2f));
    }

    // Faded
    public GestureImageView h(GestureImageView view) {
        return apply(view, saturation(0.5f));
    }

    // Bright
    public GestureImageView i(GestureImageView view) {
        return apply(view, scale(1f, 1f, 1f, 40f));
    }

    // Dark
    public GestureImageView j(GestureImageView view) {
        return apply(view, scale(0.7f, 0.7f, 0.7f, 0f));
    }

    // Red
    public GestureImageView k(GestureImageView view) {
        return apply(view, scale(1f, 0.6f, 0.6f, 0f));
    }

    // Green
    public GestureImageView l(GestureImageView view) {
        return apply(view, scale(0.6f, 1f, 0.6f, 0f));
    }

    // Blue
    public GestureImageView m(GestureImageView view) {
        return apply(view, scale(0.6f, 0.6f, 1f, 0f));
    }

    // Contrast
    public GestureImageView n(GestureImageView view) {
        return apply(view, scale(1.5f, 1.5f, 1.5f, -64f));
    }

    // Vintage
    public GestureImageView o(GestureImageView view) {
        ColorMatrix cm = saturation(0.6f);
        cm.postConcat(scale(1.1f, 1f, 0.85f, 20f));
        return apply(view, cm);
    }

    private static ColorMatrix saturation(float value) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(value);
        return cm;
    }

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
