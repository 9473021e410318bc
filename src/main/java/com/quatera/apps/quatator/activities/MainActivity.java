/*
 * Builds the main screen: a two-page swipeable pager, with the installed-apps list on page 0 and
 * battery details on page 1, plus an options menu whose speedometer item opens
 * SpeedoMeterActivity. The pager's adapter creates each page's fragment and supplies the tab
 * titles from string resources.
 */
package com.quatera.apps.quatator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quatera.apps.quatator.R;

import quatator.ui.AppListFragment;
import quatator.ui.BatteryFragment;

public class MainActivity extends AppCompatActivity {

    /**
     * The layout must be set before findViewById, or the pager lookup returns null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // AppListFragment loads its list when it becomes the visible page, so the adapter keeps
        // the user-visible-hint behaviour.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            // FragmentPagerAdapter calls this only when no fragment for the position is stored
            // yet. Every position other than 0 gets a BatteryFragment, so the result stays correct
            // only while getCount is 2.
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new AppListFragment() : new BatteryFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles use the same 0-versus-other split as getItem, so page 1's title always
                // matches its fragment.
                return getString(position == 0 ? R.string.title_apps : R.string.title_battery);
            }
        });
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_speedometer) {
            startActivity(new Intent(this, SpeedoMeterActivity.class));
            return true;
        }
        // Items other than the speedometer go to the base class, which returns false for any it
        // does not handle.
        return super.onOptionsItemSelected(item);
    }
}
