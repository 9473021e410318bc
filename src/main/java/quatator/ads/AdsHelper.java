/*
 * Static helpers for banner ads. One starts the Mobile Ads SDK and loads the activity's banner;
 * the other loads a banner with a caller-chosen unit into the adView inside a given view.
 */
package quatator.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.quatera.apps.quatator.R;

public class AdsHelper {

    // Starts the ads SDK and loads the banner of the activity's layout.
    public static void initialize(Activity activity) {
        MobileAds.initialize(activity);
        ((AdView) activity.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }

    // Loads a banner with the given unit id into the adView of a fragment's view.
    public static void loadBanner(Context context, View view, String adUnitId) {
        // The view passed in must contain a view with the id adView; otherwise the lookup returns
        // null and the next call fails.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        // The unit id is set before the load, since AdView needs it to request an ad.
        adView.setAdUnitId(adUnitId);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
