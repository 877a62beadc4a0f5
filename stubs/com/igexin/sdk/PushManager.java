/* Stand-in for the Getui push SDK (a push service, not served): accepts its set-up and pushes nothing. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Unlike the Getui SDK, this starts no push service.
     */
    public void initialize(Context context) {
    }

    public boolean setHeartbeatInterval(Context context, int interval) {
        return true;
    }
}
