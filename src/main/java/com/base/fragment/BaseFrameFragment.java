/*
 * Base Fragment that wraps each subclass's content layout in a shared root holding an error panel,
 * and tracks whether the fragment is really visible to the user. onAttach binds the host
 * BaseFrameActivity and any BaseFrameFragment parent. onCreateView then runs the subclass hooks
 * initData, initView, loadData and setListener in that order. Visibility reports from
 * setUserVisibleHint, onHiddenChanged, onResume and onStop all go through onVisibleToUser, and a
 * parent passes its changes on to child fragments that were last visible. Runtime permission
 * results go through EasyPermissions to an optional PermissionListener.
 */
package com.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnFragmentListener;
import com.base.utils.BaseUtils;
import com.base.utils.PermissionHelper;

import java.util.List;

import org.xutils.common.util.LogUtil;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基础Fragment类，需要实现抽象方法，如未用到，可直接以空实现.
 */
public abstract class BaseFrameFragment extends Fragment implements BaseData, EasyPermissions.PermissionCallbacks {

    /**
     * Host activity, set in onAttach; until then it is null, which the visibility callbacks test
     * for before acting.
     */
    public BaseFrameActivity activity;
    /**
     * Stays null for a top-level fragment; set in onAttach only when a parent fragment exists.
     */
    public BaseFrameFragment parentFragment;

    //是否当前可见，只要当前显示，且fragment可见，即为True；孙子级以后需确保所有直系父类均可见为True
    public boolean isVisibleToUser;
    //记录最后一次是否用户可见
    private boolean isVisibleToUserLast;
    /**
     * Set true at the end of onCreateView and cleared by the first onVisibleToUser that runs while
     * attached, so onResume's first-create branch can fire only until visibility is first
     * dispatched.
     */
    private boolean isFirstCreate; //是否第一次创建
    /**
     * Optional; notified once per onCreateView, after the hooks have run.
     */
    private OnFragmentListener onFragmentListener;
    private PermissionHelper.PermissionListener permissionListener;//权限获取回调接口

    //错误提示
    private View layout_error;
    /**
     * These views and layout_error are looked up in onCreateView, so showError and dismissError
     * may only be called after that has run.
     */
    private ImageView img_error;
    private TextView tv_error;
    private TextView tv_error_action;

    public abstract int getContentViewResourceId(); //fragment使用的view的id（不包含标题栏与错误显示布局等）

    public abstract void initData(Bundle arguments);    //init args数据

    public abstract void initView(View contentView); //初始化布局

    /**
     * Called last in onCreateView, after loadData.
     */
    public abstract void setListener();

    /**
     * Called after initView and before setListener.
     */
    public abstract void loadData();

    public abstract String getFragmentName(); //fragment name，便于调试

    public void setOnFragmentListener(OnFragmentListener onFragmentListener) {
        this.onFragmentListener = onFragmentListener;
    }

