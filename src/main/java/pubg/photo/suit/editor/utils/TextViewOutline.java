package pubg.photo.suit.editor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is drawn with an outline under its fill colour.
 */
public class TextViewOutline extends TextView {

    private int outlineColor = Color.BLACK;

    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            // The layout draws with the view's own paint, so the outline is the same text stroked.
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width scales with the text: 48 px text gets a 6 px outline.
            paint.setStrokeWidth(getTextSize() / 8);
            paint.setColor(outlineColor);
            canvas.save();
            // The layout draws at its own origin, so the canvas is moved to where the TextView
            // places its text.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // Switches back to fill so that super.onDraw paints the text body over the stroke.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
