/*
 * Feeds every event first to a ScaleGestureDetector, then drags on one-finger moves; both write
 * straight to the touched view's X, Y and scale. A pinch step multiplies the current X scale by
 * the detector's factor, clamps the product and hands it to the ScaleNumber callback.
 */
package com.video.videomakerwithcustommusic.MultiTouch;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * One finger drags the view (its X and Y), two fingers scale it within minimumScale..maximumScale.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Static, so changing a limit affects every listener, including ones already attached.
     */
    public static float minimumScale = 0.5f;
    public static float maximumScale = 4.0f;

    private final ScaleNumber scaleNumber;
    private ScaleGestureDetector scaleDetector;
    private View view;
    // Screen position of the dragging finger; NaN until one finger moves again after a pinch.
    private float lastX = Float.NaN, lastY = Float.NaN;

    public MultiTouchListener(ScaleNumber scaleNumber) {
        this.scaleNumber = scaleNumber;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view = v;
        if (scaleDetector == null) {
            // Made on the first touch, which supplies the Context; its callback reads the view
            // field, which each onTouch sets before passing the event on.
            scaleDetector = new ScaleGestureDetector(v.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // E.g. scale 3.5 times factor 1.5 is 5.25, clamped to 4.0; the X scale alone
                    // drives both axes, keeping them equal.
                    float scale = Math.max(minimumScale, Math.min(maximumScale, view.getScaleX() * detector.getScaleFactor()));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    scaleNumber.scale(scale, scale);
                    return true;
                }
            });
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !Float.isNaN(lastX)) {
                    v.setX(v.getX() + event.getRawX() - lastX);
                    v.setY(v.getY() + event.getRawY() - lastY);
                }
                // fall through: the finger's position is the start of the next step
            case MotionEvent.ACTION_DOWN:
                // With two fingers down lastX becomes NaN, so the first one-finger MOVE after a
                // pinch only records a position instead of making the view jump.
                lastX = event.getPointerCount() == 1 ? event.getRawX() : Float.NaN;
                lastY = event.getRawY();
                break;
            default:
                lastX = Float.NaN;
        }
        return true;
    }
}
