/*
 * Drives SpeedoMeterActivity in Robolectric through its permission request, GPS settings check,
 * location fixes, speed-limit warnings, recording clock and unit choice. Location fixes are pushed
 * through the shadow LocationManager, and the main looper is drained after each step so that
 * posted UI work has run before assertions. Started services and activity-result request codes are
 * read from the shadows to see which warnings were spoken and which settings flows were launched.
 */
package com.quatera.apps.quatator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.mikephil.charting.charts.LineChart;
import com.quatera.apps.quatator.R;
import com.quatera.apps.quatator.services.SpeechService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SpeedoMeterActivityTest {

    private Application app;
    private ShadowLocationManager locations;
    /**
     * Kept as a field so a test can later drive the activity's lifecycle, for example destroying
     * it while recording.
     */
    private ActivityController<SpeedoMeterActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Each call builds a new activity. A test may call it twice to check values saved by the first
     * instance, since preferences persist for the whole test.
     */
    private SpeedoMeterActivity start() {
        controller = Robolectric.buildActivity(SpeedoMeterActivity.class).setup();
        // Drains main-looper work posted during setup, such as the permission request or the
        // settings check.
        idle();
        return controller.get();
    }

    private SpeedoMeterActivity startWithPermission() {
        // Granting before start lets the activity skip the request dialog and go straight to the
        // GPS path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a GPS fix at the given speed in m/s
    private void fix(float metresPerSecond) {
        // Every fix carries the same altitude, coordinates and a "satellites" extra of 7, so tests
        // vary only the speed. For example, 10 m/s is 36 km/h.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setSpeed(metresPerSecond);
        location.setAltitude(120.7);
        location.setLatitude(51.5);
        location.setLongitude(-0.1);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 7);
        location.setExtras(extras);
        locations.simulateLocation(location);
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void asksForLocationAndClosesWhenRefused() {
        SpeedoMeterActivity activity = start();

        // Request code 11 is the activity's location-permission request; the result is fed back
        // with that same code.
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("Location permission is required", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantStartsTheSettingsCheckAndGpsUpdates() {
        SpeedoMeterActivity activity = start();
        // The grant is recorded before the callback, so a permission check made inside the
        // callback succeeds.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        // The progress view stays visible until the first fix arrives, then hides.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gpsProgress).getVisibility());
        fix(10);
        assertEquals(View.GONE, activity.findViewById(R.id.gpsProgress).getVisibility());
        assertEquals("36", text(activity, R.id.tvSpeed));
    }

    // A geocoder whose address for a place is its coordinates.
    @Implements(Geocoder.class)
    public static class ShadowCoordinatesGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            // Joins the doubles as text, so (51.5, -0.1) becomes "51.5, -0.1", which the address
            // view is expected to show.
            address.setAddressLine(0, latitude + ", " + longitude);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShadowCoordinatesGeocoder.class)
    public void fixShowsSpeedArcSatellitesAltitudeAndAddressInEitherUnit() {
        SpeedoMeterActivity activity = startWithPermission();

        fix(10);
        assertEquals("36", text(activity, R.id.tvSpeed));
        assertEquals(36, ((ArcProgress) activity.findViewById(R.id.arcProgressSpeed)).getProgress());
        assertEquals("Satellites: 7", text(activity, R.id.tvSatellites));
        // 120.7 m is expected to show as "120 m", so the fraction is dropped rather than rounded.
        assertEquals("Altitude: 120 m", text(activity, R.id.tvAltitude));
        assertEquals("51.5, -0.1", text(activity, R.id.tvLocationAddress));

        // A fix with only a speed, and no extras, altitude or coordinates, must still update the
        // reading: 20 m/s × 3.6 = 72.
        Location withoutExtras = new Location(LocationManager.GPS_PROVIDER);
        withoutExtras.setSpeed(20);
        locations.simulateLocation(withoutExtras);
        idle();
        assertEquals("72", text(activity, R.id.tvSpeed));
        assertEquals(72, ((ArcProgress) activity.findViewById(R.id.arcProgressSpeed)).getProgress());

        ((Spinner) activity.findViewById(R.id.spKmMilesOpt)).setSelection(1);
        idle();
        fix(10);
        // In miles: 10 m/s is 36 km/h, and 36 / 1.609 ≈ 22.4, shown as "22".
        assertEquals("22", text(activity, R.id.tvSpeed));
        assertEquals("miles/h", text(activity, R.id.tvKmh));
    }

    @Test
    public void speedLimitIsSetSavedAndDrawnAsTheLimitLine() {
        SpeedoMeterActivity activity = startWithPermission();
        EditText input = activity.findViewById(R.id.etMaxSpeed);
        LineChart chart = activity.findViewById(R.id.chart);

        // Clicking with the box empty sets an error on the box and leaves the default limit of 80.
        activity.findViewById(R.id.btnSetMaxSpeed).performClick();
        assertEquals("Enter a speed limit", input.getError().toString());
        assertEquals("Speed limit: 80 km/h", text(activity, R.id.tvMaxSpeed));

        input.setText("100");
        activity.findViewById(R.id.btnSetMaxSpeed).performClick();
        assertEquals("Speed limit: 100 km/h", text(activity, R.id.tvMaxSpeed));
        assertEquals(1, chart.getAxisLeft().getLimitLines().size());
        assertEquals(100f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);

        // A second activity in the same test reads the saved limit back.
        SpeedoMeterActivity reopened = startWithPermission();
        assertEquals("Speed limit: 100 km/h", text(reopened, R.id.tvMaxSpeed));
    }

    @Test
    public void overTheLimitTurnsRedAndSaysSlowDown() {
        SpeedoMeterActivity activity = startWithPermission();

        fix(25); // 90 km/h against the default limit of 80
        // 25 m/s × 3.6 = 90 km/h, over the 80 limit, so the speed text turns red and the warning
        // is handed to SpeechService.
        assertEquals(Color.parseColor("#CF0A07"), ((TextView) activity.findViewById(R.id.tvSpeed)).getCurrentTextColor());
        Intent speech = shadowOf(app).getNextStartedService();
        assertEquals(SpeechService.class.getName(), speech.getComponent().getClassName());
        assertEquals("slow down!", speech.getStringExtra("SPEECH"));
    }

    @Test
    public void warningsRatchetTwoAboveTheLastAndResetUnderTheLimit() {
        // Each getNextStartedService call takes one queued start off the list, so assertNull
        // proves no further warning was started since the last check.
        SpeedoMeterActivity activity = startWithPermission();

        fix(22.5f); // 81 km/h: warns, the bar rises to 82
        assertEquals("slow down!", shadowOf(app).getNextStartedService().getStringExtra("SPEECH"));
        fix(22.75f); // 81.9 km/h: still red, no new warning
        assertNull(shadowOf(app).getNextStartedService());
        fix(23); // 82.8 km/h: past the bar
        assertEquals("slow down!", shadowOf(app).getNextStartedService().getStringExtra("SPEECH"));
        fix(20); // 72 km/h: white again, the bar back at the limit
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tvSpeed)).getCurrentTextColor());
        fix(22.5f);
        assertEquals("slow down!", shadowOf(app).getNextStartedService().getStringExtra("SPEECH"));
    }

    @Test
    public void recordStopAndResetRunTheClockStatsAndChart() {
        SpeedoMeterActivity activity = startWithPermission();
        LineChart chart = activity.findViewById(R.id.chart);

        // This fix comes before recording, so it must not count toward the peak or the distance.
        fix(10); // 36 km/h
        activity.findViewById(R.id.btnRecord).performClick();
        assertEquals("Stop", text(activity, R.id.btnRecord));
        fix(10); // the peak counts from here on
        // After nine idled seconds the clock is expected to read ten, counting a tick at the
        // moment recording starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(" 00:00:10 ", text(activity, R.id.tvTime));
        assertEquals(" 36.0 ", text(activity, R.id.tvMaxSpeedAcheived));
        assertEquals(" 36.0 ", text(activity, R.id.tvAvgSpeed));
        // 36 km/h for 10 s is 36 × 10 / 3600 = 0.1 km; the average stays 36.0 because every sample
        // was 36.
        assertEquals(" 0.1 ", text(activity, R.id.tvDistance));
        // One chart entry per clock tick, so ten ticks give ten points.
        assertEquals(10, chart.getData().getEntryCount());

        activity.findViewById(R.id.btnRecord).performClick();
        assertEquals("Record", text(activity, R.id.btnRecord));
        // Once stopped, five more seconds pass with no ticks, so the time stays at ten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(" 00:00:10 ", text(activity, R.id.tvTime));

        activity.findViewById(R.id.btnReset).performClick();
        assertEquals(" 00:00:00 ", text(activity, R.id.tvTime));
        assertEquals(" 0.0 ", text(activity, R.id.tvMaxSpeedAcheived));
        assertEquals(" 0.0 ", text(activity, R.id.tvDistance));
        assertEquals(0, chart.getData().getEntryCount());

        // Recording again after a reset adds the first point at once, before any time passes.
        activity.findViewById(R.id.btnRecord).performClick();
        idle();
        assertEquals(1, chart.getData().getEntryCount());

        // Destroying the activity while recording must stop the clock: five idled seconds later it
        // still shows the one tick taken at the start.
        controller.pause().stop().destroy(); // leaving while recording
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(" 00:00:01 ", text(activity, R.id.tvTime));
    }

    @Test
    public void unitChoiceIsSavedAndRestored() {
        SpeedoMeterActivity activity = startWithPermission();
        ((Spinner) activity.findViewById(R.id.spKmMilesOpt)).setSelection(1);
        idle();
        // Switching the unit keeps the stored number 80 and changes only the unit label.
        assertEquals("Speed limit: 80 miles/h", text(activity, R.id.tvMaxSpeed));

        // The reopened activity must restore spinner position 1 and its label from preferences.
        SpeedoMeterActivity reopened = startWithPermission();
        assertEquals(1, ((Spinner) reopened.findViewById(R.id.spKmMilesOpt)).getSelectedItemPosition());
        assertEquals("miles/h", text(reopened, R.id.tvKmh));
    }

    @Test
    public void gpsTurnedOffIsToldAndCheckedAgain() {
        SpeedoMeterActivity activity = startWithPermission();
        fix(10);

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        idle();
        assertEquals("GPS is not working", ShadowToast.getTextOfLatestToast());
        assertEquals("Satellites: 0", text(activity, R.id.tvSatellites));
        // Request code 100 is the settings-resolution flow launched when GPS is found off.
        assertEquals(100, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.onActivityResult(100, Activity.RESULT_OK, null);
        idle();
        fix(25);
        assertEquals("slow down!", shadowOf(app).getNextStartedService().getStringExtra("SPEECH"));
        // After GPS is turned back on, one fix over the limit must give exactly one start, so
        // re-enabling must not leave a second active listener.
        assertNull(shadowOf(app).getNextStartedService()); // one listener, one warning
    }

    @Test
    public void gpsOffStartsTheSettingsResolutionAndCancellingItCloses() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SpeedoMeterActivity activity = startWithPermission();

        // With GPS already off at start, the settings resolution launches immediately; cancelling
        // it finishes the activity.
        assertEquals(100, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        activity.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noGpsShowsTheGpsDisabledDialog() {
        locations.removeProvider(LocationManager.GPS_PROVIDER);
        startWithPermission();

        // With the GPS provider removed entirely, a dialog asks the user to enable GPS instead of
        // the settings flow.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("GPS is disabled. Do you want to enable it?", message.getText().toString());
    }
}
