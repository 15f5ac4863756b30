/*
 * Singleton that sets a badge TextView from a count; the instance is created when InstanceHolder
 * is first loaded.
 */
package top.ejj.jwh.utils;

import android.view.View;
import android.widget.TextView;

import com.base.BaseData;

/**
 * badge显示工具类
 */
public class BadgeHelper implements BaseData {

    public static BadgeHelper getInstance() {
        return BadgeHelper.InstanceHolder.instance;
    }

    private BadgeHelper() {

    }

    /**
     * 设置用户的某个badge的显隐状态
     *
     * @param tv_badge 需要设置的badge
     * @param count    需要设置的badge的数量
     */
    public void refreshBadgeState(TextView tv_badge, int count) {
        // A count of 5 shows "5", 120 shows a fixed placeholder instead of digits, and 0 or any
        // negative count hides the badge while keeping its layout space.
        if (count > 0) {
            if (count > 99) {
                tv_badge.setText("\u00b7\u00b7\u00b7");
            } else {
                tv_badge.setText(String.valueOf(count));
            }
            tv_badge.setVisibility(View.VISIBLE);
        } else {
            tv_badge.setVisibility(View.INVISIBLE);
        }
    }

    private static class InstanceHolder {
        private static final BadgeHelper instance = new BadgeHelper();
    }


}
