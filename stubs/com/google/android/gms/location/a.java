// Stand-in for the entry point of Google Play services' location API, whose settings check needs
// Play services on a device.
package com.google.android.gms.location;

import android.content.Context;

public class a {

    // the settings client
    public static f_2 a(Context context) {
        return new f_2(context);
    }
}
