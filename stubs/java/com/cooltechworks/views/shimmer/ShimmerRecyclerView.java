/* Stand-in for the ShimmerRecyclerView library (package com.cooltechworks.views.shimmer), which no registry here serves: only the members this app calls. */
package com.cooltechworks.views.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A RecyclerView that, while loading, shows a number of grey pulsing placeholder items instead of
 * its adapter's: {@link #showShimmerAdapter()} puts them up, {@link #hideShimmerAdapter()} puts
 * the real adapter back. An adapter set while the placeholders show waits until they are hidden.
 */
public class ShimmerRecyclerView extends RecyclerView {

    private static final int PLACEHOLDER_DP = 100;
    private static final int GAP_DP = 4;

    private Adapter<?> realAdapter;
    private boolean shimmerShown;
    private int demoChildCount = 10;
    private ValueAnimator pulse;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    /**
     * Reads no shimmer attributes from attrs, unlike the library, which takes its demo child
     * count, demo layout and shimmer settings from XML; here the count comes only from
     * setDemoChildCount, and the items are fixed grey blocks.
     */
    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** How many placeholder items {@link #showShimmerAdapter()} shows. */
    public void setDemoChildCount(int count) {
        demoChildCount = count;
        if (shimmerShown) {
            super.setAdapter(new PlaceholderAdapter(count));
        }
    }

    public void showShimmerAdapter() {
        shimmerShown = true;
        super.setAdapter(new PlaceholderAdapter(demoChildCount));
        startPulse();
    }

    public void hideShimmerAdapter() {
        if (!shimmerShown) {
            return;
        }
        shimmerShown = false;
        stopPulse();
        super.setAdapter(realAdapter);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        realAdapter = adapter;
        if (!shimmerShown) {
            super.setAdapter(adapter);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shimmerShown) {
            startPulse();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPulse();
        super.onDetachedFromWindow();
    }

    private void startPulse() {
        if (pulse == null) {
            // Pulses every child's alpha between 1 and 0.4 over 700 ms, unlike the library, which
            // sweeps a shimmer highlight across its demo item layouts.
            pulse = ValueAnimator.ofFloat(1f, 0.4f);
            pulse.setDuration(700);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    float alpha = (Float) a.getAnimatedValue();
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setAlpha(alpha);
                    }
                }
            });
        }
        if (!pulse.isStarted()) {
            pulse.start();
        }
    }

    private void stopPulse() {
        if (pulse != null) {
            pulse.cancel();
        }
    }

    private boolean isHorizontal() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation() == HORIZONTAL;
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getOrientation() == HORIZONTAL;
        }
        return false;
    }

    /** Grey rounded blocks, one item-size each, laid out by whatever layout manager is set. */
    private final class PlaceholderAdapter extends Adapter<ViewHolder> {
        private final int count;

        PlaceholderAdapter(int count) {
            this.count = count;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            float density = getResources().getDisplayMetrics().density;
            int size = Math.round(PLACEHOLDER_DP * density);
            int gap = Math.round(GAP_DP * density);
            GradientDrawable block = new GradientDrawable();
            block.setColor(0xFFE0E0E0);
            block.setCornerRadius(gap);
            View view = new View(parent.getContext());
            view.setBackground(block);
            LayoutParams lp = isHorizontal()
                    ? new LayoutParams(size, size)
                    : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
            lp.setMargins(gap, gap, gap, gap);
            view.setLayoutParams(lp);
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
