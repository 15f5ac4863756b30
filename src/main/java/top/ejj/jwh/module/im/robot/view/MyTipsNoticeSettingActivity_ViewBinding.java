/*
 * Looks up the four row views of MyTipsNoticeSettingActivity by resource id and stores them in its
 * fields, then clears them again on unbind. The one-argument constructor searches the activity's
 * window decor view, and the two-argument constructor searches any root it is given. Each lookup
 * fails when a view is missing or has the wrong type.
 */
package top.ejj.jwh.module.im.robot.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class MyTipsNoticeSettingActivity_ViewBinding implements Unbinder {
  private MyTipsNoticeSettingActivity target;

  @UiThread
  public MyTipsNoticeSettingActivity_ViewBinding(MyTipsNoticeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTipsNoticeSettingActivity_ViewBinding(MyTipsNoticeSettingActivity target,
      View source) {
    this.target = target;

    target.layoutWeather = Utils.findRequiredViewAsType(source, R.id.layout_weather, "field 'layoutWeather'", LinearLayout.class);
    target.tvTimeWeather = Utils.findRequiredViewAsType(source, R.id.tv_time_weather, "field 'tvTimeWeather'", TextView.class);
    target.layoutCar = Utils.findRequiredViewAsType(source, R.id.layout_car, "field 'layoutCar'", LinearLayout.class);
    target.tvTimeCar = Utils.findRequiredViewAsType(source, R.id.tv_time_car, "field 'tvTimeCar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTipsNoticeSettingActivity target = this.target;
    // unbind may run only once: the target reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to the views once the bindings are
    // released.
    target.layoutWeather = null;
    target.tvTimeWeather = null;
    target.layoutCar = null;
    target.tvTimeCar = null;
  }
}
