// Stand-in for the colorpickerslider library's ColorPicker: a hue slider that reports the colour under the finger.
package com.infi.colorpickerslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {

    public interface ColorPickerListener {
        void onBeganColorPicking();

        void onColorValueChanged(int value);

        void onFinishedColorPicking(int finalValue);

        void onSettingsPressed();
    }

    private final Paint paint = new Paint();
    private final Paint marker = new Paint();
    private float pos = -1;
    private ColorPickerListener listener;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        marker.setColor(Color.WHITE);
    }

    public void setColorPickerListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1, 1});
        }
        paint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (pos >= 0) {
            canvas.drawRect(pos - 2, 0, pos + 2, getHeight(), marker);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pos = Math.max(0, Math.min(event.getX(), getWidth()));
        int c = Color.HSVToColor(new float[]{360 * pos / Math.max(1, getWidth()), 1, 1});
        invalidate();
        if (listener == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                listener.onBeganColorPicking();
                listener.onColorValueChanged(c);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onColorValueChanged(c);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onFinishedColorPicking(c);
                break;
        }
        return true;
    }
}
