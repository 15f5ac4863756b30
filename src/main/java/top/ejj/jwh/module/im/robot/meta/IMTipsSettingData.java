/*
 * Holds the saved tip-notice configuration that the presenter parses from the server response: for
 * the weather notice and for the restriction notice, an advance value and a time that the
 * presenter splits at ":" into hour and minute.
 */
package top.ejj.jwh.module.im.robot.meta;

import java.io.Serializable;

public class IMTipsSettingData implements Serializable {

    /**
     * The presenter treats 0 as the same day and any other value as one day early.
     */
    int weatherAdvance;
    String weatherTime;
    int restrictionAdvance;
    String restrictionTime;

    public int getWeatherAdvance() {
        return weatherAdvance;
    }

    public void setWeatherAdvance(int weatherAdvance) {
        this.weatherAdvance = weatherAdvance;
    }

    public String getWeatherTime() {
        return weatherTime;
    }

    public void setWeatherTime(String weatherTime) {
        this.weatherTime = weatherTime;
    }

    public int getRestrictionAdvance() {
        return restrictionAdvance;
    }

    public void setRestrictionAdvance(int restrictionAdvance) {
        this.restrictionAdvance = restrictionAdvance;
    }

    public String getRestrictionTime() {
        return restrictionTime;
    }

    public void setRestrictionTime(String restrictionTime) {
        this.restrictionTime = restrictionTime;
    }
}
