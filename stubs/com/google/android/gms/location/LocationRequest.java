// Stand-in for the location request of Google Play services, whose settings check needs Play
// services on a device: it keeps what it is set to.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;
    private long fastestInterval;
    private int priority;

    // the interval between fixes in ms
    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    // the shortest interval between fixes in ms
    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
