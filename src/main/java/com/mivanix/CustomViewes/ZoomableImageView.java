/*
 * Only a subclass of HamiTouchImageView, so layouts can name the zoomable image view from this
 * package.
 */
package com.mivanix.CustomViewes;

import android.content.Context;
import android.util.AttributeSet;

import com.mivanix.CustomViewes.TouchView.HamiTouchImageView;

public class ZoomableImageView extends HamiTouchImageView {

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
