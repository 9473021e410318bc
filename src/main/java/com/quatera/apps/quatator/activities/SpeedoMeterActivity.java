/*
 * Runs a GPS speedometer screen: it asks for fine-location permission, checks the device's
 * location settings through Play services, then registers a GPS listener that turns each fix's
 * speed into km/h or miles/h, updates the gauge, address, altitude and satellite count, and starts
 * a speech service when the speed climbs past a user-set limit. A Record button starts a
 * one-second CountDownTimer that advances the elapsed time, adds the latest speed to a running sum
 * and appends a point to the line chart. The listener writes currentSpeed and maxRecordedSpeed and
 * the timer reads them, both on the main thread. The limit and the unit choice persist through
 * PrefsHelper.
 */
package com.quatera.apps.quatator.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quatera.apps.quatator.R;
import com.quatera.apps.quatator.services.SpeechService;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;

import quatator.ads.AdsHelper;
import quatator.utils.PrefsHelper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnClickListener so one onClick serves the set-limit, record and reset buttons, which
 * it tells apart by view id.
 */
public class SpeedoMeterActivity extends AppCompatActivity implements View.OnClickListener {

    TextView speedView, speedLimitView, satellitesView, maxSpeedAchievedView, avgSpeedView, timeView, distanceView, addressView, altitudeView;
    EditText maxSpeedInput;
    Button setMaxSpeedButton, recordButton, resetButton;
    private Spinner unitSpinner;
    private String speedUnit = "km/h";
    /**
     * maxSpeed is the limit the user set, as a number in whatever unit was shown when it was
     * entered; alertSpeed starts equal to it and moves in steps of 2 while the speed stays above
     * the limit, so the spoken warning repeats only when the speed climbs further.
     */
    int maxSpeed, alertSpeed;
    /**
     * Elapsed recording time, advanced only by the timer's ticks; stopping keeps these values, so
     * recording again continues the count until reset.
     */
    int hours=0, minutes=0, seconds=0;
    /**
     * currentSpeed is the latest fix's speed in the selected unit. distance is the sum of
     * currentSpeed sampled once per second, so it holds speed times seconds and becomes a distance
     * only when divided by 3600.
     */
    float maxRecordedSpeed=0, currentSpeed=0, distance=0;
    private LineChart chart;
    boolean isRecording=false;
    private YAxis leftAxis;
    private ArcProgress speedArc;
    private CountDownTimer timer;
    private AdView adView;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private ProgressBar gpsProgressBar;
    private Intent speechIntent;
    private LocationSettingsRequest settingsRequest;
    private LocationRequest locationRequest;
    private SettingsClient settingsClient;
    private boolean hasFix = false;
    private boolean isKmUnit = true;

    /**
     * Appends currentSpeed as the next point, with its x value equal to the number of points
     * already in set 0, so x counts recorded ticks. The data set is created on first use because
     * setChartData installs a LineData without one.
     */
    private void updateChart(){
        LineData data = chart.getData();

        if (data != null){

            ILineDataSet set = data.getDataSetByIndex(0);

            if (set == null){

                set = createDataSet();
                data.addDataSet(set);
            }

            data.addEntry(new Entry(set.getEntryCount(), currentSpeed), 0);
            data.notifyDataChanged();

            chart.notifyDataSetChanged();
            // Keeps at most 300 points in view, about the last five minutes at one point per tick,
            // and scrolls so the newest point is visible.
            chart.setVisibleXRangeMaximum(300);
            chart.moveViewToX(data.getEntryCount());

        }
    }

