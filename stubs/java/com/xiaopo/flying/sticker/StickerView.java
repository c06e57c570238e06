// Stand-in for the sticker library's StickerView: a FrameLayout that draws movable stickers above its children.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private static final int NONE = 0, DRAG = 1, ICON = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener listener;
    private Sticker current;
    private BitmapStickerIcon activeIcon;
    private int mode = NONE;
    private boolean moved;
    private float downX, downY, centerX, centerY;
    private Sticker lastTapSticker;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2f);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        }
        current = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    private void place(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float scale = Math.min(1f, Math.min(getWidth() / 2f / w, getHeight() / 2f / h));
        Matrix m = sticker.getMatrix();
        m.setScale(scale, scale);
        m.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0 || oldh == 0) {
            for (Sticker s : stickers) {
                place(s);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) {
            s.draw(canvas);
        }
        if (locked || current == null) {
            return;
        }
        float[] p = current.getMappedPoints();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas, p[icon.gravity * 2], p[icon.gravity * 2 + 1]);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return e.getActionMasked() == MotionEvent.ACTION_DOWN && !locked && startGesture(e);
    }

    private boolean startGesture(MotionEvent e) {
        mode = NONE;
        moved = false;
        downX = e.getX();
        downY = e.getY();
        if (current != null) {
            float[] p = current.getMappedPoints();
            for (BitmapStickerIcon icon : icons) {
                float dx = downX - p[icon.gravity * 2], dy = downY - p[icon.gravity * 2 + 1];
                if (icon.iconEvent != null && dx * dx + dy * dy <= BitmapStickerIcon.RADIUS * BitmapStickerIcon.RADIUS) {
                    activeIcon = icon;
                    mode = ICON;
                    downMatrix.set(current.getMatrix());
                    float[] c = {current.getWidth() / 2f, current.getHeight() / 2f};
                    current.getMatrix().mapPoints(c);
                    centerX = c[0];
                    centerY = c[1];
                    icon.iconEvent.onActionDown(this, e);
                    return true;
                }
            }
        }
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker s = stickers.get(i);
            if (s.contains(downX, downY)) {
                current = s;
                mode = DRAG;
                downMatrix.set(s.getMatrix());
                if (listener != null) {
                    listener.onStickerTouchedDown(s);
                }
                invalidate();
                return true;
            }
        }
        Sticker old = current;
        current = null;
        if (old != null) {
            invalidate();
            if (listener != null) {
                listener.onStickerNotClicked(old);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mode == NONE || current == null) {
            return super.onTouchEvent(e);
        }
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                if (mode == ICON) {
                    activeIcon.iconEvent.onActionMove(this, e);
                } else if (moved) {
                    Matrix m = current.getMatrix();
                    m.set(downMatrix);
                    m.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        RectF b = current.getMappedBound();
                        float dx = b.left < 0 ? -b.left : b.right > getWidth() ? getWidth() - b.right : 0;
                        float dy = b.top < 0 ? -b.top : b.bottom > getHeight() ? getHeight() - b.bottom : 0;
                        m.postTranslate(dx, dy);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                Sticker s = current;
                if (mode == ICON) {
                    activeIcon.iconEvent.onActionUp(this, e);
                } else if (moved) {
                    if (listener != null) {
                        listener.onStickerDragFinished(s);
                    }
                } else {
                    if (listener != null) {
                        listener.onStickerClicked(s);
                    }
                    if (s == lastTapSticker && e.getDownTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        lastTapSticker = null;
                        if (listener != null) {
                            listener.onStickerDoubleTapped(s);
                        }
                    } else {
                        lastTapSticker = s;
                        lastTapTime = e.getEventTime();
                    }
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            // A second finger is ignored in this stub. In the sticker library, StickerView uses a
            // two-finger pinch to scale and rotate the selected sticker.
            default:
                break;
        }
        return true;
    }

    void removeCurrentSticker() {
        Sticker s = current;
        stickers.remove(s);
        current = null;
        if (listener != null) {
            listener.onStickerDeleted(s);
        }
        invalidate();
    }

    void flipCurrentSticker() {
        current.setFlippedHorizontally(!current.isFlippedHorizontally());
        if (listener != null) {
            listener.onStickerFlipped(current);
        }
        invalidate();
    }

    void zoomAndRotateCurrentSticker(MotionEvent e) {
        float dx0 = downX - centerX, dy0 = downY - centerY;
        float dx = e.getX() - centerX, dy = e.getY() - centerY;
        float scale = (float) (Math.hypot(dx, dy) / Math.hypot(dx0, dy0));
        float degrees = (float) Math.toDegrees(Math.atan2(dy, dx) - Math.atan2(dy0, dx0));
        Matrix m = current.getMatrix();
        m.set(downMatrix);
        m.postScale(scale, scale, centerX, centerY);
        m.postRotate(degrees, centerX, centerY);
        invalidate();
    }

    void zoomFinished() {
        if (listener != null) {
            listener.onStickerZoomFinished(current);
        }
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onStickerNotClicked(@NonNull Sticker sticker);
    }
}
