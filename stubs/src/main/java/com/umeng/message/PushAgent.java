// Plain stand-in for Umeng push's PushAgent, not the real library: the served Umeng push aar
// (com.umeng.sdk:push) depends on classes no repository serves. This one does nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /** Push is not available in this build: nothing is started. */
    public void onAppStart() {
    }
}
