/*
 * Stand-in for AMap's text overlay (com.amap.api:3dmap): see BaseOverlay.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Text extends BaseOverlay<TextOptions> {
    public Text(List<Object> map, TextOptions options) {
        super(map, options);
    }
}
