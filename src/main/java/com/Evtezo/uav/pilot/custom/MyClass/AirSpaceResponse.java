/*
 * Models an airspace reply: a success flag and a list of routes, each with an id, a buffLength and
 * its landmarks. Each landMark carries its own id, its route's id, the ids of the landmarks before
 * and after it, an abbreviation and coordinates. Both nested types pair their public fields with
 * getters and setters, so bean-style mapping and direct field access reach the same values.
 */
package com.Evtezo.uav.pilot.custom.MyClass;

import java.util.List;

/**
 * 空域response
 */
public class AirSpaceResponse {

    public List<routeInfo> result;

    public boolean success;

    public static class landMark {
        public int id;
        public int route_id;
        /**
         * These ids refer to other landmarks; nothing here checks that they exist in any route's
         * landMarks.
         */
        public int pre_landmark_id;
        public int next_landmark_id;
        public String landmark_abbr;
        public double longitude;
        public double latitude;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRoute_id() {
            return route_id;
        }

        public void setRoute_id(int route_id) {
            this.route_id = route_id;
        }

        public int getPre_landmark_id() {
            return pre_landmark_id;
        }

        public void setPre_landmark_id(int pre_landmark_id) {
            this.pre_landmark_id = pre_landmark_id;
        }

        public int getNext_landmark_id() {
            return next_landmark_id;
        }

        public void setNext_landmark_id(int next_landmark_id) {
            this.next_landmark_id = next_landmark_id;
        }

        public String getLandmark_abbr() {
            return landmark_abbr;
        }

        public void setLandmark_abbr(String landmark_abbr) {
            this.landmark_abbr = landmark_abbr;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }
    }

    public class routeInfo {
        public int id;
        public int buffLength;
        /**
         * Null until set, since there is no initializer. getLandMarks returns this stored list
         * itself.
         */
        public List<landMark> landMarks;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBuffLength() {
            return buffLength;
        }

        public void setBuffLength(int buffLength) {
            this.buffLength = buffLength;
        }

        public List<landMark> getLandMarks() {
            return landMarks;
        }

        public void setLandMarks(List<landMark> landMarks) {
            this.landMarks = landMarks;
        }
    }
}
