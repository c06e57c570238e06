package pubg.photo.suit.editor.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import pubg.photo.suit.editor.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Paints the app's gradient behind a transparent status bar. Only window attributes are set,
     * so the decor view is not installed and features can still be requested afterwards.
     */
    public void setStatusBarGradiant(Activity activity) {
        Window window = activity.getWindow();
        // Without this flag the window does not draw the status bar's background, so neither the
        // transparent colour nor the gradient behind it would show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_gradient));
    }
}
