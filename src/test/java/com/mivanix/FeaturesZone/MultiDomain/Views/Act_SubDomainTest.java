/*
 * Checks the store screen, which lists the stores from the stored settings and, on a tap, points
 * the app's base address at the chosen store, saves its id and name, and restarts at the splash
 * screen.
 */
package com.mivanix.FeaturesZone.MultiDomain.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;

import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Splash.Views.ActSplash;
import com.senfsaz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store screen (behind F-multi-domain, started directly) points the app at the chosen store and starts it again. */
@RunWith(RobolectricTestRunner.class)
public class Act_SubDomainTest {

    @Test
    public void choicePointsTheAppAtTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        Pref pref = new Pref(app);
        // Two stores are stored; the list shows each entry's store_name, so row 1 is the second
        // one.
        pref.SetValue(Pref.Pref_JsonSetting, "{\"subdomains\":[{\"url\":\"http://shop.example\",\"store\":\"1\",\"store_name\":\"Senfsaz\"},"
                + "{\"url\":\"http://tabriz.shop.example\",\"store\":\"2\",\"store_name\":\"Senfsaz Tabriz\"}]}");
        Act_SubDomain screen = Robolectric.buildActivity(Act_SubDomain.class).setup().get();
        ListView list = screen.findViewById(R.id.lst_subdomain);
        assertEquals("Senfsaz Tabriz", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        // After the tap, LinkMaker builds addresses from the chosen store's url.
        assertEquals("http://tabriz.shop.example", LinkMaker.GetUrlBase(app));
        // The store's id and name are saved as text, so the id is kept as "2".
        assertEquals("2", pref.GetValue(Pref.Pref_Subdomain_store, ""));
        assertEquals("Senfsaz Tabriz", pref.GetValue(Pref.Pref_Subdomain_store_name, ""));
        assertEquals(ActSplash.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
