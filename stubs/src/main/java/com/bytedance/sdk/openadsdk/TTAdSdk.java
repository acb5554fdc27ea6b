/* Stand-in for the CSJ ad SDK's entry point: it starts once initialised; its ad requests answer "no ad". */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (config == null) callback.fail(4000, "not initialised");
        else callback.success();
    }

    public static TTAdManager getAdManager() {
        return context -> new TTAdNative();
    }
}
