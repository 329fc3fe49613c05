/*
 * Draws three evenly spaced horizontal strokes in a 24 dp square plus padding; setColor changes
 * the stroke colour and redraws.
 */
package com.mivanix.CustomViewes.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The menu (three bars) icon of the action bar, drawn in the colour it is given. */
public class MaterialMenuView extends View {

    private static final int SIZE_DP = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Strokes are 2 dp wide, scaled by the screen density like the size below.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the icon is 48 px; resolveSize lets an exact or smaller spec override it.
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Lines run from 1/6 to 5/6 of the content width and sit at 1/4, 2/4 and 3/4 of its
        // height: for 48 px content they span x 8 to 40 at y 12, 24 and 36 below the top padding.
        float startX = left + width / 6;
        float endX = left + width * 5 / 6;
        for (int i = 1; i <= 3; i++) {
            float y = top + height * i / 4;
            canvas.drawLine(startX, y, endX, y, paint);
        }
    }
}
