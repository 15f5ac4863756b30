/*
 * Serializable latitude and longitude pair for an address. Both values are 0.0 until they are set.
 */
package com.base.model;

import java.io.Serializable;

/**
 * 地图坐标(地址的经纬度)
 */
public class Location implements Serializable {

    /**
     * Fixed version ID, so stored or passed copies deserialize across builds with compatible
     * fields.
     */
    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
