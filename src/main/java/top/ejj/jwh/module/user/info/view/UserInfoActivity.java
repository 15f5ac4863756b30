/*
 * Profile screen for one user, launched with the User serialized as JSON and expecting a result
 * under request code 20. onCreate sets the layout, binds views, adds listeners and then builds the
 * presenter from the bundle user. The presenter first draws the passed-in user, then fetches fresh
 * data and enables the controls. Taps on the title-bar menu, avatar, dynamic row and chat row are
 * forwarded to the presenter. On back, if a block changed the user, the updated user JSON is
 * returned with RESULT_OK.
 */
package top.ejj.jwh.module.user.info.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.model.User;
import com.base.utils.CenterAlignImageSpan;
import com.base.utils.ImageLoader;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.user.info.presenter.IUserInfoPresenter;
import top.ejj.jwh.module.user.info.presenter.UserInfoPresenter;

public class UserInfoActivity extends BaseActivity implements IUserInfoView {

    /**
     * The user travels as a fastjson string under "User" inside a "Bundle" extra, which is the
     * shape both initData and the back result read.
     */
    public static void startActivity(BaseFrameActivity activity, User user) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("User", JSON.toJSONString(user));
        intent.putExtra("Bundle", bundle);

        activity.startActivityForResult(intent, 20);
    }

    private IUserInfoPresenter userInfoPresenter;

    private TextView right_1;

    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_building)
    TextView tv_building;

    @BindView(R.id.layout_dynamic)
    View layout_dynamic;
    @BindView(R.id.tv_dynamic_title)
    TextView tv_dynamic_title;

    @BindView(R.id.layout_chat)
    View layout_chat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_user_info);

        super.setTitleText(getString(R.string.title_activity_user_info));

        super.setLeft1Visibility(true);

        ButterKnife.bind(activity);

        this.initView();
        this.setListener();
        this.initData();
    }

    @Override
    public void onBackPressed() {
        // The null check covers a launch without the bundle. Without an edit no result is set, so
        // the caller sees the default canceled result.
        if (userInfoPresenter != null && userInfoPresenter.isEdit()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("User", JSON.toJSONString(userInfoPresenter.getUser()));
            intent.putExtra("Bundle", bundle);

            setResult(Activity.RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    private void initView() {
        right_1 = super.getRight1();
        // The more icon is tinted and sized to the title-bar icon dimensions, then placed as the
        // right drawable of the right title button.
        Drawable moreDrawable = super.getResDrawable(R.mipmap.icon_more);
        ViewUtils.setTintSelector(activity, moreDrawable);
        moreDrawable.setBounds(0, 0,
                SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        right_1.setCompoundDrawables(null, null, moreDrawable, null);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfoPresenter.showPopAction();
            }
        });

        // One shared listener sorts clicks by view id; the avatar, dynamic row and chat row are
        // the only views it is attached to.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.img_avatar:
                    userInfoPresenter.doAvatar();
                    break;
                case R.id.layout_dynamic:
                    userInfoPresenter.doDynamic();
                    break;
                case R.id.layout_chat:
                    userInfoPresenter.doChat();
                    break;
                }
            }
        };
        img_avatar.setOnClickListener(onClickListener);
        layout_dynamic.setOnClickListener(onClickListener);
        layout_chat.setOnClickListener(onClickListener);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        userInfoPresenter = new UserInfoPresenter(this);
        // The bundle user is drawn at once, then getData requests fresh details with it and
        // replaces it on success.
        userInfoPresenter.setUser(JSON.parseObject(bundle.getString("User"), User.class));
        userInfoPresenter.getData();
    }

    @Override
    public void refreshViewEnable(boolean isEnable) {
        // The dynamic row is not in this list, so it stays clickable while data loads.
        right_1.setEnabled(isEnable);
        img_avatar.setEnabled(isEnable);
        layout_chat.setEnabled(isEnable);
    }

    @Override
    public void refreshUser(User user) {
        // Viewing one's own profile hides the menu button and the chat row and uses the "mine"
        // dynamic title; User.equals decides the match against the logged-in user.
        boolean isMyself = user.equals(BaseInfo.me);

        super.setRight1Visibility(!isMyself);

        // 名称
        tv_name.setText(user.getName());
        // 积分
        tv_point.setText(String.valueOf(user.getPoints()));
        // 年龄
        if (user.isV()) {
            // 名人年龄隐藏
            tv_age.setVisibility(View.INVISIBLE);
        } else {
            // The literal "icon " is a placeholder: the span over characters 0 to 4 replaces
            // "icon" with the drawable, leaving one space before the age text. For example "icon
            // 25…" renders as the image, a space, then the formatted age.
            SpannableString span = new SpannableString("icon " + getString(R.string.age, String.valueOf(user.getAge())));
            Drawable icon = activity.getResDrawable(R.mipmap.icon_navigation_mine_unchecked);
            // The icon is a square whose side is the age text size passed through the size scaler,
            // so it matches the height of the text beside it.
            int size = SizeUtils.getAutoWidth((int) tv_age.getTextSize());
            icon.setBounds(0, 0, size, size);
            // 图片类型的ImageSpan
            CenterAlignImageSpan iconSpan = new CenterAlignImageSpan(icon);
            span.setSpan(iconSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_age.setText(span);
        }
        // 楼栋
        tv_building.setText(user.getBuilding());
        // 头像
        ImageLoader.loadAvatar(activity, user.getAvatar(), img_avatar);

        // 动态标题
        tv_dynamic_title.setText(isMyself ? R.string.title_user_dynamic_mine : R.string.title_user_dynamic);
        // 私信
        layout_chat.setVisibility(isMyself ? View.GONE : View.VISIBLE);
    }

    @Override
    public CharSequence getDynamicTitle() {
        // The presenter reads the title back from this view, so it matches whichever of the two
        // titles refreshUser chose.
        return tv_dynamic_title.getText();
    }
}
