/*
 * Offsets of one span for the tower route planner, in Mercator units: the normal (W, H), the
 * diagonal steps to the right (Rw, Rh) and to the left (Lw, Lh), and the directions and aircraft
 * yaws that go with them.
 */
package com.peltavel.surveykit.bean;

public class LightTreeBalkBean {
    private double W, H, Lw, Lh, Rw, Rh;
    private double direction1, direction2, aircraftYaw1, aircraftYaw2;

    public double getW() {
        return W;
    }

    public void setW(double w) {
        W = w;
    }

    public double getH() {
        return H;
    }

    public void setH(double h) {
        H = h;
    }

    public double getLw() {
        return Lw;
    }

    public void setLw(double lw) {
        Lw = lw;
    }

    public double getLh() {
        return Lh;
    }

    public void setLh(double lh) {
        Lh = lh;
    }

    public double getRw() {
        return Rw;
    }

    public void setRw(double rw) {
        Rw = rw;
    }

    public double getRh() {
        return Rh;
    }

    public void setRh(double rh) {
        Rh = rh;
    }

    public void setDirection1(double direction1) {
        this.direction1 = direction1;
    }

    public void setDirection2(double direction2) {
        this.direction2 = direction2;
    }

    public void setAircraftYaw1(double aircraftYaw1) {
        this.aircraftYaw1 = aircraftYaw1;
    }

    public void setAircraftYaw2(double aircraftYaw2) {
        this.aircraftYaw2 = aircraftYaw2;
    }
}
