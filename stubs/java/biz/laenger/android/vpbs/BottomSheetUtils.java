/* Stand-in for the ViewPager bottom sheet library (package biz.laenger.android.vpbs), which no registry here serves: only the members this app calls. */
package biz.laenger.android.vpbs;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * BottomSheetBehavior picks, on each layout, the first view with nested scrolling enabled as the
 * view it scrolls with; inside a ViewPager that would always be the first page's. Here nested
 * scrolling is left on only for the scrolling views of the current page, and the sheet is laid
 * out again, whenever the pager selects a page.
 */
public final class BottomSheetUtils {

    private BottomSheetUtils() {
    }

    public static void setupViewPager(final ViewPager viewPager) {
        // Views seen with nested scrolling on: the ones to switch off and on again by page.
        final Set<View> scrollers = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
        final Runnable follow = new Runnable() {
            @Override
            public void run() {
                followCurrentPage(viewPager, scrollers);
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.post(follow);
            }
        });
        viewPager.post(follow); // once the pages exist
    }

    private static void followCurrentPage(ViewPager pager, Set<View> scrollers) {
        View current = currentPage(pager);
        if (current == null) {
            return;
        }
        boolean changed = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (!isDecor(page)) {
                changed |= setScrolling(page, page == current, scrollers);
            }
        }
        if (changed) {
            pager.requestLayout(); // reaches the sheet's CoordinatorLayout, whose behavior looks again
        }
    }

    /** The page laid out where the current item goes: pages lie side by side, one pager-width (plus margin) apart. */
    private static View currentPage(ViewPager pager) {
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        int step = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight() + pager.getPageMargin();
        int target = pager.getPaddingLeft() + pager.getCurrentItem() * step;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            int distance = Math.abs(page.getLeft() - target);
            if (!isDecor(page) && distance < bestDistance) {
                best = page;
                bestDistance = distance;
            }
        }
        return best;
    }

    private static boolean isDecor(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof ViewPager.LayoutParams && ((ViewPager.LayoutParams) lp).isDecor;
    }

    private static boolean setScrolling(View view, boolean enabled, Set<View> scrollers) {
        boolean changed = false;
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            scrollers.add(view);
        }
        if (scrollers.contains(view) && ViewCompat.isNestedScrollingEnabled(view) != enabled) {
            ViewCompat.setNestedScrollingEnabled(view, enabled);
            changed = true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                changed |= setScrolling(group.getChildAt(i), enabled, scrollers);
            }
        }
        return changed;
    }
}
