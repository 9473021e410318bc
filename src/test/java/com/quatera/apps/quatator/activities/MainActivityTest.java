/*
 * Robolectric check of the main screen: the pager's two titles and fragments, and that choosing
 * the speedometer menu item starts SpeedoMeterActivity.
 */
package com.quatera.apps.quatator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quatera.apps.quatator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import quatator.ui.AppListFragment;
import quatator.ui.BatteryFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithBothPagesAndItsMenuOpensTheSpeedometer() {
        // setup runs create, start and resume, so the pager has attached its fragments before the
        // assertions run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Apps", pager.getAdapter().getPageTitle(0));
        assertEquals("Battery", pager.getAdapter().getPageTitle(1));
        // Index 0 and 1 of the fragment manager's list are expected to be the app list and then
        // the battery page, in the order the pager added them.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof AppListFragment);
        assertTrue(pages.get(1) instanceof BatteryFragment);

        // The handler is called directly with a fake item, bypassing the menu UI. Robolectric
        // records the started intent instead of launching the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_speedometer));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeedoMeterActivity.class.getName(), started.getComponent().getClassName());
    }
}
