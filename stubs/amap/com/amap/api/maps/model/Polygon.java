/*
 * Stand-in for AMap's polygon overlay (com.amap.api:3dmap): see BaseOverlay.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Polygon extends BaseOverlay<PolygonOptions> {
    public Polygon(List<Object> map, PolygonOptions options) {
        super(map, options);
    }
}
