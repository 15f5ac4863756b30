/*
 * Drives the settings screen for the weather and restriction tip notices: getData builds hour,
 * minute and day picker options, fetches the saved configuration and marks the matching options,
 * while resetWeatherTime and resetCarTime open a three-column picker for one notice and then send
 * both notices' settings to the server. Each notice keeps its own option lists and selection
 * fields, so a pick on one side does not move the other, but every commit carries both. The view
 * is refreshed through setTime after a successful load or a successful save. Call getData first,
 * because the pickers show the lists it fills.
 */
package top.ejj.jwh.module.im.robot.presenter;

import com.alibaba.fastjson.JSONObject;
import com.base.interfaces.OnPickerActionListener;
import com.base.utils.BaseUtils;
import com.base.utils.PickerHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.module.im.robot.meta.IMTipsSettingData;
import top.ejj.jwh.module.im.robot.meta.SettingDayOption;
import top.ejj.jwh.module.im.robot.meta.SettingHourOption;
import top.ejj.jwh.module.im.robot.meta.SettingMinuteOption;
import top.ejj.jwh.module.im.robot.view.INoticeSettingView;
import top.ejj.jwh.utils.net.NetHelper;

public class IMTipsNoticeSettingPresenter implements INoticeSettingPresenter {

    INoticeSettingView settingView;

    /**
     * Creates the six option lists empty, and getData fills them. The view must already have its
     * activity here, because the picker title is read from its resources.
     */
    public IMTipsNoticeSettingPresenter(INoticeSettingView settingView) {
        this.settingView = settingView;

        weatherMinuteList = new ArrayList<>();
        weatherHourList = new ArrayList<>();
        weatherDayList = new ArrayList<>();
        restrictionMinuteList = new ArrayList<>();
        restrictionHourList = new ArrayList<>();
        restrictionDayList = new ArrayList<>();

        // Only the restriction day text starts as an empty string; the weather day text stays null
        // until handleData or a weather pick sets it.
        restrictionSelectDayText = "";

        pickerTitle = settingView.getBaseActivity().getString(R.string.im_title_picker_tips_setting);
    }

    String pickerTitle;
    IMTipsSettingData data;

    List<SettingMinuteOption> weatherMinuteList;
    List<SettingHourOption> weatherHourList;
    List<SettingDayOption> weatherDayList;

    List<SettingMinuteOption> restrictionMinuteList;
    List<SettingHourOption> restrictionHourList;
    List<SettingDayOption> restrictionDayList;

    /**
     * Display labels indexed like the day options: index 0 is the one-day-early label for option
     * id "0", and index 1 is the same-day label for id "1".
     */
    String showDayText[] = {"提前一天", "当天"};

    /**
     * Advance value sent to the server for the weather notice: a pick of day index 0 stores 1 and
     * index 1 stores 0, while a loaded value is kept as the server sent it.
     */
    int    weatherSelectedDay;
    String weatherSelectDayText;
    String weatherSelectHour;
    String weatherSelectMinute;
    String showWeatherTime;

    /**
     * Restriction counterparts of the weather fields above, filled the same way by handleData and
     * resetCarTime.
     */
    int    restrictionSelectedDay;
    String restrictionSelectDayText;
    String restrictionSelectHour;
    String restrictionSelectMinute;
    String showRestrictionTime;


