// Stand-in for the FancyGifDialog library: a framework Dialog with an image, a title, a message and two coloured buttons.
package com.shashank.sony.fancygifdialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyGifDialog {

    public static class Builder {
        private final Activity activity;
        private String title, message, posText, negText, posBg, negBg;
        private int gif;
        private boolean cancellable = true;
        private FancyGifDialogListener posListener, negListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            posText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            negText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(String colour) {
            posBg = colour;
            return this;
        }

        public Builder setNegativeBtnBackground(String colour) {
            negBg = colour;
            return this;
        }

        public Builder setGifResource(int drawableRes) {
            gif = drawableRes;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder OnPositiveClicked(FancyGifDialogListener listener) {
            posListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyGifDialogListener listener) {
            negListener = listener;
            return this;
        }

        public Dialog build() {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancellable);
            int p = (int) (16 * activity.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(p, p, p, p);
            root.setMinimumWidth(p * 18);
            // A plain ImageView shows a GIF resource as a single still frame, unlike
            // FancyGifDialog, which plays the GIF as an animation.
            ImageView image = new ImageView(activity);
            if (gif != 0) {
                image.setImageResource(gif);
            }
            root.addView(image, new LinearLayout.LayoutParams(p * 8, p * 8));
            TextView t = new TextView(activity);
            t.setText(title);
            t.setTextSize(20);
            root.addView(t);
            TextView m = new TextView(activity);
            m.setText(message);
            m.setPadding(0, p / 2, 0, p);
            root.addView(m);
            LinearLayout buttons = new LinearLayout(activity);
            buttons.addView(button(dialog, negText, negBg, negListener), new LinearLayout.LayoutParams(0, -2, 1));
            buttons.addView(button(dialog, posText, posBg, posListener), new LinearLayout.LayoutParams(0, -2, 1));
            root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }

        private Button button(final Dialog dialog, String text, String bg, final FancyGifDialogListener listener) {
            Button b = new Button(activity);
            b.setText(text);
            if (bg != null) {
                b.setBackgroundColor(Color.parseColor(bg));
            }
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnClick();
                    }
                    dialog.dismiss();
                }
            });
            return b;
        }
    }
}
