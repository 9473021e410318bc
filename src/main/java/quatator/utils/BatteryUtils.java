/*
 * Reads the battery's design capacity through reflection on the platform's internal PowerProfile
 * class.
 */
package quatator.utils;

import android.content.Context;

public class BatteryUtils {

    // The design capacity in mAh from the platform's power profile, which apps can only reach by
    // reflection; 0 where the platform has none.
    public static double getBatteryCapacity(Context context) {
        try {
            // Looks up the hidden class by name, then builds an instance with its Context
            // constructor.
            Object powerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            // invoke returns an Object; the cast unboxes it to a double.
            return (double) powerProfile.getClass().getMethod("getBatteryCapacity").invoke(powerProfile);
        } catch (ReflectiveOperationException e) {
            // ReflectiveOperationException covers a missing class, constructor or method, blocked
            // access, and an exception thrown inside the invoked code (InvocationTargetException),
            // so all of these give 0.
            return 0;
        }
    }
}
