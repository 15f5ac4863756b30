/*
 * Fragment base that forwards the IBaseView progress and network-failure calls to its host
 * activity. onAttach takes the host from BaseFrameFragment and casts it to BaseActivity. The
 * forwarding calls need onAttach to have run, because activity is null until then.
 */
package top.ejj.jwh;

import android.content.Context;

import com.base.fragment.BaseFrameFragment;
import com.base.utils.net.NetResponseInfo;

/**
 * Fragment基类：进度、失败提示交给宿主BaseActivity
 */
public abstract class BaseFragment extends BaseFrameFragment implements IBaseView {
    /**
     * Hides BaseFrameFragment.activity with the app type, so subclasses pass it where a
     * BaseActivity is expected. Set in onAttach.
     */
    public BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity.
        activity = (BaseActivity) super.activity;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return activity;
    }

    @Override
    public void showProgress() {
        getBaseActivity().showProgress();
    }

    @Override
    public void showProgress(String msg) {
        getBaseActivity().showProgress(msg);
    }

    @Override
    public void dismissProgress() {
        getBaseActivity().dismissProgress();
    }

    @Override
    public void showNetFailureDialog(NetResponseInfo responseInfo) {
        getBaseActivity().showNetFailureDialog(responseInfo);
    }

    /**
     * 自动刷新数据：子类覆写（先调用super），基类无数据可刷新
     */
    public void autoRefreshData() {
    }
}
