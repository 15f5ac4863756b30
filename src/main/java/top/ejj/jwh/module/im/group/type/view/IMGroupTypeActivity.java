/*
 * Screen for choosing an IM group type, opened for a result by another activity. The launcher puts
 * an optional type id into a nested "Bundle" extra. onCreate binds the root layout, then initData
 * reads that id back and hands it to a new presenter. The presenter then gets initAdapter and
 * getData in that order, and later receives every activity result.
 */
package top.ejj.jwh.module.im.group.type.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.type.presenter.IIMGroupTypePresenter;
import top.ejj.jwh.module.im.group.type.presenter.IMGroupTypePresenter;
import top.ejj.jwh.module.im.utils.IMCodeUtil;

public class IMGroupTypeActivity extends BaseActivity implements IIMGroupTypeView {

    @BindView(R.id.layout_type_root)
    LinearLayout layout_type_root;

    private IIMGroupTypePresenter imGroupTypePresenter;

    /**
     * Opens the screen with no preset type, so the "Bundle" extra holds an empty bundle.
     */
    public static void startActivity(BaseFrameActivity activity) {
        startActivity(activity, null);
    }

    public static void startActivity(BaseFrameActivity activity, String typeId) {
        Intent intent = new Intent(activity, IMGroupTypeActivity.class);
        Bundle bundle = new Bundle();
        // Empty ids are left out of the bundle, so initData reads TypeId back as null.
        if (!BaseUtils.isEmptyString(typeId))
            bundle.putString("TypeId", typeId);
        intent.putExtra("Bundle", bundle);
        // Started for a result under REQUEST_CODE_CHOOSE_GROUP_TYPE, so the caller gets the
        // outcome in its own onActivityResult.
        activity.startActivityForResult(intent, IMCodeUtil.REQUEST_CODE_CHOOSE_GROUP_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the presenter created in initData.
        imGroupTypePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_im_group_type);
        super.setTitleText(getString(R.string.title_activity_im_group_type));
        super.setLeft1Visibility(true);
        // Binding must come after setContentView so layout_type_root can be found, and
        // getParentView then returns it.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
    }

    private void setListener() {
    }

    private void initData() {
        String typeId = null;
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null)
            typeId = bundle.getString("TypeId");

        // The presenter is built only after binding, and the type id is set before the adapter and
        // data calls.
        imGroupTypePresenter = new IMGroupTypePresenter(this);
        imGroupTypePresenter.setTypeId(typeId);
        imGroupTypePresenter.initAdapter();
        imGroupTypePresenter.getData();
    }

    @Override
    public LinearLayout getParentView() {
        return layout_type_root;
    }
}