    /**
     * Request code 11 routes the answer to onRequestPermissionsResult; when the permission is
     * already held, the settings check starts at once.
     */
    private void checkLocationPermission() {

        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    11);
        } else {
            checkLocationSettings();
        }
    }

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Calls the listener only when the keyboard state flips, judging it from how much of the root
     * view's height the visible window frame leaves out.
     */
    public final void addKeyboardVisibilityListener(final KeyboardVisibilityListener listener) {

        ViewGroup contentArea = (ViewGroup) findViewById(android.R.id.content);
        final View contentView = contentArea.getChildAt(0);
        // The threshold is 100 dp, or 148 dp from Lollipop on, converted to pixels; a gap smaller
        // than that counts as closed.
        final int threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100 +
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0), contentView.getResources().getDisplayMetrics());
        ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect r = new Rect();
            private boolean wasOpened;

            @Override
            public void onGlobalLayout() {
                contentView.getWindowVisibleDisplayFrame(r);
                int heightDiff = contentView.getRootView().getHeight() - (r.bottom - r.top);
                boolean isOpen = heightDiff >= threshold;
                // wasOpened starts false, so layouts with the keyboard closed report nothing until
                // it first opens.
                if (isOpen == wasOpened) {
                    return;
                }
                wasOpened = isOpen;
                listener.onVisibilityChanged(isOpen);
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Builds the single speed series on the left axis: a thin line, one-unit dots without holes,
     * and value labels drawn at text size 0.
     */
    private LineDataSet createDataSet() {

        LineDataSet set = new LineDataSet(null, getString(R.string.speed_graph));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        set.setColor(ColorTemplate.MATERIAL_COLORS[1]);
        set.setCircleColor(Color.WHITE);
        set.setLineWidth(0.4f);
        set.setCircleRadius(1f);
        set.setDrawCircleHole(false);
        set.setHighLightColor(Color.WHITE);
        set.setValueTextSize(0f);
        set.setDrawValues(true);
        return set;
    }

    /**
     * Pads each field to two digits, e.g. (1, 5, 9) gives "01:05:09"; hours of 100 or more print
     * all their digits.
     */
    private String formatTime(int hour, int minute, int seconds){
        String time;
        time = hour<10?"0"+hour:""+hour;
        time += minute<10?":0"+minute:":"+minute;
        time += seconds<10?":0"+seconds:":"+seconds;
        return time;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 is the one passed to startResolutionForResult in checkLocationSettings;
        // accepting the settings change re-runs the check, declining closes the screen, and any
        // other result code changes nothing.
        if (requestCode == 100){
            if (resultCode == RESULT_OK) {
                checkLocationSettings();
            } else if (resultCode == RESULT_CANCELED){
                Toast.makeText(this, getString(R.string.location_permission_required), Toast.LENGTH_LONG).show();
                this.finish();
            }
        }
    }

    /**
     * Asks for high-accuracy updates every 400 ms, or as often as every 100 ms, and wraps that
     * request so the settings check can test whether the device can serve it. It runs on every
     * settings check, so the client and request are rebuilt each time.
     */
    private void initLocationClient(){
        settingsClient = LocationServices.getSettingsClient(this);

        locationRequest = new LocationRequest();
        locationRequest.setInterval(400);
        locationRequest.setFastestInterval(100);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        settingsRequest = builder.build();
    }

    /**
     * Clears the limit input and every recording counter, stops the timer, redraws the four
     * readouts and empties the chart; currentSpeed and the speed limit keep their values.
     */
    private void resetRecording(){

        maxSpeedInput.setText("");
        maxRecordedSpeed=0;
        hours=0;
        minutes=0;
        seconds=0;
        distance=0;
        isRecording=false;

        recordButton.setText(getString(R.string.record));
        if (timer != null){
            timer.cancel();
        }

        // With distance back at 0 the average and distance readouts take their zero branch, so the
        // screen shows 0.0, 0.0, 0.0 and 00:00:00.
        updateMaxSpeed();
        updateAverageSpeed();
        updateTime();
        updateDistance();

        if (chart != null){
            chart.clearValues();
        }

    }

    private void configureLegend(){
        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnSetMaxSpeed :
                // On valid input the new limit becomes both maxSpeed and alertSpeed, so the alert
                // steps start over from it.
                if (!isInputEmpty(maxSpeedInput)){
                    // isInputEmpty rejects blank text, and the field takes digits only, at most
                    // three, so what is left always parses.
                    int inputSpeed = Integer.parseInt(maxSpeedInput.getText().toString());
                    maxSpeed = alertSpeed = inputSpeed;
                    // Saved under MAX_SPEED, which bindViews reads back with 80 as the default.
                    PrefsHelper.putInt(this, "MAX_SPEED", inputSpeed);
                    speedLimitView.setText(getString(R.string.speed_limit) + ": " + maxSpeed + " " + speedUnit);
                    Toast.makeText(SpeedoMeterActivity.this, getString(R.string.speed_limit_set_to) + " "
                            + maxSpeed + " " + speedUnit + " " + getString(R.string.successfully), Toast.LENGTH_SHORT).show();
                    LimitLine limitLine = new LimitLine(alertSpeed, getString(R.string.speed_limit));
                    limitLine.setLineWidth(1f);
                    limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                    limitLine.setTextSize(8f);
                    limitLine.setTextColor(Color.WHITE);
                    // Removing first keeps exactly one limit line on the axis; leftAxis is set in
                    // configureAxes, which bindViews runs before any click can arrive.
                    leftAxis.removeAllLimitLines();
                    leftAxis.addLimitLine(limitLine);

                    maxSpeedInput.setText("");
                    hideKeyboard(view, this);
                }
                break;
            case R.id.btnRecord :
                // Each start makes a new timer; counters are not reset here, so stop followed by
                // record continues the same totals.
                if (!isRecording){
                    isRecording=true;
                    recordButton.setText(getString(R.string.stop));

                    // 1,000,000,000 ms is about 11.6 days of one-second ticks; onFinish does
                    // nothing, so ticking simply stops after that.
                    timer = new CountDownTimer(1000000000L, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Rolls seconds into minutes and minutes into hours, e.g. 0:59:59 plus
                            // one tick gives 1:00:00.
                            seconds += 1;
                            if (seconds >= 60){
                                seconds=0;
                                minutes += 1;

                                if (minutes >= 60){
                                    minutes=0;
                                    hours += 1;
                                }
                            }
                            updateMaxSpeed();
                            // Adds the speed held at this moment once per tick; e.g. 36 km/h held
                            // for 10 ticks adds 360, which updateDistance turns into 0.1 km.
                            distance += currentSpeed;
                            updateAverageSpeed();
                            updateDistance();
                            updateTime();
                            refreshChartFromTimer();
                        }

                        @Override
                        public void onFinish() {

                        }
                    }.start();
                } else{
                    isRecording=false;
                    recordButton.setText(getString(R.string.record));
                    // timer is assigned whenever isRecording becomes true, so there is a timer to
                    // cancel in this branch.
                    timer.cancel();
                }
                break;
            case R.id.btnReset :
                resetRecording();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super and all setup share one try; an exception is only printed, and the setup steps
        // after the one that threw are skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_speedo_meter);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Keeps the display awake while this screen is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Started each time the alert threshold is passed; the same intent is stopped in
            // onDestroy.
            speechIntent = new Intent(this, SpeechService.class).putExtra("SPEECH", "slow down!");

            // The permission and settings checks answer in later callbacks, so bindViews below has
            // run before startLocationUpdates touches any view.
            checkLocationPermission();
            bindViews();
            AdsHelper.initialize(this);
            setupKeyboardAdHiding();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView and bindViews: it hooks the first child of the content area
     * and toggles adView.
     */
    private void setupKeyboardAdHiding() {
        // Hide ads when keyboard is open
        addKeyboardVisibilityListener(new KeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                adView.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Distance sum divided by elapsed seconds gives the mean speed; e.g. ticks at 36 and 72 sum to
     * 108 over 2 s, shown as 54.0. Elapsed seconds are at least 1 whenever distance is positive,
     * because distance only grows on a tick after the count has advanced.
     */
    private void updateAverageSpeed() {
        if (distance > 0){
            float avgSpeed = distance/(hours*60*60+minutes*60+seconds);
            // %.1f follows the default locale, so the decimal mark may be a comma.
            avgSpeedView.setText(" " + String.format("%.1f", avgSpeed) + " ");
        }  else{
            avgSpeedView.setText(" 0.0 ");
        }
    }

    /**
     * Average times hours reduces to distance / 3600: e.g. 60 km/h for 60 ticks sums to 3600,
     * averages 60 over 60/3600 h, giving 1.0 km, or miles when that unit is selected.
     */
    private void updateDistance() {
        if (distance > 0){
            float avgSpeed = distance/(hours*60*60+minutes*60+seconds);
            float time = (hours*60*60+minutes*60+seconds)/3600f;
            float totalDistance = avgSpeed*time;
            distanceView.setText(" " + String.format("%.1f", totalDistance) + " ");
        }  else{
            distanceView.setText(" 0.0 ");
        }
    }

    private void updateMaxSpeed() {
        maxSpeedAchievedView.setText(" " + String.format("%.1f", maxRecordedSpeed) + " ");
    }

    private void updateTime() {
        timeView.setText(" " + formatTime(hours, minutes, seconds) + " ");
    }

    /**
     * The x axis hides its labels because x is only a point index; the left axis starts at 0, and
     * the limit line goes at alertSpeed, which bindViews sets to maxSpeed just before calling
     * this.
     */
    private void configureAxes(){

        // x-axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setAxisLineWidth(1f);

        chart.getAxisRight().setEnabled(false);

        // add a limit line
        LimitLine limitLine = new LimitLine(alertSpeed, getString(R.string.speed_limit));
        limitLine.setLineWidth(1f);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine.setTextSize(8f);
        limitLine.setTextColor(Color.WHITE);

        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(limitLine);
        // Draws the limit line beneath the speed line.
        leftAxis.setDrawLimitLinesBehindData(true);

    }

    private void configureChartView(){
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setPinchZoom(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);

        chart.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Installs an empty LineData with no data set; updateChart adds the series on the first tick.
     */
    private void setChartData(){
        LineData data = new LineData();
        data.setValueTextColor(Color.WHITE);

        chart.setData(data);
    }

    /**
     * Finds the views, styles the gauge, wires the buttons and unit spinner, restores the saved
     * unit and limit, then builds the chart; the chart steps come last because configureAxes reads
     * alertSpeed, which is set just before them.
     */
    private void bindViews(){

        speedView = (TextView) findViewById(R.id.tvSpeed);
        speedLimitView = (TextView) findViewById(R.id.tvMaxSpeed);
        satellitesView = (TextView) findViewById(R.id.tvSatellites);
        maxSpeedAchievedView =(TextView) findViewById(R.id.tvMaxSpeedAcheived);
        avgSpeedView = (TextView) findViewById(R.id.tvAvgSpeed);
        timeView = (TextView) findViewById(R.id.tvTime);
        distanceView = (TextView) findViewById(R.id.tvDistance);
        addressView = (TextView) findViewById(R.id.tvLocationAddress);
        altitudeView = (TextView) findViewById(R.id.tvAltitude);

        maxSpeedInput = (EditText) findViewById(R.id.etMaxSpeed);
        setMaxSpeedButton = (Button) findViewById(R.id.btnSetMaxSpeed);
        recordButton = (Button) findViewById(R.id.btnRecord);
        resetButton = (Button) findViewById(R.id.btnReset);

        adView = (AdView) findViewById(R.id.adView);
        gpsProgressBar = (ProgressBar) findViewById(R.id.gpsProgress);
        unitSpinner = (Spinner) findViewById(R.id.spKmMilesOpt);

        satellitesView.setText(getString(R.string.satellites) + ": 0");
        speedArc = (ArcProgress) findViewById(R.id.arcProgressSpeed);
        speedArc.setUnfinishedStrokeColor(getResources().getColor(R.color.colorPrimaryDark));
        speedArc.setTextSize(30);
        // A 240-degree arc with a maximum of 240, in whichever unit is selected.
        speedArc.setArcAngle(240);
        speedArc.setStrokeWidth(25f);
        speedArc.setSuffixText("");
        speedArc.setMax(240);
        speedArc.setProgress(0);

        setMaxSpeedButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        // Restores the unit before the listener is attached; row 0 is km/h and row 1 is miles/h.
        isKmUnit = PrefsHelper.getBoolean(this, "IS_KM_UNIT", true);
        if (isKmUnit){
            speedUnit = "km/h";
            unitSpinner.setSelection(0);
        } else{
            speedUnit = "miles/h";
            unitSpinner.setSelection(1);
        }

        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Changing the unit relabels the limit but keeps its number, and speeds from the
                // next fix are converted to the new unit, so the limit is then compared in that
                // unit. The choice is saved under IS_KM_UNIT.
                if (position == 0){
                    isKmUnit = true;
                    speedUnit = "km/h";
                    speedLimitView.setText(getString(R.string.speed_limit) + ": " + maxSpeed + " " + speedUnit);
                } else{
                    isKmUnit = false;
                    speedUnit = "miles/h";
                    speedLimitView.setText(getString(R.string.speed_limit) + ": " + maxSpeed + " " + speedUnit);
                }
                ((TextView)findViewById(R.id.tvKmh)).setText(speedUnit);
                PrefsHelper.putBoolean(SpeedoMeterActivity.this, "IS_KM_UNIT", isKmUnit);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The saved limit, or 80 when none has been set.
        maxSpeed = PrefsHelper.getInt(this, "MAX_SPEED", 80);
        speedLimitView.setText(isKmUnit? getString(R.string.speed_limit) + ": " + maxSpeed + " " + speedUnit :
                getString(R.string.speed_limit) + ": " + maxSpeed + " " + speedUnit);
        ((TextView)findViewById(R.id.tvKmh)).setText(speedUnit);

        // configureAxes below places the limit line at alertSpeed, so alertSpeed must be set
        // first.
        alertSpeed = maxSpeed;

        chart = (LineChart) findViewById(R.id.chart);
        configureChartView();
        configureAxes();
        setChartData();
        configureLegend();
    }

    /**
     * Registers a GPS listener for every fix (0 ms, 0 m); when GPS is off it still registers,
     * after showing the dialog that leads to the location settings.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates(){

        // getting LocationManager service
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        final boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (isGPSEnabled)
            showGpsProgress();
        else
            showGpsDisabledDialog();


        // A check that succeeds again (GPS turned back on) replaces the earlier listener.
        if (locationListener != null)
            locationManager.removeUpdates(locationListener);
        locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                try {

                    // The first fix hides the progress bar shown while GPS was on but had no fix
                    // yet.
                    hideGpsProgress();

                    if (!hasFix)
                        hasFix = true;
                    double lat = location.getLatitude();
                    // The satellite count comes with the fix's extras. A fix without extras
                    // leaves the last count shown.
                    if (location.getExtras() != null)
                        satellitesView.setText(getString(R.string.satellites) + ": " + location.getExtras().get("satellites"));
                    altitudeView.setText(getString(R.string.altitude) + ": " + (int)location.getAltitude() + " m");
                    // Looks up one address per fix; an IOException, a null line or the literal
                    // text "null" clears the field, while a null or empty list leaves the last
                    // address shown.
                    Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
                    List<Address> addresses;

                    try {
                        addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null) {
                            if (addresses.size() > 0) {
                                String address = addresses.get(0).getAddressLine(0);
                                if (address != null && !address.equals("null"))
                                    addressView.setText(address);
                                else
                                    addressView.setText("");
                            }
                        }
                    } catch (IOException e) {
                        addressView.setText("");
                        e.printStackTrace();
                    }

                    try {
                        // getSpeed is metres per second, so multiplying by 3.6 gives km/h, e.g. 10
                        // m/s becomes 36; dividing by 1.609 gives about 22.4 miles/h.
                        currentSpeed = location.getSpeed() * 3600 / 1000;

                        if (!isKmUnit)
                            currentSpeed /= 1.609f;

                        // The peak only grows while recording; resetRecording sets it back to 0.
                        if (currentSpeed > maxRecordedSpeed && isRecording) {
                            maxRecordedSpeed = currentSpeed;
                        }

                        // Above the limit the readout turns red; alertSpeed rises 2 past each
                        // speed that exceeds it, speaking each time, and drops 2 when the speed
                        // falls more than 1 below it. E.g. with limit 80: 81 speaks and sets 82,
                        // 81.5 does nothing, 83 speaks and sets 84, 82 lowers it to 82. At or
                        // below the limit it returns to maxSpeed.
                        if (currentSpeed > maxSpeed){
                            speedView.setTextColor(Color.parseColor("#CF0A07"));
                            ((TextView)findViewById(R.id.tvKmh)).setTextColor(Color.parseColor("#CF0A07"));
                            if (currentSpeed > alertSpeed){
                                alertSpeed += 2;
                                startService(speechIntent);
                            } else if (currentSpeed < alertSpeed - 1){
                                alertSpeed -= 2;
                            }
                        } else{
                            alertSpeed = maxSpeed;
                            speedView.setTextColor(Color.WHITE);
                            ((TextView)findViewById(R.id.tvKmh)).setTextColor(Color.WHITE);
                        }

                    } catch (Exception e){
                        e.printStackTrace();
                        currentSpeed=0;
                    }

                    // The number and the gauge show the speed truncated to an int; after an
                    // exception in the block above they show 0.
                    speedView.setText("" + (int) currentSpeed);
                    speedArc.setProgress((int) currentSpeed);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only OUT_OF_SERVICE produces a message; other status values are ignored.
            public void onStatusChanged(String provider, int status, Bundle extras) {
                switch(status){
                    case LocationProvider.OUT_OF_SERVICE:
                        Toast.makeText(SpeedoMeterActivity.this, getString(R.string.gps_out_of_service), Toast.LENGTH_LONG).show();
                        break;
                }
            }

            public void onProviderEnabled(String provider) {
            }

            // Turning GPS off resets the count shown and re-runs the settings check, which can
            // reach startLocationUpdates again once GPS is back on.
            public void onProviderDisabled(String provider) {
                satellitesView.setText(getString(R.string.satellites) + ": 0");
                Toast.makeText(SpeedoMeterActivity.this, getString(R.string.gps_not_working), Toast.LENGTH_LONG).show();
                checkLocationSettings();
            }
        };


        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    }

    /**
     * Stops the location listener, the recording timer and the speech service started by the
     * alerts before the activity goes away.
     */
    @Override
    protected void onDestroy() {

        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }

        // A recording left running would keep ticking and updating this screen's views.
        if (timer != null)
            timer.cancel();

        if (speechIntent != null)
            stopService(speechIntent);

        super.onDestroy();
    }

    /**
     * Handles the request made with code 11 in checkLocationPermission: a grant moves on to the
     * settings check, while a denial or an empty result closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 11: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    checkLocationSettings();
                } else {

                    Toast.makeText(this, getString(R.string.location_permission_required), Toast.LENGTH_LONG).show();
                    this.finish();
                }
                return;
            }

        }
    }

    /**
     * Called once per timer tick, so the chart gains one point per recorded second.
     */
    private void refreshChartFromTimer(){
        updateChart();
    }

    /**
     * Both buttons close this screen, and the positive one first opens the system location
     * settings; the dialog is not cancelable, so the user must pick one.
     */
    private void showGpsDisabledDialog(){
        final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);

        alertDialogBuilder.setMessage(getString(R.string.gps_disabled_alert_msg));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getString(R.string.gps_settings_msg), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which){
                dialog.cancel();
                final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which){
                Toast.makeText(SpeedoMeterActivity.this, getString(R.string.gps_enable_msg), Toast.LENGTH_LONG).show();
                dialog.cancel();
                finish();
            }
        });

        final androidx.appcompat.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a fresh request and asks Play services whether the device settings meet it. Success
     * starts GPS updates; a resolvable failure shows the system prompt, whose answer returns to
     * onActivityResult with code 100; an unchangeable setting shows the GPS dialog.
     */
    private void checkLocationSettings(){

        initLocationClient();

        com.google.android.gms.tasks.Task<LocationSettingsResponse> task =
                settingsClient.checkLocationSettings(settingsRequest);

        task.addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<LocationSettingsResponse>() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSuccess(LocationSettingsResponse response) {
                startLocationUpdates();
            }
        });

        task.addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                int statusCode = ((com.google.android.gms.common.api.ApiException) e).getStatusCode();

                // Status codes other than these two do nothing, so updates are not started.
                switch (statusCode) {
                    // resolution required
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            com.google.android.gms.common.api.ResolvableApiException rae = (com.google.android.gms.common.api.ResolvableApiException) e;
                            rae.startResolutionForResult(SpeedoMeterActivity.this, 100);
                        }  catch (IntentSender.SendIntentException sie) {
                        }
                        break;
                    // settings change unavailable
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        showGpsDisabledDialog();
                        break;
                }

            }


        });

    }

    /**
     * Treats empty or whitespace-only text as empty; in that case it also shows an error on the
     * field and moves focus to it.
     */
    public boolean isInputEmpty(EditText editText) {
        if (TextUtils.isEmpty(editText.getText()) ||
                TextUtils.getTrimmedLength(editText.getText()) == 0) {
            editText.setError(getString(R.string.empty_input));
            editText.requestFocus();
            return true;
        } else
            return false;
    }

    /**
     * Uses the given view's window token, so the view must be attached to the window that shows
     * the keyboard.
     */
    public void hideKeyboard(View view, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideGpsProgress(){
        gpsProgressBar.setVisibility(View.GONE);
    }

    public void showGpsProgress(){
        gpsProgressBar.setVisibility(View.VISIBLE);
    }
}
