/*
 * Shows the list of group types loaded from the server in a RecyclerView, either for a new group
 * (no extras) or to edit an existing group's type (group id passed for a result). onCreate sets
 * the layout and binds views. initView then reads the optional group id, sets the title and builds
 * the adapter with that id. initData runs after initView, so the adapter already exists when the
 * type list arrives. The activity finishes itself when a screen it started with request code 6
 * returns RESULT_OK.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.view.adapter.IMCreateGroupListAdapter;
import top.ejj.jwh.module.im.model.IMGroupDataMeta;
import top.ejj.jwh.utils.net.NetHelper;

public class IMChooseGroupTypeActivity extends BaseActivity {

    private static final String TAG = IMChooseGroupTypeActivity.class.getSimpleName();
    /**
     * Key under which the group id is stored inside the nested "Bundle" extra;
     * startActivityForResult writes it and initView reads it.
     */
    private static final String KEY_UPDATE_TYPE = "key_update_type";
    public static final String RESULT_UPDATE_TYPE = "result_update_type";

    @BindView(R.id.rv_list_group_type)
    RecyclerView rvList;


    IMCreateGroupListAdapter adapter;
    /**
     * Empty string in create mode; otherwise the id from the extras, which can be null if the
     * Bundle lacks the key. The adapter receives it in initView.
     */
    String groupId;

    /**
     * 创建群选择类型
     */
    public static void startActivity(final BaseFrameActivity activity) {
        Intent intent = new Intent(activity, IMChooseGroupTypeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 编辑群选择类型
     */
    public static void startActivityForResult(final BaseFrameActivity activity,String groupId,int requestCode) {
        Intent intent = new Intent(activity, IMChooseGroupTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UPDATE_TYPE,groupId);
        // The id is nested in a Bundle under the extra name "Bundle", so initView must read it
        // with getBundleExtra("Bundle") and not straight from the intent.
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.im_activity_create_group);
        super.setTitleText(getString(R.string.im_create_group_type_choose));
        super.setLeft1Visibility(true);

        // Binding must follow setContentView so that rv_list_group_type exists; initView uses
        // rvList right after.
        ButterKnife.bind(activity);

        initView();
        initData();
    }

    private void initView() {
        groupId="";
        if (getIntent()!=null){
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle!=null){
                groupId = bundle.getString(KEY_UPDATE_TYPE);
                // Only a non-empty id switches the title from the create text to the edit text.
                if (!BaseUtils.isEmptyString(groupId))
                    super.setTitleText(getString(R.string.im_editor_group_type_choose));
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        adapter = new IMCreateGroupListAdapter(this,groupId);
        rvList.setAdapter(adapter);
    }

    private void initData() {
        NetHelper.getInstance().getIMGroupType(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // An empty type list or null meta leaves the adapter untouched. onFailure does
                // nothing, so the list stays as built in initView.
                IMGroupDataMeta imGroupDataMeta = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupDataMeta.class);
                if (imGroupDataMeta != null && !BaseUtils.isEmptyList(imGroupDataMeta.getRes())) {
                    adapter.setData(imGroupDataMeta.getRes());
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code is only passed on to the superclass.
        if (requestCode == 6 && resultCode==RESULT_OK){
            finish();
        }
    }
}
