// Stand-in for the location-settings request of Google Play services, whose settings check needs
// Play services on a device: the location requests to be checked.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    private final List<LocationRequest> requests;

    private b_2(List<LocationRequest> requests) {
        this.requests = requests;
    }

    // the builder
    public static class a {

        private final List<LocationRequest> requests = new ArrayList<>();

        // adds a request
        public a a(LocationRequest request) {
            requests.add(request);
            return this;
        }

        // builds the settings request
        public b_2 b() {
            return new b_2(requests);
        }
    }
}
