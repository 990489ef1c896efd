/*
 * Camera sensor width and length and focal length (35 mm equivalent, in mm) that the photo
 * interval of a route is worked out from.
 */
package com.peltavel.surveykit.bean;

public class Capabilities {
    private float width;
    private float length;
    private float focusLength;

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public float getFocusLength() {
        return focusLength;
    }

    public void setFocusLength(float focusLength) {
        this.focusLength = focusLength;
    }
}
