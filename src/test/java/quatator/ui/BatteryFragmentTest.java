/*
 * Robolectric tests of MainActivity's battery page. The first test starts the activity and sends a
 * battery-changed broadcast with fixed extras. It then runs the main looper so the broadcast is
 * delivered, binds every row of the battery list through its adapter, and checks the title and
 * value of all eight rows in order. The second test recreates the activity and counts the
 * receivers registered for battery changes.
 */
package quatator.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatera.apps.quatator.R;
import com.quatera.apps.quatator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryFragmentTest {

    @Test
    public void batteryBroadcastShowsItsEightRows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The extras use BatteryManager's units. Level 45 of scale 100 shows as 45%. Temperature
        // 305 is in tenths of a degree and shows as 30 C, so the half degree is dropped. Voltage
        // 4200 mV shows as 4200.0 mV.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        // Robolectric delivers broadcasts on the main looper and keeps that looper paused until
        // told to run. Without idling here, the list would be read before any receiver saw the
        // intent.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rvBattery);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row gets a fresh holder of view type 0 and is bound through the adapter
            // directly, so rows are read whether or not the list has laid them out. This assumes
            // every row uses one layout that holds tvTitle and tvValue.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText() + ": "
                    + ((TextView) holder.itemView.findViewById(R.id.tvValue)).getText());
        }
        // This compares whole lists, so the order of the rows is checked as well as their text.
        assertEquals(Arrays.asList(
                "Capacity: 1000.0 mAh", // the power profile of Robolectric's platform
                "Technology: Li-ion",
                "Health: Good",
                "Voltage: 4200.0 mV",
                "Temperature: 30 C",
                "Plugged: USB",
                "Status: Charging",
                "Level: 45%"), rows);
    }

    @Test
    public void recreatedPageLeavesOneBatteryReceiver() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating destroys the first activity and builds a new one. Exactly one receiver
        // afterwards means the old one was unregistered and the new one registered. Two would mean
        // a receiver was left behind, and none would mean the new page registered nothing.
        controller.recreate();

        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).size());
    }
}
