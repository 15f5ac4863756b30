/*
 * Declares the callbacks a presenter uses to push day and time text for the two reminder rows of a
 * notice-setting screen.
 */
package top.ejj.jwh.module.im.robot.view;

import top.ejj.jwh.IBaseView;

public interface INoticeSettingView  extends IBaseView{

    public void setWeatherTime(String day, String time);

    public void setRestrictionTime(String day, String time);

    public void setTime(String dayWeather, String timeWeather, String dayRestriction, String timeRestriction);
}
