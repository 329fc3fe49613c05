/*
 * A ViewPager with an optional page transformer that turns pages around a vertical axis. It also
 * keeps a map from page position to adapter object. Adapters record their objects with
 * setObjectForPosition. findViewFromObject then asks the adapter which attached child belongs to
 * the object stored for a position.
 */
package com.mivanix.CustomViewes.HamiViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

public class HamiViewPager extends ViewPager {

    public enum TransitionEffect {
        Tablet
    }

    private final HashMap<Integer, Object> mObjs = new HashMap<>();

    public HamiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        if (effect == TransitionEffect.Tablet) {
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    animateTablet(page, position);
                }
            });
        }
    }

    // position: -1 = one page to the left, 0 = shown, 1 = one page to the right
    private void animateTablet(View page, float position) {
        // Pages more than one page away are reset to no rotation and no shift, so a reused page
        // does not keep an old angle.
        if (position < -1 || position > 1) {
            page.setRotationY(0);
            page.setTranslationX(0);
            return;
        }
        // The angle grows linearly with position: 0.5 gives -15 degrees and -1 gives 30 degrees.
        float rot = -30f * position;
        int width = page.getMeasuredWidth();
        page.setPivotX(width / 2f);
        page.setPivotY(page.getMeasuredHeight() / 2f);
        page.setRotationY(rot);
        // the turned page looks narrower: move it so it keeps touching its neighbour
        float shrink = (width / 2f) * (1f - (float) Math.cos(Math.toRadians(rot)));
        // A page on the left moves right and a page on the right moves left, each toward the page
        // being shown.
        page.setTranslationX(position < 0 ? shrink : -shrink);
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }

    public View findViewFromObject(int position) {
        Object o = mObjs.get(position);
        PagerAdapter a = getAdapter();
        // Returns null when no object was recorded for the position or no adapter is set.
        if (o == null || a == null) {
            return null;
        }
        // Only attached children are searched, so a page the pager has not created yet gives null.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (a.isViewFromObject(v, o)) {
                return v;
            }
        }
        return null;
    }
}
