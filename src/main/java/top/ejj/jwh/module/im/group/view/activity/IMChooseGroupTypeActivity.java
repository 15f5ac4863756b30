/*
 * Shows the list of group types when a group is created, or when an existing group's type is
 * edited if a group id is passed in. initView reads the optional id, switches the title to the
 * edit text when the id is non-empty, and hands the id to IMCreateGroupListAdapter, which shows
 * the types. When the create-group flow returns RESULT_OK, this page closes as well.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.view.adapter.IMCreateGroupListAdapter;
import top.ejj.jwh.module.im.utils.IMCodeUtil;

/**
 * 发起群聊
 * 选择建群类型
 */
public class IMChooseGroupTypeActivity extends BaseActivity {
    private static final String TAG = IMChooseGroupTypeActivity.class.getSimpleName();

    /**
     * KEY_UPDATE_TYPE carries the id of the group whose type is being edited.
     */
    private static final String KEY_UPDATE_TYPE = "key_update_type";
    public static final String RESULT_UPDATE_TYPE = "result_update_type";

    @BindView(R.id.rv_list_group_type)
    RecyclerView rvList;

    IMCreateGroupListAdapter adapter;
    String groupId;


    /**
     * Launched without a bundle, so groupId stays "" and the page is in create mode.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, IMChooseGroupTypeActivity.class);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(BaseFrameActivity activity, String groupId, int requestCode) {
        Intent intent = new Intent(activity, IMChooseGroupTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UPDATE_TYPE, groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_create_group);
        super.setTitleText(getString(R.string.im_create_group_type_choose));
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        initData();
    }


    private void initView() {
        // Starting from "" means the adapter receives an empty id rather than null when no bundle
        // arrives.
        groupId = "";
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                groupId = bundle.getString(KEY_UPDATE_TYPE);

                if (!BaseUtils.isEmptyString(groupId)) {
                    super.setTitleText(getString(R.string.im_editor_group_type_choose));
                }
            }
        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);

        // The adapter gets the same groupId: "" in create mode, the group's id in edit mode.
        adapter = new IMCreateGroupListAdapter(this, groupId);
        rvList.setAdapter(adapter);
    }

    private void initData() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 完成创建群后，关闭页面
        if (requestCode == IMCodeUtil.REQUEST_CODE_CREATE_IM_GROUP && resultCode == RESULT_OK) {
            // Closing here takes this page off the stack, so going back from the finished group
            // does not return to the type list.
            finish();
        }
    }

}