    /**
     * Builds the picker options before the request, so handleData, which runs in the response
     * callback, has options to match against; the response then selects them and updates the view,
     * or shows an error.
     */
    @Override
    public void getData() {
        // Minute ids are the plain number, while names are zero-padded: x = 5 gives id "5" and
        // name "05". handleData compares these names with the server time, so the padding must
        // match its "HH:mm" form.
        for (int x = 0; x < 60; x++) {
            SettingMinuteOption weatherMinuteOption = new SettingMinuteOption();
            SettingMinuteOption restrictionMinuteOption = new SettingMinuteOption();

            weatherMinuteOption.setId(x + "");
            restrictionMinuteOption.setId(x + "");

            String time;
            if (x < 10) {
                time = "0" + x;
            } else {
                time = x + "";
            }

            weatherMinuteOption.setName(time);
            weatherMinuteOption.setSelected(false);

            restrictionMinuteOption.setName(time);
            restrictionMinuteOption.setSelected(false);

            weatherMinuteList.add(weatherMinuteOption);
            restrictionMinuteList.add(restrictionMinuteOption);
        }

        // Hours 0 to 23 are built the same way as minutes: x = 9 gives id "9" and name "09".
        for (int x = 0; x < 24; x++) {
            SettingHourOption weatherHourOption = new SettingHourOption();
            SettingHourOption restrictionHourOption = new SettingHourOption();

            weatherHourOption.setId(x + "");
            restrictionHourOption.setId(x + "");

            String time;
            if (x < 10) {
                time = "0" + x;
            } else {
                time = x + "";
            }

            weatherHourOption.setName(time);
            weatherHourOption.setSelected(false);

            restrictionHourOption.setName(time);
            restrictionHourOption.setSelected(false);

            weatherHourList.add(weatherHourOption);
            restrictionHourList.add(restrictionHourOption);
        }

        // There are two day options: id "0" for one day early and id "1" for the same day, in the
        // same order as showDayText.
        for (int x = 0; x < 2; x++) {
            SettingDayOption weatherDayOption = new SettingDayOption();
            SettingDayOption restrictionDayOption = new SettingDayOption();

            weatherDayOption.setId(x + "");
            restrictionDayOption.setId(x + "");

            if (x == 0) {
                //提前一天
                weatherDayOption.setName("提前一天");
                restrictionDayOption.setName("提前一天");
            } else {
                weatherDayOption.setName("当天");
                restrictionDayOption.setName("当天");
            }

            weatherDayOption.setSelected(false);
            restrictionDayOption.setSelected(false);

            weatherDayList.add(weatherDayOption);
            restrictionDayList.add(restrictionDayOption);
        }

        // The view gets its time text only from this callback, not from getData itself.
        NetHelper.getInstance().getTipsConfig(settingView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                // The response data object is turned back into JSON text and mapped onto
                // IMTipsSettingData by fastjson; a null result is handled like a failed request.
                IMTipsSettingData realData = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMTipsSettingData.class);
                if (realData != null) {

                    data = realData;
                    handleData(data);

                    // Hour and minute are joined with a colon for display: a weatherSelectHour of
                    // "08" and a weatherSelectMinute of "30" show as "08:30".
                    settingView.setTime(weatherSelectDayText, weatherSelectHour + ":" + weatherSelectMinute, restrictionSelectDayText, restrictionSelectHour + ":" + restrictionSelectMinute);
                } else {
                    settingView.showError();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                settingView.showError();
            }
        }, null);

    }

    /**
     * Marks the options that match the loaded configuration and copies their names into the
     * selection fields, one notice at a time. An empty or null time skips that notice entirely. A
     * time without a colon sets showWeatherTime or showRestrictionTime but none of the selections.
     */
    private void handleData(IMTipsSettingData data) {

        if (!BaseUtils.isEmptyString(data.getWeatherTime())) {
            showWeatherTime = data.getWeatherTime();

            String weatherTime = data.getWeatherTime();
            if (weatherTime.contains(":")) {
                // For "08:30" the split gives hour "08" and minute "30". Matching is by exact
                // name, so an unpadded "8" matches no hour option and weatherSelectHour stays
                // unset.
                String times[] = weatherTime.split(":");
                String hour = times[0];
                String minute = times[1];

                // These loops do not stop at the first match, and they only set options to
                // selected, never clear them.
                for (SettingHourOption hourOption : weatherHourList) {
                    if (hourOption != null) {
                        if (hourOption.getName().equals(hour)) {
                            hourOption.setSelected(true);

                            weatherSelectHour = hourOption.getName();
                        }
                    }
                }

                for (SettingMinuteOption minuteOption : weatherMinuteList) {
                    if (minuteOption != null) {
                        if (minuteOption.getName().equals(minute)) {
                            minuteOption.setSelected(true);

                            weatherSelectMinute = minuteOption.getName();
                        }
                    }
                }

                // An advance of 0 selects the same-day option (id "1"), and any other value, such
                // as 1, selects the one-day-early option (id "0"). weatherSelectedDay keeps the
                // raw value, and later commits resend it unchanged until the user picks a weather
                // day.
                int advance = data.getWeatherAdvance();
                weatherSelectedDay = data.getWeatherAdvance();
                if (advance == 0) {
                    for (SettingDayOption dayOption : weatherDayList) {
                        if (dayOption != null) {
                            if (dayOption.getId().equals("1")) {
                                dayOption.setSelected(true);

                                weatherSelectDayText = showDayText[1];
                            }
                        }
                    }
                } else {
                    for (SettingDayOption dayOption : weatherDayList) {
                        if (dayOption != null) {
                            if (dayOption.getId().equals("0")) {
                                dayOption.setSelected(true);

                                weatherSelectDayText = showDayText[0];
                            }
                        }
                    }
                }

            }
        }

        // The same steps as the weather block, applied to the restriction lists and fields.
        if (!BaseUtils.isEmptyString(data.getRestrictionTime())) {

            showRestrictionTime = data.getRestrictionTime();

            String restrictionTime = data.getRestrictionTime();
            if (restrictionTime.contains(":")) {
                String times[] = restrictionTime.split(":");
                String hour = times[0];
                String minute = times[1];

                for (SettingHourOption hourOption : restrictionHourList) {
                    if (hourOption != null) {
                        if (hourOption.getName().equals(hour)) {
                            hourOption.setSelected(true);

                            restrictionSelectHour = hourOption.getName();
                        }
                    }
                }

                for (SettingMinuteOption minuteOption : restrictionMinuteList) {
                    if (minuteOption != null) {
                        if (minuteOption.getName().equals(minute)) {
                            minuteOption.setSelected(true);

                            restrictionSelectMinute = minuteOption.getName();
                        }
                    }
                }

                int advance = data.getRestrictionAdvance();
                restrictionSelectedDay = data.getRestrictionAdvance();
                if (advance == 0) {
                    for (SettingDayOption dayOption : restrictionDayList) {
                        if (dayOption != null) {
                            if (dayOption.getId().equals("1")) {
                                dayOption.setSelected(true);

                                restrictionSelectDayText = showDayText[1];
                            }
                        }
                    }
                } else {
                    for (SettingDayOption dayOption : restrictionDayList) {
                        if (dayOption != null) {
                            if (dayOption.getId().equals("0")) {
                                dayOption.setSelected(true);

                                restrictionSelectDayText = showDayText[0];
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * Opens the picker on the weather lists; no field changes until onPickerSelected runs.
     */
    @Override
    public void resetWeatherTime() {

        PickerHelper.getInstance().showPickerOption(settingView.getBaseActivity(), pickerTitle, "", weatherDayList, weatherHourList, weatherMinuteList, new OnPickerActionListener() {
            @Override
            public void onPickerSelected(int dayIndex, int hourIndex, int minuteIndex) {
                super.onPickerSelected(dayIndex, hourIndex, minuteIndex);

                PickerHelper.getInstance().setSelected(weatherDayList, dayIndex);
                PickerHelper.getInstance().setSelected(weatherHourList, hourIndex);
                PickerHelper.getInstance().setSelected(weatherMinuteList, minuteIndex);

                // Day index 0 is the one-day-early option and is sent as advance 1; index 1 is the
                // same day and is sent as 0.
                if (dayIndex == 0) {
                    weatherSelectedDay = 1;
                    weatherSelectDayText = showDayText[0];
                } else {
                    weatherSelectedDay = 0;
                    weatherSelectDayText = showDayText[1];
                }

                // Indexes map straight to list positions: hourIndex 7 and minuteIndex 5 give "07"
                // and "05".
                weatherSelectHour = weatherHourList.get(hourIndex).getName();
                weatherSelectMinute = weatherMinuteList.get(minuteIndex).getName();

                // The restriction half of the request comes from its current fields, so both
                // notices are saved together in one request.
                doCommitTime(weatherSelectedDay, weatherSelectHour + ":" + weatherSelectMinute, restrictionSelectedDay, restrictionSelectHour + ":" + restrictionSelectMinute);
            }
        });

    }

    /**
     * Mirrors resetWeatherTime for the restriction notice, using the restriction lists and fields.
     */
    @Override
    public void resetCarTime() {

        PickerHelper.getInstance().showPickerOption(settingView.getBaseActivity(), pickerTitle, "", restrictionDayList, restrictionHourList, restrictionMinuteList, new OnPickerActionListener() {
            @Override
            public void onPickerSelected(int dayIndex, int hourIndex, int minuteIndex) {
                super.onPickerSelected(dayIndex, hourIndex, minuteIndex);

                PickerHelper.getInstance().setSelected(restrictionDayList, dayIndex);
                PickerHelper.getInstance().setSelected(restrictionHourList, hourIndex);
                PickerHelper.getInstance().setSelected(restrictionMinuteList, minuteIndex);

                if (dayIndex == 0) {
                    restrictionSelectedDay = 1;
                    restrictionSelectDayText = showDayText[0];
                } else {
                    restrictionSelectedDay = 0;
                    restrictionSelectDayText = showDayText[1];
                }

                restrictionSelectHour = restrictionHourList.get(hourIndex).getName();
                restrictionSelectMinute = restrictionMinuteList.get(minuteIndex).getName();

                // Sends the current weather fields unchanged together with the new restriction
                // choice.
                doCommitTime(weatherSelectedDay, weatherSelectHour + ":" + weatherSelectMinute, restrictionSelectedDay, restrictionSelectHour + ":" + restrictionSelectMinute);
            }
        });
    }

    /**
     * Sends both notices' advance values and "HH:mm" times in one request. The parameters shadow
     * the fields of the same names, and the success callback reads the fields, not these
     * parameters.
     */
    private void doCommitTime(int weatherSelectedDay, String weatherSelectHourMinute, int restrictionSelectedDay, String restrictionSelectHourMinute) {
        NetHelper.getInstance().setTipsConfig(settingView.getBaseActivity(), weatherSelectedDay, weatherSelectHourMinute, restrictionSelectedDay, restrictionSelectHourMinute, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                // The view is updated only after the server accepts the change.
                settingView.setTime(weatherSelectDayText, weatherSelectHour + ":" + weatherSelectMinute, restrictionSelectDayText, restrictionSelectHour + ":" + restrictionSelectMinute);

            }

            // On failure nothing is shown and the view keeps its old text, while the selection
            // fields already hold the new pick.
            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }


}
