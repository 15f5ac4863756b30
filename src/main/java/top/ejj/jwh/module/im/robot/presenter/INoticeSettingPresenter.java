/*
 * Contract for the notice settings screen: load the saved times, then re-pick the time for either
 * notice.
 */
package top.ejj.jwh.module.im.robot.presenter;

public interface INoticeSettingPresenter {

    void getData();

    void resetWeatherTime();

    void resetCarTime();
}
