/* Stand-in for Huawei's splash ad view: there is no ad server here, so every load fails with "no ad". */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.widget.FrameLayout;
import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {
    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    private int audioFocusType;

    public SplashView(Context context) {
        super(context);
    }

    public void setAudioFocusType(int type) {
        audioFocusType = type;
    }

    /**
     * Fails before returning, without a request, unlike Huawei's view, which loads asynchronously.
     */
    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        listener.onAdFailedToLoad(AdParam.ErrorCode.NO_AD);
    }

    public void resumeView() {
    }

    public void pauseView() {
    }

    public void destroyView() {
        removeAllViews();
    }
}
