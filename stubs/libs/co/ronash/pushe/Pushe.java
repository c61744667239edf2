/*
 * Stand-in for the Pushe push-notification SDK, written from the app's calls. The push cloud
 * can't be had here, so initialize registers nothing and only says so in the log.
 */
package co.ronash.pushe;

import android.content.Context;
import android.util.Log;

public class Pushe {

    public static void initialize(Context context, boolean flag) {
        Log.i("Pushe", "stand-in: push notifications are not available, nothing registered");
    }
}
