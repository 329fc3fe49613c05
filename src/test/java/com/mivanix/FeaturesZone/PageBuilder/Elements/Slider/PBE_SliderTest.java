/*
 * Shows that the slider's paging timer thread ends once the slider is removed from its parent.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.Slider;

import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.FeaturesZone.PageBuilder.Obj_Slider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

/** The slider turns its pages on a timer while it is shown. */
@RunWith(RobolectricTestRunner.class)
public class PBE_SliderTest {

    @Test
    public void removedSliderStopsItsTimer() throws Exception {
        AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PBE_Slider slider = new PBE_Slider(act);
        slider.Setup(Arrays.asList(new Obj_Slider("One", "", 1, "11"), new Obj_Slider("Two", "", 1, "12")), act.getSupportFragmentManager());
        act.setContentView(slider);
        // A snapshot taken before the timer starts, so only a thread started by pageSwitcher is
        // picked up; java.util.Timer names its threads Timer- followed by a number.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Starts the paging timer, with 5 as its argument.
        slider.pageSwitcher(5);
        Thread timer = null;
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (!before.contains(t) && t.getName().startsWith("Timer-")) timer = t;

        ((ViewGroup) slider.getParent()).removeView(slider);
        // Waits at most 2 seconds for the thread to end; a thread still alive then fails the test.
        timer.join(2000);
        assertFalse(timer.isAlive());
    }
}
