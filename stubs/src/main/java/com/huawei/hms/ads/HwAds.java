/* Stand-in for Huawei's ads SDK entry point. */
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {
    /**
     * Does nothing, unlike Huawei's HwAds.init, which initialises the ads SDK.
     */
    public static void init(Context context) {
    }
}