    /**
     * 一旦有创建必先调用此方法，避免空指针
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.i("onAttach：" + getFragmentName());
        FragmentActivity fragmentActivity = getActivity();
        // A host that is not a BaseFrameActivity fails here, because activity is later used for
        // inflation and the settings dialog.
        if (fragmentActivity instanceof BaseFrameActivity) {
            activity = (BaseFrameActivity) fragmentActivity;
        } else {
            throw new IllegalArgumentException("Activity 必须继承 BaseFrameActivity");
        }
        // A nested fragment must also extend BaseFrameFragment; a null parent marks a top-level
        // fragment.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            if (fragment instanceof BaseFrameFragment) {
                parentFragment = (BaseFrameFragment) fragment;
            } else {
                throw new IllegalArgumentException("Fragment 必须继承 BaseFrameFragment");
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i("onCreateView：" + getFragmentName());
        // The shared root from fragment_base carries the error panel; the subclass body is added
        // into it below.
        ViewGroup layout_root = (ViewGroup) View.inflate(activity, R.layout.fragment_base, null);
        //error views
        layout_error = layout_root.findViewById(R.id.layout_error);
        img_error = layout_root.findViewById(R.id.img_error);
        tv_error = layout_root.findViewById(R.id.tv_error);
        tv_error_action = layout_root.findViewById(R.id.tv_error_action);
        View layout_body = View.inflate(activity, getContentViewResourceId(), null);
        // The hooks run in this fixed order: arguments first, then views, then data, then
        // listeners.
        initData(getArguments());
        initView(layout_body);
        loadData();
        setListener();
        // Marks a fresh view so onResume can report visibility even when setUserVisibleHint has
        // not yet arrived.
        isFirstCreate = true;
        if (onFragmentListener != null) {
            onFragmentListener.onCreateViewComplete();
        }
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the body ahead of the error views in child order, so the error panel is
        // drawn over it.
        layout_root.addView(layout_body, 0, p);
        return layout_root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A callback that arrives before attachment is only logged, and no visibility state
        // changes.
        if (activity != null && isAdded()) {
            LogUtil.i("onHiddenChanged：" + getFragmentName() + " " + hidden);
            // hidden is inverted: hidden=true records last-visible as false, dispatches false, and
            // passes false to children that were last visible.
            isVisibleToUserLast = !hidden;
            onVisibleToUser(isVisibleToUserLast);
            setChildVisibleToUser(isVisibleToUserLast);
        } else {
            LogUtil.i("onHiddenChanged：" + hidden);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (activity != null && isAdded()) {
            LogUtil.i("setUserVisibleHint：" + getFragmentName() + " " + isVisibleToUser);
            // Same flow as onHiddenChanged, but the hint is used as it stands.
            isVisibleToUserLast = isVisibleToUser;
            onVisibleToUser(isVisibleToUserLast);
            setChildVisibleToUser(isVisibleToUserLast);
        } else {
            LogUtil.i("setUserVisibleHint：" + isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("onResume：" + getFragmentName());
        // Example: on the first resume, with isFirstCreate and the hint both true, visible fires.
        // After the app goes to the background, onStop sent false but left isVisibleToUserLast
        // true, so this resume fires true again if the parent was last visible too.
        if ((isFirstCreate && getUserVisibleHint())
                || (isVisibleToUserLast && getParentFragmentLastVisibleToUser())) {
            //viewpager切换时，fragment未第一时间执行setUserVisibleHint，需要在此处触发onVisibleToUser
            //仅由hidden状态的改变导致的onResume时，调用设置子Fragment为可见方法，仅需要最后一级fragment处理
            onVisibleToUser(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("onPause：" + getFragmentName());
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i("onStop：" + getFragmentName());
        // isVisibleToUserLast is deliberately left true so the next onResume can restore
        // visibility.
        if (isVisibleToUserLast) {
            onVisibleToUser(false);
        }
    }

    /**
     * 获取父fragment最后用户可见状态
     */
    private boolean getParentFragmentLastVisibleToUser() {
        // With no BaseFrameFragment parent this returns true, so a top-level fragment depends only
        // on its own state.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof BaseFrameFragment) {
            BaseFrameFragment parentFragment = (BaseFrameFragment) fragment;
            return parentFragment.isVisibleToUserLast;
        }
        return true;
    }

    /**
     * 设置自身是用户可见时，子fragments可见方法，
     * 将可见性传递给子fragments，用于通知fragment由用户可见状态，转换为非用户可见
     */
    private void setChildVisibleToUser(boolean isVisibleToUser) {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!BaseUtils.isEmptyList(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof BaseFrameFragment) {
                    BaseFrameFragment frameFragment = (BaseFrameFragment) fragment;
                    //仅处理原状态为可见性的值
                    if (frameFragment.isVisibleToUserLast) {
                        // Children hidden on their own stay hidden when the parent turns visible.
                        // This reaches only direct children, because onVisibleToUser does not pass
                        // the change further down.
                        frameFragment.onVisibleToUser(isVisibleToUser);
                    }
                }
            }
        }
    }

    public boolean isVisibleToUserLast() {
        return isVisibleToUserLast;
    }

    public void onVisibleToUser(boolean isVisibleToUser) {
        // A repeated value is ignored, so several lifecycle paths can report the same state
        // without dispatching it twice.
        if (this.isVisibleToUser == isVisibleToUser) return;
        // The field is updated even when the fragment is not attached.
        this.isVisibleToUser = isVisibleToUser;
        if (activity != null && isAdded()) {
            LogUtil.i("onVisibleToUser：" + getFragmentName() + " " + isVisibleToUser);
            isFirstCreate = false;
            // Only true is written to isVisibleToUserLast; false leaves it set, so onStop followed
            // by onResume can restore visibility.
            if (isVisibleToUser) {
                isVisibleToUserLast = true;
            }
        } else {
            LogUtil.i("onVisibleToUser：" + isVisibleToUser);
        }
    }

    /*****************错误提示显示/隐藏相关方法***********************/
    public void showError() {
        showError(null);
    }

    public void showError(CharSequence content) {
        showError(0, content);
    }

    public void showError(int imgRes, CharSequence content) {
        showError(imgRes, content, null, null);
    }

    public void showError(int imgRes, CharSequence content, CharSequence action, View.OnClickListener listener) {
        layout_error.setVisibility(View.VISIBLE);
        // A resource id of 0 or less hides the icon.
        if (imgRes <= 0) {
            img_error.setVisibility(View.GONE);
        } else {
            img_error.setVisibility(View.VISIBLE);
            img_error.setImageResource(imgRes);
        }
        // Empty content falls back to the null_data_content string.
        tv_error.setText(BaseUtils.isEmptyString(content) ? getString(R.string.null_data_content) : content);
        // Without action text the button is hidden and listener is not attached.
        if (BaseUtils.isEmptyString(action)) {
            tv_error_action.setVisibility(View.GONE);
        } else {
            tv_error_action.setVisibility(View.VISIBLE);
            tv_error_action.setText(action);
            tv_error_action.setOnClickListener(listener);
        }
    }

    public void dismissError() {
        // INVISIBLE rather than GONE, so the panel keeps its layout space.
        layout_error.setVisibility(View.INVISIBLE);
    }

    /********************权限相关方法***********************/
    public void setPermissionListener(PermissionHelper.PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reports back through onPermissionsGranted and onPermissionsDenied on
        // this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.i("onPermissionsGranted：" + requestCode + " : " + perms.toString());
        if (permissionListener != null) {
            permissionListener.onPermissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.i("onPermissionsDenied：" + requestCode + " : " + perms.toString());
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Shown with request code 1 when at least one of perms is permanently denied.
            new AppSettingsDialog.Builder(activity)
                    .setRationale(R.string.tips_permission_ask_again)
                    .setTitle(getString(R.string.warm_prompt))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel))
                    .setRequestCode(1)
                    .build()
                    .show();
        }
        // The listener hears of the denial whether or not the settings dialog was shown.
        if (permissionListener != null) {
            permissionListener.onPermissionsDenied();
        }
    }
}
