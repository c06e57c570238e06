/*
 * Starts loading ad data, then binds the pick button to the Pix picker. The banner is added only
 * inside the AdLoadedListener callback. The picker's answer comes back through onActivityResult,
 * which checks RequestCode and starts EditImageActivity with the first chosen path as the
 * imagePath extra.
 */
package pubg.photo.suit.editor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.fxn.pix.Pix;

import java.util.ArrayList;

import pubg.photo.suit.editor.R;
import pubg.photo.suit.editor.utils.AdUtils;

/**
 * The start: loads the ad config, shows the banner and opens the editor with a picked photo.
 */
public class MainActivity extends BaseActivity {

    /**
     * Links the picker launch to its result; onActivityResult ignores any other request code.
     */
    int RequestCode = 100;
    FrameLayout banner_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        banner_container = findViewById(R.id.banner_container);

        AdUtils.loadAdData(this, new AdUtils.AdLoadedListener() {
            @Override
            public void onAdLoaded() {
                AdUtils.ShowBanner(MainActivity.this, banner_container);
            }
        });

        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final 1 limits the pick to one image, which is why only index 0 of the
                // result is read.
                Pix.start(MainActivity.this, RequestCode, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == RequestCode) {
            ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("imagePath", returnValue.get(0));
            startActivity(intent);
        }
    }
}
