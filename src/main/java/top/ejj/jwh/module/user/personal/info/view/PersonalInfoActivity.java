/*
 * Shows the logged-in user's profile (avatar, name, committee and staff title, staff description,
 * mobile) and routes taps on each row to a PersonalInfoPresenter. The presenter is built in
 * initData and receives every forwarded activity result. refreshViewData repaints the fields from
 * the shared BaseInfo.me user. On finish, the presenter's isEdit flag decides whether the caller
 * gets RESULT_OK, which tells the opener something changed.
 */
package top.ejj.jwh.module.user.personal.info.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.model.User;
import com.base.utils.ImageLoader;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.user.personal.info.presenter.IPersonalInfoPresenter;
import top.ejj.jwh.module.user.personal.info.presenter.PersonalInfoPresenter;

public class PersonalInfoActivity extends BaseActivity implements IPersonalInfoView {

    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.layout_name)
    View layout_name;
    @BindView(R.id.tv_content_name)
    TextView tv_content_name;
    @BindView(R.id.layout_staff_title)
    View layout_staff_title;
    @BindView(R.id.tv_content_staff_title)
    TextView tv_content_staff_title;
    @BindView(R.id.layout_staff_desc)
    View layout_staff_desc;
    @BindView(R.id.tv_content_staff_desc)
    TextView tv_content_staff_desc;
    @BindView(R.id.layout_mobile)
    View layout_mobile;
    @BindView(R.id.tv_content_mobile)
    TextView tv_content_mobile;

    private IPersonalInfoPresenter personalInfoPresenter;

    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, PersonalInfoActivity.class);
        // Request code 15 is what the opener sees alongside this screen's result.
        activity.startActivityForResult(intent, 15);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_personal_info);

        super.setTitleText(getString(R.string.title_activity_personal_info));
        super.setLeft1Visibility(true);

        // Fields must be bound before setListener attaches click listeners to them.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed on to the presenter after the base handling, which relies on
        // initData having already run, as onCreate ensures.
        personalInfoPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // The null check covers finish being called before initData creates the presenter.
        // RESULT_OK is set only when the presenter reports an edit; otherwise the result is left
        // untouched.
        if (personalInfoPresenter != null && personalInfoPresenter.isEdit()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    private void initView() {

    }

    private void setListener() {
        // One shared listener dispatches by view id, so a new clickable row needs both a case here
        // and a setOnClickListener call below.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_avatar:
                        personalInfoPresenter.doAvatar();
                        break;
                    case R.id.layout_name:
                        personalInfoPresenter.doName();
                        break;
                    case R.id.layout_staff_title:
                        personalInfoPresenter.doStaffTitle();
                        break;
                    case R.id.layout_staff_desc:
                        personalInfoPresenter.doStaffDesc();
                        break;
                    case R.id.layout_mobile:
                        personalInfoPresenter.doMobile();
                        break;
                }
            }
        };
        img_avatar.setOnClickListener(onClickListener);
        layout_name.setOnClickListener(onClickListener);
        layout_staff_title.setOnClickListener(onClickListener);
        layout_staff_desc.setOnClickListener(onClickListener);
        layout_mobile.setOnClickListener(onClickListener);
    }

    private void initData() {
        // Created after the listeners are attached, which works because the listeners only touch
        // it when clicked.
        personalInfoPresenter = new PersonalInfoPresenter(this);
    }

    @Override
    public void refreshViewData() {
        // When nobody is logged in, the fields keep whatever they showed before.
        if (BaseInfo.isLogin()) {
            User user = BaseInfo.me;
            // Committee name and staff title share one line joined by a space, e.g. "Housing" and
            // "Director" give "Housing Director".
            String rankStr = user.getCommitteeName() + " " + user.getStaffTitle();
            ImageLoader.loadAvatar(activity, user.getAvatar(), img_avatar);
            tv_content_name.setText(user.getName());
            tv_content_staff_title.setText(rankStr);
            tv_content_staff_desc.setText(user.getStaffDesc());
            tv_content_mobile.setText(user.getMobile());
        }
    }
}
