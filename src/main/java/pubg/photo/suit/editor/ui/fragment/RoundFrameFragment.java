/*
 * Frame sheet for the frame_round asset folder; the base class shows the frames, and this subclass
 * hands each tapped one, with its position, to the registered BtnCLick.
 */
package pubg.photo.suit.editor.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class RoundFrameFragment extends FrameSheetFragment {

    private BtnCLick btnCLick;

    public static RoundFrameFragment newInstance(Activity activity) {
        return new RoundFrameFragment();
    }

    public void setBtnClick(BtnCLick btnCLick) {
        this.btnCLick = btnCLick;
    }

    @Override
    String folder() {
        return "frame_round";
    }

    @Override
    void onFrameClick(int position, Drawable frame) {
        // setBtnClick must be called before the sheet is used; a missing listener is not guarded
        // against.
        btnCLick.click(position, frame);
    }

    public interface BtnCLick {
        void click(int frame, Drawable frameDrawable);
    }
}
