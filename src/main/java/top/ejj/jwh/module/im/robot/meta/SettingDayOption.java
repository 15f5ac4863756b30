package top.ejj.jwh.module.im.robot.meta;

import com.base.model.Option;

/**
 * Days ahead in the reminder time picker.
 */
public class SettingDayOption extends Option {
    private static final long serialVersionUID = 1L;
}
