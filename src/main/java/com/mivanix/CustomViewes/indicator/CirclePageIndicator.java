/*
 * Draws one circle per page of a ViewPager, filling the circle of the selected page. setViewPager
 * hooks this view to the pager as its page-change listener and takes its current item;
 * onPageSelected then moves the filled circle and redraws. The page count is read from the pager's
 * adapter on every draw, and nothing is drawn until both a pager and an adapter are present.
 */
package com.mivanix.CustomViewes.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mivanix.Helper.Convert;

/* A row of circles under a ViewPager, one per page; the current page's circle is filled. */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = Convert.dpToPx(context, 4);
        paintPage.setStyle(Paint.Style.STROKE);
        paintPage.setStrokeWidth(Convert.dpToPx(context, 1));
        paintPage.setColor(Color.WHITE);
        paintCurrent.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        // Unhooking the previous pager keeps it from moving the filled circle after a switch.
        if (viewPager != null)
            viewPager.removeOnPageChangeListener(this);
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content height is one diameter plus two pixels, e.g. an 8 px radius gives 18 px before
        // padding; the width takes whatever the parent offers.
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null)
            return;
        int count = viewPager.getAdapter().getCount();
        float step = radius * 3;
        // Centres the row: with width 300, radius 8 (step 24) and 5 pages, x = (300 - 96) / 2 =
        // 102, so circles sit from 102 to 198 around 150.
        float x = (getWidth() - step * (count - 1)) / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + step * i, y, radius, i == currentPage ? paintCurrent : paintPage);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
