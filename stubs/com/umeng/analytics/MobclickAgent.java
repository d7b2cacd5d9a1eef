// Stand-in for Umeng analytics (the served jar needs an unserved common SDK): it only logs the event.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, String label) {
        // The real SDK records the event and reports it to Umeng; this stub sends nothing.
        Log.i("MobclickAgent", eventId + ": " + label);
    }
}
