/*
 * A fragment that loads no data and sets no listeners: it shows the activity_base layout, uses the
 * app name as its fragment name, and binds ButterKnife fields onto the inflated root. getInstance
 * reuses a fragment already registered under TAG before creating a new one.
 */
package top.ejj.jwh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.ButterKnife;

import top.ejj.jwh.BaseFragment;
import top.ejj.jwh.R;

public class A_TempFragment extends BaseFragment {
    public final static String TAG = A_TempFragment.class.getName();


    /**
     * Returns the fragment that fm already holds under TAG, or else a new, unattached one; later
     * lookups find it only if the caller adds it with TAG.
     */
    public static A_TempFragment getInstance(FragmentManager fm) {
        A_TempFragment fragment = (A_TempFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new A_TempFragment();
        }
        return fragment;
    }
	
	@Override
    public String getFragmentName() {
        return getString(R.string.app_name);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.activity_base;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(View layout_root) {
        ButterKnife.bind(this, layout_root);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setListener() {
    }

}
