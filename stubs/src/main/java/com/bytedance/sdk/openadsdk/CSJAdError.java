/* Stand-in for the CSJ ad SDK's CSJAdError. */
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {
    final int code;
    final String msg;

    CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
