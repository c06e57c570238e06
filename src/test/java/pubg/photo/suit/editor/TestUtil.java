package pubg.photo.suit.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import pubg.photo.suit.editor.ui.activity.EditImageActivity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: photos on the device, the editor as the launcher opens it, waiting. */
public class TestUtil {

    /** Writes a solid-colour JPEG into the device's Pictures folder, where the picker looks. */
    public static File writePhoto(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        // The bitmap is a solid 120x120 square, so the centre pixel keeps the colour even after
        // JPEG loss.
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 keeps the colour close, but the tests still compare it with a tolerance.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    /** Opens the editor with a photo, as the launcher does, and waits for its start-up blur. */
    public static EditImageActivity startEditor(File photo) throws Exception {
        final EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class,
                new Intent().putExtra("imagePath", photo.getPath())).setup().get();
        final ImageView photoView = activity.findViewById(R.id.ucrop_view);
        final Field stored = EditImageActivity.class.getDeclaredField("bitmap");
        stored.setAccessible(true);
        // The start-up thread stores the photo's bitmap, then Blurry shows a new one made from it.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Object bitmap = stored.get(activity);
                // The view's bitmap differs from the stored one only once the blurred copy has
                // replaced it.
                return bitmap != null && bitmapOf(photoView) != bitmap;
            }
        });
        return activity;
    }

    /** Runs the main looper until the condition holds (background threads and network included). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Runs at most 500 rounds with a 10 ms sleep each, about five seconds, before the test
        // fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The sleep lets background threads move on between looper runs.
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    public static Bitmap bitmapOf(ImageView view) {
        // Assumes the view shows a BitmapDrawable. Any other drawable fails the cast.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The first view under root that shows the given text (a button of a dialog, a tab). */
    public static TextView findText(View root, String text) {
        // contentEquals compares characters, so styled or spanned text still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // The search is depth-first, so the first match in child order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
