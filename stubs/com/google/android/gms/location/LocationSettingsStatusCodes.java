// Stand-in for the location-settings status codes of Google Play services, whose settings check
// needs Play services on a device: the code for settings that can't be changed.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public class LocationSettingsStatusCodes extends CommonStatusCodes {

    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;
}
