// Part of the launcher stand-in (the host): Robolectric's TabHost puts a tab's indicator view in the TabHost itself;
// a phone's TabHost puts it in the TabWidget, where the app looks for it, with the layout params it was inflated with.
package launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

@Implements(TabHost.class)
public class TabHostWithIndicators extends ShadowTabHost {

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        View indicator = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        super.addTab(spec);
        ((ViewGroup) indicator.getParent()).removeView(indicator);
        indicator.setLayoutParams(params);
        getTabWidget().addView(indicator);
    }
}
