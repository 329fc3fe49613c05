/*
 * Checks the language screen: choosing a row saves the language, restarts the app at the splash
 * screen and sets the layout and text direction that later screens use.
 */
package com.mivanix.FeaturesZone.Language.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.PushNotification.Views.ActMsgInbox;
import com.mivanix.FeaturesZone.Splash.Views.ActSplash;
import com.senfsaz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chosen language is saved with its direction; the app starts again in it. */
@RunWith(RobolectricTestRunner.class)
public class Act_LangSettingTest {

    /**
     * The Robolectric application, whose preferences the screen writes and the assertions read
     * back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh language screen, checks that it lists two languages and clicks the row at
     * position. The click must start the splash screen with FLAG_ACTIVITY_CLEAR_TOP and finish the
     * language screen.
     */
    private void choose(int position) {
        Act_LangSetting screen = Robolectric.buildActivity(Act_LangSetting.class).setup().get();
        ListView list = screen.findViewById(R.id.lst_lang);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, position, position);
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActSplash.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void choiceSavesTheLanguageAndItsDirection() {
        // Position 1 is English: the stored locale becomes "en", and both directions are left to
        // right.
        choose(1);
        assertEquals("en", new Pref(app).GetValue(Pref.Pref_Local, ""));
        // Init returns a context whose configuration's first locale is the saved language.
        MyDirection dir = new MyDirection(app);
        assertEquals("en", dir.Init().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_LTR, dir.GetLayoutDirection());
        assertEquals(View.TEXT_DIRECTION_LTR, dir.GetTextDirection());

        // After Init is called again, the same MyDirection object reports the new choice: position
        // 0 gives "fa" and a right-to-left layout.
        choose(0);
        assertEquals("fa", dir.Init().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, dir.GetLayoutDirection());
        // the host honours it: a screen that asks for its direction is laid out right to left
        ActMsgInbox inbox = Robolectric.buildActivity(ActMsgInbox.class).setup().get();
        // The decor view of a freshly built screen carries the right-to-left direction.
        assertEquals(View.LAYOUT_DIRECTION_RTL, inbox.getWindow().getDecorView().getLayoutDirection());
    }
}
