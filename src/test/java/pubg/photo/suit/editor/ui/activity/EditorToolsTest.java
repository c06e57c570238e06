/*
 * Robolectric tests for each editor tool, run on a 120-pixel PNG split into red, green, blue and
 * yellow quadrants so that positions and colours can be checked exactly. setUp writes that file
 * and opens the editor on it. Tests tap bottom-tool icons by index, slide seek bars by touch, and
 * read results from bitmaps, colour filters, dialogs and private fields. A filter is judged by
 * passing one known colour through it with filtered.
 */
package pubg.photo.suit.editor.ui.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pubg.photo.suit.editor.R;
import pubg.photo.suit.editor.TestUtil;
import pubg.photo.suit.editor.ui.fragment.GalaxyFrameFragment;
import pubg.photo.suit.editor.ui.fragment.RoundFrameFragment;
import pubg.photo.suit.editor.utils.Filter_util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Same native graphics and 360dp by 640dp screen as the other editor test, so pixel and size
 * checks line up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class EditorToolsTest {

    /**
     * Pure primaries survive the lossless PNG unchanged, so pixel checks here use exact equality.
     */
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, YELLOW = 0xFFFFFF00;

    private EditImageActivity editor;
    private ImageView photo;

    @Before
    public void setUp() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "corners.png");
        Bitmap corners = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(corners);
        Paint paint = new Paint();
        int[] colors = {RED, GREEN, BLUE, YELLOW};
        // Quadrant i spans x from i%2*60 and y from i/2*60, putting red top-left, green top-right,
        // blue bottom-left and yellow bottom-right; e.g. i = 3 fills (60,60) to (120,120).
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i % 2 * 60, i / 2 * 60, i % 2 * 60 + 60, i / 2 * 60 + 60, paint);
        }
        FileOutputStream out = new FileOutputStream(file);
        corners.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        editor = TestUtil.startEditor(file);
        photo = editor.findViewById(R.id.ucrop_view);
    }

    /**
     * The frame tool shows four categories, and the first opens a GalaxyFrameFragment with one
     * item per frame_galaxy asset. Tapping item 1 must put exactly its thumbnail drawable over the
     * photo and remove the sheet. Category 2 opens a RoundFrameFragment whose item 0 hides the
     * overlay.
     */
    @Test
    public void frameCategoryOpensSheetWhoseFrameCoversPhoto() throws Exception {
        ImageView overlay = editor.findViewById(R.id.frame_ly);
        tool(0);
        List<View> categories = find(editor.findViewById(R.id.frame_tool), R.id.edt_icon);
        assertEquals(4, categories.size());
        tap(categories.get(0));
        Fragment sheet = editor.getFragmentManager().getFragments().get(0);
        assertTrue(sheet instanceof GalaxyFrameFragment);
        List<View> frames = find(sheet.getView(), R.id.view_item);
        assertEquals(editor.getAssets().list("frame_galaxy").length, frames.size());
        Drawable frame = ((ImageView) frames.get(1).findViewById(R.id.edt_icon)).getDrawable();
        tap(frames.get(1));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertSame(frame, overlay.getDrawable());
        assertTrue(editor.getFragmentManager().getFragments().isEmpty());

        tool(0);
        tap(find(editor.findViewById(R.id.frame_tool), R.id.edt_icon).get(2));
        sheet = editor.getFragmentManager().getFragments().get(0);
        assertTrue(sheet instanceof RoundFrameFragment);
        tap(find(sheet.getView(), R.id.view_item).get(0));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /**
     * Each of the 14 effect icons must give the photo the filter of the Filter_util method at the
     * same index, checked on one sample colour. The 14 results must all differ, so no two icons
     * share a filter.
     */
    @Test
    public void effectTapGivesPhotoThatPositionsFilter() throws Exception {
        tool(4);
        List<View> effects = find(editor.findViewById(R.id.effect_tool), R.id.edt_icon);
        assertEquals(14, effects.size());
        Filter_util util = new Filter_util(editor);
        GestureImageView probe = new GestureImageView(editor);
        Set<Integer> seen = new HashSet<Integer>();
        // A colour with three distinct channels, so a change to any one channel shows in the
        // result.
        int color = Color.rgb(200, 100, 50);
        String[] methods = {"grey", "sepia", "inverted", "warm", "cool", "vivid", "faded", "bright", "dark", "red",
                "green", "blue", "contrast", "vintage"};
        for (int p = 0; p < 14; p++) {
            tap(effects.get(p));
            String method = methods[p];
            // Applies the reference filter by name to a separate probe view, leaving the editor's
            // photo alone.
            Filter_util.class.getMethod(method, GestureImageView.class).invoke(util, probe);
            int shown = filtered(photo.getColorFilter(), color);
            assertEquals("effect " + p + " is " + method, filtered(probe.getColorFilter(), color), shown);
            seen.add(shown);
        }
        assertEquals(14, seen.size());
    }

    /**
     * The text dialog counts down from 25 characters: 5 typed leave 20 in grey, and 25 leave 0 in
     * red. A leading space is trimmed from the input, while the preview pads the text with one
     * space on each side. Done adds one sticker as wide as the padded text.
     */
    @Test
    public void textDialogCountsColoursAndAddsTextSticker() throws Exception {
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        tool(6);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText input = dialog.findViewById(R.id.edt_txt);
        TextView count = dialog.findViewById(R.id.tv_show_count);
        TextView preview = dialog.findViewById(R.id.et_bubble_input);
        input.setText("Hello");
        assertEquals("20", count.getText().toString());
        assertEquals(Color.GRAY, count.getCurrentTextColor());
        input.setText("abcdefghijklmnopqrstuvwxy");
        assertEquals("0", count.getText().toString());
        assertEquals(Color.RED, count.getCurrentTextColor());
        input.setText(" Hi");
        assertEquals("Hi", input.getText().toString());
        assertEquals("23", count.getText().toString());
        assertEquals(" Hi ", preview.getText().toString());

        // Idling first completes the dialog's layout, so the pickers have widths to touch.
        idle();
        touch(dialog.findViewById(R.id.color_picker), 0, 10);
        View outline = dialog.findViewById(R.id.color_picker_out_line);
        // After touching x 0 of the text picker and a third across the outline picker, the preview
        // must use RED text and a drawing of it must contain both RED and GREEN.
        touch(outline, outline.getWidth() / 3f, 10);
        assertEquals(RED, preview.getCurrentTextColor());
        Bitmap shot = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(shot));
        assertTrue(has(shot, RED));
        assertTrue(has(shot, GREEN));

        tap(dialog.findViewById(R.id.tv_action_done));
        assertFalse(dialog.isShowing());
        assertEquals(1, stickers.getStickerCount());
        // The sticker is as wide as the padded text, not as a hint.
        Field list = StickerView.class.getDeclaredField("stickers");
        list.setAccessible(true);
        // Expected width: the padded text's measured advance plus the left and right compound
        // padding, within one pixel.
        float text = preview.getPaint().measureText(" Hi ") + preview.getCompoundPaddingLeft() + preview.getCompoundPaddingRight();
        assertEquals(text, ((List<Sticker>) list.get(stickers)).get(0).getWidth(), 1);
        // Reopening and pressing done without typing must not add a second sticker.
        tool(6);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_action_done));
        assertEquals(1, stickers.getStickerCount());
    }

    /**
     * Saturation 0 must turn the displayed bitmap grey while the stored bitmap stays the same
     * object with its original colours.
     */
    @Test
    public void saturationAtZeroGreysShownPhotoOnly() throws Exception {
        Bitmap stored = (Bitmap) field("bitmap");
        tool(2);
        slide(R.id.seek_saturation, 0);
        Bitmap shown = TestUtil.bitmapOf(photo);
        // Samples each quadrant's centre, from (30,30) to (90,90); each must be opaque with equal
        // channels.
        for (int i = 0; i < 4; i++) {
            int c = shown.getPixel(i % 2 * 60 + 30, i / 2 * 60 + 30);
            assertEquals(255, Color.alpha(c));
            assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        }
        // Red and yellow must still differ after greying, so the image is not simply filled with
        // one grey.
        assertTrue(shown.getPixel(30, 30) != shown.getPixel(90, 90));
        assertSame(stored, field("bitmap"));
        assertEquals(RED, stored.getPixel(30, 30));
    }

    /**
     * Progress 150 must read 100 and raise grey 150 to 250; progress 50 must read -100 and lower
     * it to 50, so the shown number is the offset added to each channel.
     */
    @Test
    public void brightnessOffsetFollowsBarAroundHundred() throws Exception {
        TextView value = editor.findViewById(R.id.tvProcess);
        int grey = Color.rgb(150, 150, 150);
        tool(3);
        slide(R.id.seek_brightness, 150);
        assertEquals("100", value.getText().toString());
        assertEquals(Color.rgb(250, 250, 250), filtered(photo.getColorFilter(), grey));
        slide(R.id.seek_brightness, 50);
        assertEquals("-100", value.getText().toString());
        assertEquals(Color.rgb(50, 50, 50), filtered(photo.getColorFilter(), grey));
    }

    /**
     * seek_blr redraws only the background and seek_fblr only the photo, each into a new bitmap.
     * At 5 the background becomes 500 pixels wide and white at its centre, not the stored
     * blrBitmap. The photo keeps 120 pixels and pure red at (20,20) inside the red quadrant. At 1
     * neither view changes.
     */
    @Test
    public void blurBarsRedrawTheirOwnViewFromTwoUp() throws Exception {
        ImageView back = editor.findViewById(R.id.back_image);
        Bitmap shownPhoto = TestUtil.bitmapOf(photo);
        tool(5);
        slide(R.id.seek_blr, 5);
        Bitmap backBlur = TestUtil.bitmapOf(back);
        assertNotSame(field("blrBitmap"), backBlur);
        assertEquals(500, backBlur.getWidth());
        assertEquals(Color.WHITE, backBlur.getPixel(250, 250));
        assertSame(shownPhoto, TestUtil.bitmapOf(photo));

        slide(R.id.seek_fblr, 5);
        Bitmap photoBlur = TestUtil.bitmapOf(photo);
        assertNotSame(shownPhoto, photoBlur);
        assertEquals(120, photoBlur.getWidth());
        assertEquals(RED, photoBlur.getPixel(20, 20));
        assertSame(backBlur, TestUtil.bitmapOf(back));

        slide(R.id.seek_blr, 1);
        slide(R.id.seek_fblr, 1);
        assertSame(backBlur, TestUtil.bitmapOf(back));
        assertSame(photoBlur, TestUtil.bitmapOf(photo));
    }

    /**
     * The first tap swaps left and right, and the flipped bitmap becomes the stored one too. The
     * second swaps top and bottom of that result, so R G / B Y becomes G R / Y B and then Y B / G
     * R.
     */
    @Test
    public void flipMirrorsHorizontallyThenVertically() throws Exception {
        tool(7);
        Bitmap once = TestUtil.bitmapOf(photo);
        assertEquals(GREEN, once.getPixel(10, 10));
        assertEquals(BLUE, once.getPixel(110, 110));
        assertSame(once, field("bitmap"));
        tool(7);
        Bitmap twice = TestUtil.bitmapOf(photo);
        assertEquals(YELLOW, twice.getPixel(10, 10));
        assertEquals(RED, twice.getPixel(110, 110));
    }

    /**
     * The sticker dialog has 17 sticker pages and 35 alpha pages, each with its own tab strip, and
     * btn_alpha switches which pager and strip are visible. Tapping an alpha image must close the
     * dialog and add a sticker, which a tap on its delete handle removes.
     */
    @Test
    public void stickerDialogAddsStickerThatDeleteHandleRemoves() throws Exception {
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        tap(editor.findViewById(R.id.btn_add_sticker));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewPager stickerPager = dialog.findViewById(R.id.view_pager_sticker);
        ViewPager alphaPager = dialog.findViewById(R.id.view_pager_alpha);
        assertEquals(17, stickerPager.getAdapter().getCount());
        assertEquals(17, tabs(dialog, R.id.s_tab_layout).getChildCount());
        assertEquals(35, alphaPager.getAdapter().getCount());
        assertEquals(35, tabs(dialog, R.id.a_tab_layout).getChildCount());
        assertTrue(dialog.findViewById(R.id.s_tab_layout).isShown());
        assertFalse(dialog.findViewById(R.id.a_tab_layout).isShown());
        tap(dialog.findViewById(R.id.btn_alpha));
        assertEquals(View.VISIBLE, alphaPager.getVisibility());
        assertEquals(View.GONE, stickerPager.getVisibility());
        assertFalse(dialog.findViewById(R.id.s_tab_layout).isShown());
        assertTrue(dialog.findViewById(R.id.a_tab_layout).isShown());

        ImageView art = (ImageView) find(alphaPager, R.id.edt_icon).get(0);
        Bitmap bitmap = TestUtil.bitmapOf(art);
        tap(art);
        assertFalse(dialog.isShowing());
        assertEquals(1, stickers.getStickerCount());
        // The stub centres a new sticker at up to half the view's size; the delete icon sits on its top-left corner.
        float w = stickers.getWidth(), h = stickers.getHeight();
        // E.g. in a 360 by 400 view, a 300 by 100 image gets scale min(1, 0.6, 2) = 0.6 and is
        // drawn 180 by 60, so its top-left corner is at (90, 170).
        float scale = Math.min(1f, Math.min(w / 2 / bitmap.getWidth(), h / 2 / bitmap.getHeight()));
        touch(stickers, (w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        assertEquals(0, stickers.getStickerCount());
    }

    /**
     * Taps every tab of both strips in turn; after each tap the first image in that pager must
     * have a drawable.
     */
    @Test
    public void everyStickerTabShowsItsFolder() throws Exception {
        tap(editor.findViewById(R.id.btn_add_sticker));
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[][] pagers = {{R.id.s_tab_layout, R.id.view_pager_sticker}, {R.id.a_tab_layout, R.id.view_pager_alpha}};
        for (int[] pager : pagers) {
            ViewGroup strip = tabs(dialog, pager[0]);
            for (int t = 0; t < strip.getChildCount(); t++) {
                tap(strip.getChildAt(t));
                ImageView art = (ImageView) find(dialog.findViewById(pager[1]), R.id.edt_icon).get(0);
                assertNotNull("tab " + t, art.getDrawable());
            }
        }
    }

    /**
     * For each of the eight tools, only its own icon may use the selected drawable. Of the six
     * tools with a panel, only the tapped tool's panel may be visible, and text and flip show
     * none. Tapping a panel tool a second time must hide its panel again.
     */
    @Test
    public void eachToolHighlightsItsIconAndOpensOnlyItsPanel() throws Exception {
        int[] selected = {R.drawable.ic_selected_frame, R.drawable.ic_selected_background_color,
                R.drawable.ic_selected_saturation, R.drawable.ic_selected_brightness,
                R.drawable.ic_selected_image_filter, R.drawable.ic_selected_blur,
                R.drawable.ic_selected_text, R.drawable.ic_selected_flip};
        int[] unselected = {R.drawable.ic_unselected_frame, R.drawable.ic_unselected_background_color,
                R.drawable.ic_unselected_saturation, R.drawable.ic_unselected_brightness,
                R.drawable.ic_unselected_image_filter, R.drawable.ic_unselected_blur,
                R.drawable.ic_unselected_text, R.drawable.ic_unselected_flip};
        int[] panels = {R.id.frame_tool, R.id.bg_color_tool, R.id.seek_saturation, R.id.seek_brightness,
                R.id.effect_tool, R.id.blr_ly};
        for (int p = 0; p < 8; p++) {
            tool(p);
            List<View> icons = find(editor.findViewById(R.id.bottom_tool), R.id.edt_icon);
            for (int q = 0; q < 8; q++) {
                Drawable icon = ((ImageView) icons.get(q)).getDrawable();
                // getCreatedFromResId reports which drawable resource the icon was loaded from.
                assertEquals("tool " + p + " icon " + q, p == q ? selected[q] : unselected[q],
                        shadowOf(icon).getCreatedFromResId());
            }
            for (int q = 0; q < panels.length; q++) {
                assertEquals("tool " + p + " panel " + q, p == q ? View.VISIBLE : View.GONE,
                        editor.findViewById(panels[q]).getVisibility());
            }
            if (p < panels.length) {
                tool(p);
                assertEquals(View.GONE, editor.findViewById(panels[p]).getVisibility());
            }
        }
    }

    /**
     * Unlike collect in EditImageActivityTest, it keeps searching inside a matching view, so
     * nested matches are listed too.
     */
    private static List<View> find(View root, int id) {
        List<View> out = new ArrayList<View>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /**
     * Takes the first child of the tab layout view as the strip holding one child per tab.
     */
    private static ViewGroup tabs(Dialog dialog, int id) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(id)).getChildAt(0);
    }

    private void tool(int position) {
        tap(find(editor.findViewById(R.id.bottom_tool), R.id.edt_icon).get(position));
    }

    /**
     * Idling after the click runs posted work, such as dialog and fragment changes, before the
     * test reads state.
     */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A down then an up at the same point make a tap; each event is recycled after dispatch.
     */
    private static void touch(View view, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /**
     * Maps progress to an x on the bar's track, e.g. a 300-pixel track with max 200 puts progress
     * 150 at the left padding plus 225. It then checks the bar landed on exactly that value.
     */
    private void slide(int id, int progress) {
        SeekBar bar = editor.findViewById(id);
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        touch(bar, bar.getPaddingLeft() + track * progress / (float) bar.getMax(), bar.getHeight() / 2f);
        assertEquals(progress, bar.getProgress());
    }

    private Object field(String name) throws Exception {
        Field field = EditImageActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(editor);
    }

    /**
     * Draws one pixel of the colour through the filter and reads it back; e.g. the inverted filter
     * turns (200,100,50) into (55,155,205), and a null filter returns the colour unchanged.
     */
    private static int filtered(ColorFilter filter, int color) {
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setColorFilter(filter);
        new Canvas(pixel).drawPaint(paint);
        return pixel.getPixel(0, 0);
    }

    /**
     * True as soon as one fully opaque pixel lies within 39 of the colour on each channel.
     */
    private static boolean has(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(c) - Color.red(color)) < 40 && Math.abs(Color.green(c) - Color.green(color)) < 40
                        && Math.abs(Color.blue(c) - Color.blue(color)) < 40 && Color.alpha(c) == 255) {
                    return true;
                }
            }
        }
        return false;
    }
}
