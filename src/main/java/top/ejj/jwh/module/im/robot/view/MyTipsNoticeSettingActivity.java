/*
 * Shows a settings screen with two tappable rows, each displaying a day and a time supplied by a
 * presenter. onCreate sets the layout and title, binds the views with ButterKnife, attaches the
 * click listeners, then creates the presenter and asks it for data. The presenter answers through
 * the view methods, which write the row text. Taps on either row go to the presenter, which
 * decides how that time is reset.
 */
package top.ejj.jwh.module.im.robot.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.robot.presenter.IMTipsNoticeSettingPresenter;
import top.ejj.jwh.module.im.robot.presenter.INoticeSettingPresenter;

public class MyTipsNoticeSettingActivity extends BaseActivity implements INoticeSettingView {

    INoticeSettingPresenter mPresenter;

    @BindView(R.id.layout_weather)
    LinearLayout layoutWeather;
    @BindView(R.id.tv_time_weather)
    TextView tvTimeWeather;
    @BindView(R.id.layout_car)
    LinearLayout layoutCar;
    @BindView(R.id.tv_time_car)
    TextView tvTimeCar;

    /**
     * Opens this screen from another activity with no extras, so all of its content comes from the
     * presenter.
     */
    public static void startActivity(BaseActivity activity) {
        Intent mIntent = new Intent(activity, MyTipsNoticeSettingActivity.class);
        activity.startActivity(mIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_my_tips_notice_setting);
        super.setTitleText(getString(R.string.im_menu_setting_notice));
        super.setLeft1Visibility(true);
        // Binding has to come before setListener, because the listeners are attached to the bound
        // row layouts, which stay null until then.
        ButterKnife.bind(activity);
        setListener();
        initData();
    }


    private void setListener() {
        layoutWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against the presenter not existing, since setListener runs before
                // initData assigns it.
                if (mPresenter != null)
                    mPresenter.resetWeatherTime();
            }
        });
        layoutCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null)
                    mPresenter.resetCarTime();
            }
        });

    }

    private void initData() {
        // The presenter gets this activity as its view, so the results of getData come back
        // through setWeatherTime, setRestrictionTime or setTime.
        mPresenter = new IMTipsNoticeSettingPresenter(this);
        mPresenter.getData();
    }


    @Override
    public void setWeatherTime(String day, String time) {
        // Day and time are joined by two spaces, so a day of "Mon" and a time of "08:00" show as
        // "Mon  08:00". A null argument appears as the text null.
        tvTimeWeather.setText(day + "  " + time);
    }

    @Override
    public void setRestrictionTime(String day, String time) {
        tvTimeCar.setText(day + "  " + time);
    }

    @Override
    public void setTime(String dayWeather, String timeWeather, String dayRestriction, String timeRestriction) {

        // Updates both rows in a single call, using the same two-space format as the single-row
        // setters.
        tvTimeWeather.setText(dayWeather + "  " + timeWeather);
        tvTimeCar.setText(dayRestriction + "  " + timeRestriction);
    }
}
