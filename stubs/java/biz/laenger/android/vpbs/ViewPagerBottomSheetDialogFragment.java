/* Stand-in for the ViewPager bottom sheet library (package biz.laenger.android.vpbs), which no registry here serves: only the members this app calls. */
package biz.laenger.android.vpbs;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A material bottom-sheet dialog fragment meant to host a ViewPager. The app overrides
 * {@code setupDialog(Dialog, int)} and calls {@link BottomSheetUtils#setupViewPager} on its pager,
 * which makes the sheet scroll with whichever page is showing.
 */
public class ViewPagerBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
