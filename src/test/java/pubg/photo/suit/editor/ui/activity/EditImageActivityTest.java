/*
 * Robolectric tests that drive EditImageActivity through its views and judge it by pixels, layout
 * sizes, toasts, dialogs and started intents. Most tests open the editor on a solid-colour JPEG
 * through TestUtil.startEditor. They tap tools found by the edt_icon id and idle the main looper
 * so posted work runs. They also read private fields such as bitmap and blrBitmap by reflection.
 * Photo colours are compared with a tolerance because they pass through JPEG compression.
 */
package pubg.photo.suit.editor.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.fxn.pix.Pix;
import com.fxn.pix.PixActivity;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pubg.photo.suit.editor.R;
import pubg.photo.suit.editor.TestUtil;
import pubg.photo.suit.editor.ui.fragment.GalaxyFrameFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives Bitmap, Canvas and getPixel real pixel data, which every colour check
 * relies on; the qualifier pins a 360dp by 640dp screen so the width-based square side is stable.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class EditImageActivityTest {

    /**
     * Photo colours far apart from each other, with blue channels of 0x35 and 0xE5, so assertColor
     * cannot mistake one for the other.
     */
    private static final int RED = 0xFFE53935;
    private static final int BLUE = 0xFF1E88E5;

    /**
     * The photo, background and frame overlay must each be a square with the screen width as side,
     * and the photo must show its colour.
     */
    @Test
    public void editorShowsPhotoOnSquareCanvasAndHintOnce() throws Exception {
        File photo = TestUtil.writePhoto("red.jpg", RED);
        EditImageActivity editor = TestUtil.startEditor(photo);
        int side = editor.getResources().getDisplayMetrics().widthPixels;
        for (int id : new int[]{R.id.ucrop_view, R.id.back_image, R.id.frame_ly}) {
            ViewGroup.LayoutParams lp = editor.findViewById(id).getLayoutParams();
            assertEquals(side, lp.width);
            assertEquals(side, lp.height);
        }
        ImageView photoView = editor.findViewById(R.id.ucrop_view);
        assertEquals(side, photoView.getWidth());
        assertColor(RED, centre(TestUtil.bitmapOf(photoView)));
        ShowcaseView hint = find(editor.getWindow().getDecorView(), ShowcaseView.class);
        assertTrue(hint.isShowing());
        // A second editor opened before dismissal still shows the hint, so launching alone does
        // not mark it as seen.
        assertTrue(find(TestUtil.startEditor(photo).getWindow().getDecorView(), ShowcaseView.class).isShowing());
        TestUtil.findText(hint, editor.getString(R.string.got_it)).performClick();
        idle();
        assertFalse(hint.isShowing());
        // After got it, a fresh editor must hold no ShowcaseView at all in its decor, not merely a
        // hidden one.
        assertNull(find(TestUtil.startEditor(photo).getWindow().getDecorView(), ShowcaseView.class));
    }

    /**
     * A null imagePath extra counts as a failed pick and shows the cannot-retrieve toast; an
     * intent with no extra starts silently with an empty photo view.
     */
    @Test
    public void nullImagePathShowsToastAndNoExtraShowsNothing() {
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class,
                new Intent().putExtra("imagePath", (String) null)).setup().get();
        assertEquals(editor.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast so the next null check sees only what the second editor shows.
        ShadowToast.reset();
        editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        assertNull(ShadowToast.getLatestToast());
        assertNull(((ImageView) editor.findViewById(R.id.ucrop_view)).getDrawable());
        // With no photo, flip and both blur bars leave the editor as it is.
        icons(editor.findViewById(R.id.bottom_tool)).get(7).performClick();
        ((SeekBar) editor.findViewById(R.id.seek_blr)).setProgress(10);
        ((SeekBar) editor.findViewById(R.id.seek_fblr)).setProgress(10);
        assertNull(((ImageView) editor.findViewById(R.id.ucrop_view)).getDrawable());
    }

    /**
     * A long-click opens a dialog whose Change Image entry starts PixActivity for a result with
     * request code 255. A cancelled result must leave the very same bitmap on screen. An OK result
     * with the blue path must replace both the shown and the stored bitmap.
     */
    @Test
    public void longClickChangesPhotoThroughPicker() throws Exception {
        final EditImageActivity editor = TestUtil.startEditor(TestUtil.writePhoto("red.jpg", RED));
        File blue = TestUtil.writePhoto("blue.jpg", BLUE);
        final ImageView photoView = editor.findViewById(R.id.ucrop_view);
        Bitmap before = TestUtil.bitmapOf(photoView);
        photoView.performLongClick();
        TestUtil.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Change Image").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PixActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(255, pick.requestCode);

        // Cancel arrives with null data, so the editor must check the result code before reading
        // the intent.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertSame(before, TestUtil.bitmapOf(photoView));

        ArrayList<String> paths = new ArrayList<String>();
        paths.add(blue.getPath());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Pix.IMAGE_RESULTS, paths));
        // The new photo loads off the main thread, so the test polls; a centre blue channel above
        // 200 means the blue photo (229) has replaced the red one (53) in the stored bitmap.
        TestUtil.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Color.blue(centre((Bitmap) field(editor, "bitmap"))) > 200;
            }
        });
        assertColor(BLUE, centre(TestUtil.bitmapOf(photoView)));
        assertColor(BLUE, centre((Bitmap) field(editor, "bitmap")));
    }

    /**
     * Background tool, palette entry, then one touch on the colour picker. back_image must hold
     * exactly the expected colour, with no tolerance since no JPEG is involved. That same bitmap
     * must also be stored as blrBitmap.
     */
    @Test
    public void paletteFillsBackgroundWithTappedColour() throws Exception {
        EditImageActivity editor = TestUtil.startEditor(TestUtil.writePhoto("red.jpg", RED));
        icons(editor.findViewById(R.id.bottom_tool)).get(1).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bg_color_tool).getVisibility());
        icons(editor.findViewById(R.id.bg_color_tool)).get(0).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bg_tool).getVisibility());
        View picker = editor.findViewById(R.id.picker);
        // The touch lands at 35% of the picker's width and 10 px down; this fraction and the
        // expected colour hold together only for the current palette layout.
        float x = picker.getWidth() * 0.35f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
        Bitmap back = TestUtil.bitmapOf((ImageView) editor.findViewById(R.id.back_image));
        assertEquals(0xFF4CAF50, centre(back));
        assertSame(back, field(editor, "blrBitmap"));
    }

    /**
     * The second background entry opens a dialog of four thumbnails that reuses the sticker_tool
     * id, and tapping one closes it and sets that image behind the photo. The blur bar at 10 must
     * then give a new bitmap whose centre still matches the picked colour rather than the red
     * photo.
     */
    @Test
    public void randomBackgroundImageIsSetAndBlurredFrom() throws Exception {
        EditImageActivity editor = TestUtil.startEditor(TestUtil.writePhoto("red.jpg", RED));
        icons(editor.findViewById(R.id.bottom_tool)).get(1).performClick();
        icons(editor.findViewById(R.id.bg_color_tool)).get(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> thumbs = icons(dialog.findViewById(R.id.sticker_tool));
        assertEquals(4, thumbs.size());
        thumbs.get(1).performClick();
        assertFalse(dialog.isShowing());
        ImageView back = editor.findViewById(R.id.back_image);
        Bitmap picked = TestUtil.bitmapOf(back);
        assertColor(Color.rgb(3, 155, 229), centre(picked));

        icons(editor.findViewById(R.id.bottom_tool)).get(5).performClick();
        ((SeekBar) editor.findViewById(R.id.seek_blr)).setProgress(10);
        assertNotSame(picked, TestUtil.bitmapOf(back));
        assertColor(Color.rgb(3, 155, 229), centre(TestUtil.bitmapOf(back)));
    }

    /**
     * Save is tried three times: blocked by a file where the app folder belongs, then cancelled,
     * then successful. Only the last may write a file, finish the editor and start
     * SaveImageActivity. Its JPEG must be a screen-wide square showing the photo's colour.
     */
    @Test
    public void saveWritesJpegAndOpensResultScreen() throws Exception {
        EditImageActivity editor = TestUtil.startEditor(TestUtil.writePhoto("red.jpg", RED));
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        // A file where the app folder should be: the save fails and says so.
        File blocker = new File(Environment.getExternalStorageDirectory(), "pubgphotoeditor");
        // createNewFile returns false if something already exists, so this also checks the path
        // was free.
        assertTrue(blocker.createNewFile());
        editor.findViewById(R.id.btn_done).performClick();
        TestUtil.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Save").performClick();
        assertEquals("Could not save your image", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // Removing the blocking file clears the way for the later successful save.
        blocker.delete();
        File dir = new File(EditImageActivity.getDirPath());
        editor.findViewById(R.id.btn_done).performClick();
        // The sticker view is locked while the save dialog is open and must be unlocked again
        // after Cancel and after Save.
        assertTrue(stickers.isLocked());
        TestUtil.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel").performClick();
        assertFalse(stickers.isLocked());
        // dir.list() must return an empty array, so the folder exists here yet Cancel left no file
        // in it.
        assertEquals(0, dir.list().length);
        assertNull(shadowOf(editor).getNextStartedActivity());

        editor.findViewById(R.id.btn_done).performClick();
        TestUtil.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Save").performClick();
        assertFalse(stickers.isLocked());
        assertTrue(editor.isFinishing());
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Bounds-only decoding reads the MIME type and size without allocating pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        int side = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(side, o.outWidth);
        assertEquals(side, o.outHeight);
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(saved[0].getPath(), result.getStringExtra("ImgUri"));
        // The result screen is built from the started intent itself, so the path is checked end to
        // end.
        SaveImageActivity screen = Robolectric.buildActivity(SaveImageActivity.class, result).setup().get();
        Bitmap shown = TestUtil.bitmapOf((ImageView) screen.findViewById(R.id.img_saved));
        assertColor(RED, centre(shown));
    }

    /**
     * Runs with no photo. Frame tool, then the first category, must show the galaxy sheet kept in
     * galaxyFrame. A landscape change must keep the same activity and the sheet on screen, and the
     * back arrow must finish the editor.
     */
    @Test
    public void backArrowLeavesAndRotationReshowsFrameSheet() throws Exception {
        ActivityController<EditImageActivity> controller = Robolectric.buildActivity(EditImageActivity.class).setup();
        EditImageActivity editor = controller.get();
        icons(editor.findViewById(R.id.bottom_tool)).get(0).performClick();
        icons(editor.findViewById(R.id.frame_tool)).get(0).performClick();
        idle();
        GalaxyFrameFragment sheet = (GalaxyFrameFragment) field(editor, "galaxyFrame");
        assertTrue(showing(sheet));
        Configuration land = new Configuration(editor.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        land.screenWidthDp = 640;
        land.screenHeightDp = 360;
        controller.configurationChange(land);
        idle();
        // assertSame proves the editor handles the change itself instead of being recreated.
        assertSame(editor, controller.get());
        assertTrue(showing(sheet));

        editor.findViewById(R.id.btn_back).performClick();
        assertTrue(editor.isFinishing());
    }

    /**
     * All three checks matter: a sheet can be added before its dialog exists, or keep a dialog
     * that is no longer showing.
     */
    private static boolean showing(GalaxyFrameFragment sheet) {
        return sheet.isAdded() && sheet.getDialog() != null && sheet.getDialog().isShowing();
    }

    /**
     * Runs every task queued on the main looper now, such as click follow-ups and fragment
     * transactions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a private EditImageActivity field by name; o must be an EditImageActivity.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = EditImageActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Sums the absolute red, green and blue differences and ignores alpha; e.g. expected
     * (229,57,53) against (225,60,50) gives 4+3+3 = 10, under the limit of 24.
     */
    private static void assertColor(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%08X, was #%08X", expected, actual), d < 24);
    }

    /**
     * Every edt_icon view in tree order; that order gives the tool indices the tests use, such as
     * 1 for background and 7 for flip.
     */
    private static List<View> icons(View root) {
        List<View> out = new ArrayList<View>();
        collect(root, out);
        return out;
    }

    /**
     * Does not search inside a matching view, so an edt_icon nested in another one is not
     * collected.
     */
    private static void collect(View v, List<View> out) {
        if (v.getId() == R.id.edt_icon) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Depth-first with the parent before its children; returns the first instance found, or null.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
