// Stand-in for the location-settings response of Google Play services, whose settings check needs
// Play services on a device: a successful check carries nothing more.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
