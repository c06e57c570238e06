/*
 * Runs the launcher end to end in Robolectric with native graphics on a 360×640 dp screen. It
 * resets AdUtils' static banner state, starts the ad server, writes a blue photo and launches
 * MainActivity. It waits for a Google AdView in the banner container and saves a PNG of the
 * window. It then taps the pick button and runs PixActivity from the captured intent, tapping the
 * photo there. Finally it feeds the picker's result back and checks that the editor intent carries
 * the photo's absolute path as "imagePath".
 */
package pubg.photo.suit.editor.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fxn.pix.PixActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import pubg.photo.suit.editor.R;
import pubg.photo.suit.editor.TestUtil;
import pubg.photo.suit.editor.utils.AdUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    @Test
    public void launcherShowsBannerAndOpensEditorWithPickedPhoto() throws Exception {
        // These fields are static, so building a new activity does not reset them; they are
        // cleared before MainActivity reads them.
        AdUtils.bannerCount = 0;
        AdUtils.bannerMap.clear();
        adserver.AdServer.ensureStarted();
        File photo = TestUtil.writePhoto("suit.jpg", Color.BLUE);

        // setup() runs create, start and resume and lays out the window, so any banner request
        // starts here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final FrameLayout banner = main.findViewById(R.id.banner_container);
        TextView pick = main.findViewById(R.id.btn_pick);
        System.out.println("Launcher: \"" + main.getString(R.string.app_name) + "\" with a \"" + pick.getText() + "\" button");
        // The banner is added later, so the test waits until the container has its first child.
        TestUtil.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getChildCount() > 0;
            }
        });
        assertEquals(com.google.android.gms.ads.AdView.class, banner.getChildAt(0).getClass());
        System.out.println("Ad config loaded from the server stand-in; a google banner shows at the bottom");
        View decor = main.getWindow().getDecorView();
        // The decor view has a width and height only because setup() laid it out; NATIVE graphics
        // mode makes drawing produce real pixels for the PNG.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        FileOutputStream out = new FileOutputStream("target/launcher.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot of the launcher: target/launcher.png");

        pick.performClick();
        // The pick button must have started an activity for result; this pops that request
        // together with the request code that receiveResult needs.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PixActivity.class.getName(), picker.intent.getComponent().getClassName());
        PixActivity pix = Robolectric.buildActivity(PixActivity.class, picker.intent).setup().get();
        ((View) TestUtil.findText(pix.getWindow().getDecorView(), "suit.jpg").getParent()).performClick();
        System.out.println("Picker lists " + photo.getName() + "; tapped it");
        // receiveResult matches the intent to its stored request code and delivers the picker's
        // result code and data to MainActivity.onActivityResult.
        shadowOf(main).receiveResult(picker.intent, shadowOf(pix).getResultCode(), shadowOf(pix).getResultIntent());

        // The editor is started with a plain startActivity, so it is read from the started list
        // rather than the for-result list.
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), editor.getStringExtra("imagePath"));
        System.out.println("Editor opens with " + editor.getStringExtra("imagePath"));
    }
}
