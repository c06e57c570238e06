/*
 * Loads the image file named in the launching intent into a single ImageView.
 */
package pubg.photo.suit.editor.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;

import pubg.photo.suit.editor.R;

/**
 * Shows the saved JPEG whose path comes in the ImgUri extra.
 */
public class SaveImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        ImageView img_saved = findViewById(R.id.img_saved);
        // The extra carries a plain file path rather than a URI string, so it is wrapped with
        // Uri.fromFile.
        img_saved.setImageURI(Uri.fromFile(new File(getIntent().getStringExtra("ImgUri"))));
    }
}
