/*
 * Stand-in for AMap's polyline overlay (com.amap.api:3dmap): see BaseOverlay.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline extends BaseOverlay<PolylineOptions> {
    public Polyline(List<Object> map, PolylineOptions options) {
        super(map, options);
    }
}
