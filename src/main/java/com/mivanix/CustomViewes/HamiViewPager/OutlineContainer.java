/*
 * A FrameLayout that adds nothing to its parent and is built from a Context alone.
 */
package com.mivanix.CustomViewes.HamiViewPager;

import android.content.Context;
import android.widget.FrameLayout;

public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }
}
