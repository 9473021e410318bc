/*
 * Checks the installed-apps page of MainActivity against a package manager faked with three user
 * apps and one system app. The expected user list also holds "Quatator", the label the app under
 * test shows for itself. Because the list loads on background threads, every check polls the main
 * looper through assertNames. Rows are read by binding fresh view holders from the adapter, so
 * results do not depend on which rows the RecyclerView has laid out.
 */
package quatator.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.quatera.apps.quatator.R;
import com.quatera.apps.quatator.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {

    private Application app;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The packages are installed before the activity starts, so the first load sees them.
        install("Compass", "com.example.compass", false);
        install("Alarm", "com.example.alarm", false);
        install("Settings", "com.example.settings", true);
        install("Banking", "com.example.banking", false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerInstalledApps);
    }

    /**
     * The label is set as nonLocalizedLabel so it needs no resources. Every package reports
     * version "2.1", which the row shows as "Version : 2.1".
     */
    private void install(String label, String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM puts "Settings" on the system side of the app-type spinner and keeps it off
        // the user list.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Creates and binds a holder directly from the adapter, so a row's text reflects the adapter's
     * current data even if that position was never laid out.
     */
    private View row(int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A list with no adapter yet yields an empty list, so polling can start before loading
     * finishes.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(i), R.id.tvAppName));
        }
        return names;
    }

    // The list loads on background threads: run the main looper until it shows the names.
    private void assertNames(String... expected) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, so about five seconds, letting worker threads finish
        // and posted results run; the final assert then reports the real mismatch.
        for (int i = 0; i < 500 && !names().equals(Arrays.asList(expected)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(expected), names());
    }

    @Test
    public void listsTheInstalledUserAppsSortedByName() throws InterruptedException {
        assertNames("Alarm", "Banking", "Compass", "Quatator");
        View first = row(0);
        assertEquals("com.example.alarm", text(first, R.id.tvPackageName));
        assertEquals("Version : 2.1", text(first, R.id.tvVersion));
    }

    @Test
    public void systemAppsChoiceListsTheSystemOnes() throws InterruptedException {
        // Spinner position 1 is the system-app choice and position 0 the user-app choice; each
        // switch must reload the list.
        assertNames("Alarm", "Banking", "Compass", "Quatator");
        ((Spinner) activity.findViewById(R.id.spinnerAppType)).setSelection(1);
        assertNames("Settings");
        ((Spinner) activity.findViewById(R.id.spinnerAppType)).setSelection(0);
        assertNames("Alarm", "Banking", "Compass", "Quatator");
    }

    @Test
    public void typingInTheSearchBoxFiltersByNameCaseAside() throws InterruptedException {
        assertNames("Alarm", "Banking", "Compass", "Quatator");
        // Clicking the search action expands the SearchView so that its text box exists.
        activity.findViewById(R.id.action_search).performClick();
        TextView searchBox = activity.findViewById(androidx.appcompat.R.id.search_src_text);

        // "AN" lowercases to "an", which appears only in "banking"; clearing the box brings back
        // every name.
        searchBox.setText("AN");
        assertNames("Banking");
        searchBox.setText("");
        assertNames("Alarm", "Banking", "Compass", "Quatator");
    }

    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        assertNames("Alarm", "Banking", "Compass", "Quatator");
        install("Dictionary", "com.example.dictionary", false);

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeapplist);
        // The refresh listener is private, so it is read by reflection and called directly instead
        // of simulating a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertNames("Alarm", "Banking", "Compass", "Dictionary", "Quatator");
    }

    @Test
    public void comingBackToThePageReloadsIt() throws InterruptedException {
        assertNames("Alarm", "Banking", "Compass", "Quatator");
        install("Dictionary", "com.example.dictionary", false);

        ViewPager pager = activity.findViewById(R.id.pager);
        // Leaving page 0 and coming back makes it the visible page again, which must trigger a
        // reload that picks up the newly installed app.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        assertNames("Alarm", "Banking", "Compass", "Dictionary", "Quatator");
    }
}
