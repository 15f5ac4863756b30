package top.ejj.jwh.module.im.robot.meta;

import com.base.model.Option;

/**
 * Minute in the reminder time picker; name is the minute text.
 */
public class SettingMinuteOption extends Option {
    private static final long serialVersionUID = 1L;
}
