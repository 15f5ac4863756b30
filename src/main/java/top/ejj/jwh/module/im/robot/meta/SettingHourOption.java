package top.ejj.jwh.module.im.robot.meta;

import com.base.model.Option;

/**
 * Hour in the reminder time picker; name is the hour text.
 */
public class SettingHourOption extends Option {
    private static final long serialVersionUID = 1L;
}
