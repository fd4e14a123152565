/*
 * Builds a sticker in code: a padded ImageView filling the view, then a square delete label added
 * after it, so it is drawn above the image at the top left. setComponentInfo sizes, places,
 * rotates and fills it from a MyAppComponentmodel, setBorderVisibility shows or hides the cyan
 * border together with the label, and onTouchEvent drags it. Touch, edit and delete are reported
 * to one optional TouchEventListener, which hears only events that come after it is set.
 */
package com.video.videomakerwithcustommusic.Bitmapmasktouch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.videomakerwithcustommusic.R;

/**
 * A sticker on the frame: its image inside a border, with a delete button at the top left corner.
 * Dragging moves it.
 */
public class MyAppStickerView extends FrameLayout {
    public interface TouchEventListener {
        void onEdit(View v, String txt);

        void onTouchDown(View v);

        void onTouchUp(View v);

        void onDelete();
    }

    private final ImageView image;
    private final TextView delete;
    private final GradientDrawable border = new GradientDrawable();
    private MyAppComponentmodel componentInfo;
    private TouchEventListener listener;
    private float lastX, lastY;

    public MyAppStickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 12 dp in pixels, e.g. 36 at density 3; it pads the image so the 2 dp border lies around
        // it, and the label is twice that, 72 pixels square.
        int inset = (int) (12 * density);
        border.setStroke((int) (2 * density), Color.CYAN);

        image = new ImageView(context);
        image.setPadding(inset, inset, inset, inset);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        delete = new TextView(context);
        delete.setText("X");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(Color.RED);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(MyAppStickerView.this);
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        addView(delete, new LayoutParams(2 * inset, 2 * inset));
    }

    public void setComponentInfo(MyAppComponentmodel componentInfo) {
        this.componentInfo = componentInfo;
        // WIDTH and HEIGHT are pixels and become this view's own size.
        setLayoutParams(new LayoutParams(componentInfo.getWIDTH(), componentInfo.getHEIGHT()));
        setX(componentInfo.getPOS_X());
        setY(componentInfo.getPOS_Y());
        setRotation(componentInfo.getROTATION());
        image.setImageResource(componentInfo.getRES_ID() != 0 ? componentInfo.getRES_ID() : R.drawable.sticker);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        image.setBackground(visible ? border : null);
        delete.setVisibility(visible ? VISIBLE : GONE);
        if (listener != null) {
            // The new state also goes to onEdit, as the text visible or gone.
            listener.onEdit(this, visible ? "visible" : "gone");
        }
    }

    public void removeIcon() {
        // Hides only the label; the border stays as it was.
        delete.setVisibility(GONE);
    }

    public String getColorType() {
        // Throws NullPointerException until setComponentInfo has been called.
        return componentInfo.getCOLORTYPE();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because the event's own x is relative to this view,
        // which moves with the finger; e.g. a last raw x of 50 and a new one of 70 moves the view
        // 20 pixels right.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                break;
        }
        // Updated after every action, DOWN included, so the first MOVE measures from the
        // touch-down point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Always true, so this view keeps receiving the rest of each gesture it started.
        return true;
    }
}
