/* Stand-in for Huawei's AdParam: an ad request's parameters. */
package com.huawei.hms.ads;

public final class AdParam {
    public static final class ErrorCode {
        public static final int NO_AD = 3;
    }

    public static final class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
