// Stand-in for the LineColorPicker library's view: a row of colour cells; tapping one marks it and reports its colour.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
    /**
     * The palette is fixed in this stub. LineColorPicker instead takes its colours from setColors
     * or from the layout's attributes.
     */
    private static final int[] COLORS = {0xFFF44336, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF009688,
            0xFF2196F3, 0xFF3F51B5, 0xFF9C27B0, 0xFFE91E63, 0xFF000000};
    private final Paint paint = new Paint();
    private int selected = -1;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) COLORS.length;
        int h = getHeight();
        for (int i = 0; i < COLORS.length; i++) {
            float inset = i == selected ? 0 : h / 5f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * w, inset, (i + 1) * w, h - inset, paint);
            if (i == selected) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(COLORS[i] == 0xFF000000 ? 0xFFFFFFFF : 0xFF000000);
                canvas.drawRect(i * w, 0, (i + 1) * w, h, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int i = (int) (event.getX() * COLORS.length / getWidth());
            selected = Math.max(0, Math.min(COLORS.length - 1, i));
            invalidate();
            if (listener != null) {
                listener.onColorChanged(COLORS[selected]);
            }
        }
        return true;
    }
}
