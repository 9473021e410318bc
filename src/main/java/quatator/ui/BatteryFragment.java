/*
 * Shows battery details as label/value rows, rebuilt from each battery-changed broadcast.
 * onCreateView inflates the layout, sets up the RecyclerView, registers the receiver, then
 * computes the capacity text that every row list includes. onDestroyView unregisters the receiver,
 * so each view gets one registration and one release. The receiver turns raw broadcast extras into
 * readable text through healthText, pluggedText and statusText, and installs a fresh
 * BatteryAdapter each time.
 */
package quatator.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import quatator.adapters.BatteryAdapter;
import quatator.ads.AdsHelper;
import quatator.models.InfoItem;
import quatator.utils.BatteryUtils;

import com.quatera.apps.quatator.R;

import java.util.ArrayList;
import java.util.List;

public class BatteryFragment extends Fragment {

    private RecyclerView recyclerView;
    private List<InfoItem> batteryItems;
    private Context context;
    private View rootView;
    /**
     * Filled in onCreateView from BatteryUtils with an " mAh" suffix and reused unchanged for
     * every broadcast.
     */
    private String batteryCapacity;

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Missing extras fall back to the defaults given here, such as -1 for level, scale
                // and plugged.
                String technology = intent.getStringExtra("technology");
                int plugged = intent.getIntExtra("plugged", -1);
                int scale = intent.getIntExtra("scale", -1);
                int health = intent.getIntExtra("health", 0);
                int status = intent.getIntExtra("status", 0);
                int level = intent.getIntExtra("level", -1);
                // Read as an int and widened to float, so 4200 is shown as "4200.0 mV".
                float voltage = intent.getIntExtra("voltage", 0);
                int temperature = intent.getIntExtra("temperature", 0);
                Log.i("BatteryLevel", intent.getExtras().toString());
                // A new list per broadcast; the previous rows are discarded.
                batteryItems = new ArrayList<>();
                // Rows appear in the order they are added. Temperature truncates: 287 tenths
                // becomes 28.7 and then 28 C.
                batteryItems.add(new InfoItem(BatteryFragment.this.context.getString(R.string.capacity), batteryCapacity));
                batteryItems.add(new InfoItem(BatteryFragment.this.context.getString(R.string.technology), technology));
                batteryItems.add(new InfoItem(BatteryFragment.this.context.getString(R.string.health), healthText(health)));
                batteryItems.add(new InfoItem(BatteryFragment.this.context.getString(R.string.voltage), voltage + " mV"));
                // temperature is reported in tenths of a degree
                batteryItems.add(new InfoItem(BatteryFragment.this.context.getString(R.string.temperature), (int) ((float) temperature / 10) + " C"));
                batteryItems.add(new InfoItem(BatteryFragment.this.context.getString(R.string.plugged_type), pluggedText(plugged)));
                batteryItems.add(new InfoItem(BatteryFragment.this.context.getString(R.string.status), statusText(status)));
                // Integer percentage: level 45 of scale 100 gives 45%, and level 7 of scale 8
                // gives 700 / 8 = 87%; a missing or zero scale gives 0% instead of dividing by
                // zero.
                batteryItems.add(new InfoItem(BatteryFragment.this.context.getString(R.string.battery_level), (scale > 0 ? level * 100 / scale : 0) + "%"));
                BatteryAdapter adapter = new BatteryAdapter(context, batteryItems);
                // A new adapter per broadcast. Nested scrolling is turned off so the list scrolls
                // with its enclosing layout.
                recyclerView.setAdapter(adapter);
                ViewCompat.setNestedScrollingEnabled(recyclerView, false);
            } catch (Exception ex) {
                // Any failure, such as a broadcast with no extras, is logged, and the previously
                // set adapter stays in place.
                ex.printStackTrace();
            }
        }
    };

    /**
     * Health codes not listed, such as cold, fall through to "Unknown".
     */
    private String healthText(int code) {
        String health = "Unknown";
        switch (code) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                health = "Dead";
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                health = "Good";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                health = "Over Heat";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                health = "Over Voltage";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                health = "Failure";
                break;
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
            default:
                health = "Unknown";
                break;
        }
        return health;
    }

    /**
     * Only AC and USB are named; other plug types and the -1 default show "Unknown".
     */
    private String pluggedText(int code) {
        String plugged = "Unknown";
        switch (code) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                plugged = "AC";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plugged = "USB";
                break;
            default:
                plugged = "Unknown";
                break;
        }
        return plugged;
    }

    /**
     * Codes not listed fall through to "Unknown".
     */
    private String statusText(int code) {
        String status = "Unknown";
        switch (code) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                status = "Charging";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                status = "Discharging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                status = "Full";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                status = "Not Charging";
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
            default:
                status = "Unknown";
                break;
        }
        return status;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_battery, container, false);
        setupRecyclerView();
        // Computed after the receiver is registered; every broadcast row list reads this value.
        batteryCapacity = String.valueOf(BatteryUtils.getBatteryCapacity(context));
        batteryCapacity += " mAh";
        AdsHelper.loadBanner(context, rootView, context.getString(R.string.admob_banner_battery_info));
        return rootView;
    }

    // The receiver registered with each new view is released with that view.
    @Override
    public void onDestroyView() {
        // Unregisters through the same context that registered in setupRecyclerView.
        context.unregisterReceiver(batteryReceiver);
        super.onDestroyView();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the current
        // battery state without waiting for a change.
        context.registerReceiver(batteryReceiver, intentFilter);
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvBattery);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        registerReceiver();
    }
}
