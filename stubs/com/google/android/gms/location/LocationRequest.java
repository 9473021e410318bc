// Stand-in for the location request of Google Play services, whose settings check needs Play
// services on a device: it keeps what it is set to.
package com.google.android.gms.location;

public class LocationRequest {

    private long interval;
    private long fastestInterval;
    private int priority;

    // the interval between fixes in ms
    public LocationRequest i(long interval) {
        this.interval = interval;
        return this;
    }

    // the shortest interval between fixes in ms
    public LocationRequest h(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    // the accuracy asked for; 100 is the highest
    public LocationRequest j(int priority) {
        this.priority = priority;
        return this;
    }
}
