package com.mivanix.FeaturesZone.Product.Views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.TestShop;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The product screens' tests: the shop stand-in runs and its settings are the app's, as after the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class ProductScreenTest {

    protected final Context context = RuntimeEnvironment.getApplication();
    protected TestShop shop;

    @Before
    public void setUp() {
        shop = new TestShop(context);
        new Pref(context).SetValue(Pref.Pref_JsonSetting, shop.get("/api/settings"));
    }

    @After
    public void tearDown() {
        // Each test builds its own shop in setUp, so each one is stopped here.
        shop.stop();
    }

    /**
     * Throws ClassCastException when the view is not a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // the texts of the view and all views inside it, a line each
    static String allText(View view) {
        return TestShop.text(view);
    }

    // the first view inside root that shows exactly this text
    static View withText(View root, String text) {
        // Depth first, in child order. The first match wins, and null means no view shows exactly
        // this text.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
