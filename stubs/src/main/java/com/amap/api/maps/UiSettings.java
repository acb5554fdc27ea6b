/* Stand-in for AMap's UiSettings: keeps the gesture and control switches. */
package com.amap.api.maps;

/**
 * In this stub the switches are only stored and read back, while AMap's UiSettings also changes
 * the map's controls and gestures.
 */
public class UiSettings {
    private boolean rotateGesturesEnabled = true;
    private boolean scaleControlsEnabled;
    private boolean tiltGesturesEnabled = true;
    private boolean zoomControlsEnabled = true;

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
