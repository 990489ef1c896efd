/*
 * Stand-in for the base of AMap's map overlays (com.amap.api:3dmap): an overlay kept in its map's list, with the
 * options it was drawn with and its visibility; remove takes it off the map.
 */
package com.amap.api.maps.model;

import java.util.List;

public abstract class BaseOverlay<O> {
    private final List<Object> map;
    final O options;
    private boolean visible = true;

    BaseOverlay(List<Object> map, O options) {
        this.map = map;
        this.options = options;
    }

    public O getOptions() {
        return options;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        synchronized (map) {
            map.remove(this);
        }
    }
}
