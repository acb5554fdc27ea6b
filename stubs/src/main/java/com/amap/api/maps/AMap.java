/* Stand-in for AMap's map (com.amap.api.maps): keeps markers, camera, type and listeners; draws no tiles. */
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_NIGHT = 3;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnInfoWindowClickListener> infoWindowClickListeners = new ArrayList<>();
    private CameraUpdate camera;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * This only stores the update, as moveCamera does; AMap animates the camera to it.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns the live list of every added marker, whereas AMap gives only the markers on screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return markers;
    }

    public void addOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListeners.add(listener);
    }

    /** Shows the marker's title and snippet over the map; a tap on them goes to the info-window listeners. */
    public void showInfoWindow(Marker marker) {
        view.showInfoWindow(marker.getTitle() + "\n" + marker.getSnippet(), v -> {
            for (OnInfoWindowClickListener listener : infoWindowClickListeners) {
                listener.onInfoWindowClick(marker);
            }
        });
    }
}
