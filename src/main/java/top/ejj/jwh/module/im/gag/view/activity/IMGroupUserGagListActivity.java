/*
 * Lists the members gagged in one group. The group id comes from the launching bundle. initData
 * creates the presenter, gives it the id, builds its adapter and then loads data. The right1
 * button opens the add screen for a result, and a RESULT_OK answer reloads the list, so the page
 * stays current after members are added.
 */
package top.ejj.jwh.module.im.gag.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.gag.presenter.IMGroupUserGagPresenter;
import top.ejj.jwh.module.im.gag.presenter.IUserGagShowPresenter;
import top.ejj.jwh.module.im.gag.view.base.IUserGagShowListView;
import top.ejj.jwh.module.im.utils.IMCodeUtil;

/**
 * IMGroupUserGagListActivity
 * 群禁言的用户列表
 *
 */
public class IMGroupUserGagListActivity extends BaseActivity implements IUserGagShowListView {

    //群组 id
    private static final String KEY_IM_GROUP_ID = "key_group_id";

    /**
     * 启动 IMGroupUserGagListActivity
     * @param activity Activity
     * @param groupId 群组 id
     */
    public static void startActivity(final BaseActivity activity, final String groupId) {
        Intent intent = new Intent(activity, IMGroupUserGagListActivity.class);
        Bundle bundle = new Bundle();
        // The key's value matches the add screen's key, although the constant names differ.
        bundle.putString(KEY_IM_GROUP_ID, groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    //组件属性
    @BindView(R.id.rv_user_list)
    RecyclerView rvList;

    //绑定的Presenter
    IUserGagShowPresenter mPresenter;

    //外界传来的参数
    String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_gag_users_list);
        super.setTitleText(getString(R.string.im_group_speak_forbid_text));
        super.setLeft1Visibility(true);
        setRight1Visibility(true);
        // Must run before initView, which uses rvList.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        // 修改 right1 属性
        getRight1().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_add_white, 0);

        //设置 RecyclerView 属性
        rvList.setHasFixedSize(true);
        LinearLayoutManager layoutLinear = new LinearLayoutManager(activity);
        layoutLinear.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutLinear);

        //添加分割线
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // The divider height starts from the line_width dimension and is scaled by
        // SizeUtils.getAutoHeight.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        // Dividers are also drawn at the list's outer edges.
        itemDecorationLinear.setIncludeEdge(true);
        rvList.addItemDecoration(itemDecorationLinear);
    }

    private void setListener() {
        getRight1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // groupId is set in initData and may be null. The request code passed here is the
                // one onActivityResult checks.
                IMGroupUserGagAddActivity.startActivityForResult(activity, groupId, IMCodeUtil.REQUEST_CODE_IM_GROUP_ADD_GAG_USER);
            }
        });
    }


    private void initData() {
        //获取外界传来的群组 id
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                groupId = bundle.getString(KEY_IM_GROUP_ID);
            }
        }

        //注册 Presenter
        mPresenter = new IMGroupUserGagPresenter(this);

        // Unlike the add screen, this passes a null or empty id straight to the presenter.
        mPresenter.setGroupId(groupId);

        //初始化 mAdapter，需要先于 setAdapter 执行
        mPresenter.initAdapter();

        //获取数据
        mPresenter.getData();
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        // The presenter's adapter is attached to the list here.
        rvList.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加禁言用户返回后刷新页面
        if (requestCode == IMCodeUtil.REQUEST_CODE_IM_GROUP_ADD_GAG_USER) {
            // Only RESULT_OK reloads; a cancelled or backed-out add screen leaves the list as it
            // is.
            if (resultCode == RESULT_OK) {
                mPresenter.getData();
            }
        }
    }
}
