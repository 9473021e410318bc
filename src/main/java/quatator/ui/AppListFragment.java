/*
 * Lists installed apps sorted by label, split by a spinner into non-system and system apps, with a
 * search box that filters the list and swipe-to-refresh that reloads it. Loading runs on a
 * background thread: loadApps queries the package manager and builds AppInfo rows, and the thread
 * posts the refresh spinner and adapter attach back to the views. The first load starts from
 * onCreateView when the fragment is already visible, or from setUserVisibleHint once it is added.
 * Later reloads go through refreshApps, which keeps the existing adapter. The spinner listener
 * writes appType and the package filter reads it.
 */
package quatator.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import quatator.adapters.AppListAdapter;
import quatator.ads.AdsHelper;
import quatator.models.AppInfo;

import com.quatera.apps.quatator.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListFragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Set by loadApps just before sorting and read by compareLabels during that sort.
     */
    PackageManager packageManager;
    Context context;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView appList;
    /**
     * Assigned on a background thread by the first load, then read by the search, refresh and
     * spinner handlers; it stays null until a load thread has run, and those handlers check for
     * that.
     */
    private RecyclerView.Adapter adapter;
    /**
     * 0 keeps non-system packages and 1 keeps system packages; see isOtherAppType.
     */
    private int appType = 0;
    private Thread loadThread;

    /**
     * Runs off the UI thread. It fetches every installed package, sorts them by label, drops those
     * whose system flag differs from appType, and turns the rest into AppInfo rows with label,
     * package name, version text and icon.
     */
    private ArrayList<AppInfo> loadApps() {
        ArrayList<AppInfo> appInfoList = new ArrayList<>();
        try {
            if (context != null) {
                // Must be assigned before the sort, because compareLabels reads this field rather
                // than taking a parameter.
                packageManager = context.getPackageManager();
                List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
                // sort packages based on app label i.e. application name
                Collections.sort(packages, (packageInfo, packageInfo2) -> compareLabels(packageInfo, packageInfo2));
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    if (!isOtherAppType(packageInfo)) {
                        String appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                        String packageName = packageInfo.applicationInfo.packageName;
                        String version = "Version : " + packageInfo.versionName;
                        Drawable icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
                        AppInfo appInfo = new AppInfo(appName, packageName, version, icon);
                        appInfoList.add(appInfo);
                    }
                }
            }
        } catch (NullPointerException ex) {
            // On a NullPointerException the rows gathered so far are still returned, so the list
            // can be partial; with no context it is empty.
            ex.printStackTrace();
        }
        return appInfoList;
    }

    // true when the system flag does not match the selected app type, so the package is skipped
    private boolean isOtherAppType(PackageInfo pkgInfo) {
        // FLAG_SYSTEM is bit 0, so the masked value is 0 or 1 and compares directly with appType:
        // a system package under appType 1 gives 1 != 1, false, and is kept; under appType 0 it
        // gives true and is skipped.
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != appType);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for loadApps, the adapters and the banner; onCreateView relies on it being set here
        // first.
        this.context = context;
    }

    // compare two packages based on their labels
    private int compareLabels(PackageInfo pi1, PackageInfo pi2) {
        // Labels are loaded anew on every comparison. String.compareTo is case-sensitive, so
        // labels starting with uppercase letters sort before lowercase ones.
        CharSequence label1 = pi1.applicationInfo.loadLabel(packageManager);
        CharSequence label2 = pi2.applicationInfo.loadLabel(packageManager);
        return label1.toString().compareTo(label2.toString());
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Checks the RecyclerView, not the field, so typing before the posted attach has run is
        // ignored.
        if (appList.getAdapter() != null) {
            ((AppListAdapter) adapter).getFilter().filter(newText);
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Makes the search action visible and routes its text changes to onQueryTextChange.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        SearchView sv = (SearchView) item.getActionView();
        sv.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        Spinner spinner = (Spinner) view.findViewById(R.id.spinnerAppType);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeapplist);
        appList = (RecyclerView) view.findViewById(R.id.recyclerInstalledApps);
        setHasOptionsMenu(true);
        AdsHelper.loadBanner(context, view, context.getString(R.string.admob_banner_apps_info));
        // Loads at once only when already visible; otherwise setUserVisibleHint starts the load
        // later.
        if (getUserVisibleHint()) {
            loadThread = new Thread() {
                private void showRefresh() {
                    if (!swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(true);
                }

                private void attachAdapter(LinearLayoutManager linearLayoutManager) {
                    appList.setLayoutManager(linearLayoutManager);
                    appList.setAdapter(adapter);
                }

                private void finishRefresh() {
                    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                }

                @Override
                public void run() {
                    // loadApps runs on this thread; only view changes are queued back to the UI
                    // thread: spinner on, adapter attached, spinner off.
                    swipeRefresh.post(() -> showRefresh());
                    adapter = new AppListAdapter(context, loadApps());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    appList.post(() -> attachAdapter(linearLayoutManager));
                    // hide the spinner
                    swipeRefresh.post(() -> finishRefresh());
                }
            };
            loadThread.start();
        }

        swipeRefresh.setOnRefreshListener(() -> onRefresh());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 map to appType, and any other position keeps the previous
                // value; a reload happens only once a first load has produced an adapter.
                if (position == 1) appType = 1;
                else if (position == 0) appType = 0;
                if (adapter != null) {
                    refreshApps();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }

    private void onRefresh() {
        // instanceof is false for null, so a pull before the first load finishes does nothing.
        if (adapter instanceof AppListAdapter) {
            refreshApps();
        }
    }

    /**
     * Keeps the current adapter and layout manager, reloads the rows in the background with the
     * current appType, then refreshes the display on the UI thread.
     */
    private void refreshApps() {
        new Thread() {

            private void showRefresh() {
                if (!swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(true);
            }

            private void finishRefresh() {
                // The list was swapped on the background thread, so the change notice is sent
                // here, on the UI thread, after updateList has returned.
                adapter.notifyDataSetChanged();
                if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
            }

            @Override
            public void run() {
                // reload the list in the background while the refresh spinner is shown
                swipeRefresh.post(() -> showRefresh());
                ((AppListAdapter) adapter).updateList(loadApps());
                swipeRefresh.post(() -> finishRefresh());
            }
        }.start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded ensures context is set. Each run builds a new adapter and replaces the old one,
        // so the list is rebuilt from scratch every time the page becomes visible.
        if (isVisibleToUser && isAdded()) {
            loadThread = new Thread() {
                private void showRefresh() {
                    if (!swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(true);
                }

                private void attachAdapter(LinearLayoutManager linearLayoutManager) {
                    appList.setLayoutManager(linearLayoutManager);
                    appList.setAdapter(adapter);
                }

                private void finishRefresh() {
                    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                }

                @Override
                public void run() {
                    swipeRefresh.post(() -> showRefresh());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    adapter = new AppListAdapter(context, loadApps());
                    appList.post(() -> attachAdapter(linearLayoutManager));
                    // hide the spinner
                    swipeRefresh.post(() -> finishRefresh());
                }
            };
            loadThread.start();
        }
    }
}
