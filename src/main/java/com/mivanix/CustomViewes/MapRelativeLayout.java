package com.mivanix.CustomViewes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/* The frame of a map inside a scrolling page: tells ondo about every touch, so the page can leave the gestures to the map. */
public class MapRelativeLayout extends RelativeLayout {

    public ondotoch ondo;

    public MapRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ondo != null)
            ondo.ondo();
        return super.dispatchTouchEvent(ev);
    }

    public interface ondotoch {
        void ondo();
    }
}
