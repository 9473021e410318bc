// Stand-in for the entry point of Google Play services' location API, whose settings check needs
// Play services on a device.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
