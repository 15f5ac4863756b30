/*
 * Shows a single notification switch row and forwards every toggle change to a presenter created
 * with this view. Tapping anywhere on the row flips the toggle, so the toggle's change callback is
 * the only path to the presenter. The presenter drives the screen back through the two view
 * methods: one enables or disables both widgets together, the other sets the switch on or off.
 */
package top.ejj.jwh.module.notify.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.view.togglebutton.ToggleButton;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.notify.presenter.IMessageNotifyPresenter;
import top.ejj.jwh.module.notify.presenter.MessageNotifyPresenter;

public class MessageNotifyActivity extends BaseActivity implements IMessageNotifyView {

    @BindView(R.id.layout_message_notify)
    View layout_message_notify;
    @BindView(R.id.btn_message_notify)
    ToggleButton btn_message_notify;

    private IMessageNotifyPresenter messageNotifyPresenter;

    /**
     * Opens this screen from any framework activity with no extras, so all of its state comes from
     * the presenter.
     */
    public static void startActivity(final BaseFrameActivity activity){
        Intent intent = new Intent(activity, MessageNotifyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_message_notify);
        super.setTitleText(getString(R.string.title_activity_message_notify));
        super.setLeft1Visibility(true);
        // Binding must follow setContentView because the generated binding looks views up in the
        // window's decor view, which is empty until the layout is set.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView(){
    }

    private void setListener(){
        layout_message_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps go through the toggle, so both entry points reach the same onToggle
                // callback.
                btn_message_notify.toggle();
            }
        });
        btn_message_notify.setOnToggleChanged(new ToggleButton.OnToggleChanged(){
            @Override
            public void onToggle(boolean isOn) {
                messageNotifyPresenter.onMessageNotifyStateChange(isOn);
            }
        });
    }

    private void initData(){
        messageNotifyPresenter = new MessageNotifyPresenter(this);
    }

    @Override
    public void refreshViewEnable(boolean isEnable) {
        layout_message_notify.setEnabled(isEnable);
        btn_message_notify.setEnabled(isEnable);
    }

    @Override
    public void refreshToggleState(boolean isOn) {
        if(isOn){
            btn_message_notify.setToggleOn();
        }else{
            btn_message_notify.setToggleOff();
        }
    }
}
