/*
 * Stand-in for AMap's marker (com.amap.api:3dmap): see BaseOverlay; it also keeps its title, icon and position.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Marker extends BaseOverlay<MarkerOptions> {
    public Marker(List<Object> map, MarkerOptions options) {
        super(map, options);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
