/*
 * Stand-in for AMap's circle overlay (com.amap.api:3dmap): see BaseOverlay.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Circle extends BaseOverlay<CircleOptions> {
    public Circle(List<Object> map, CircleOptions options) {
        super(map, options);
    }

    public void setRadius(double radius) {
        options.radius(radius);
    }
}
