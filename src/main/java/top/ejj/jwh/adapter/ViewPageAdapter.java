package top.ejj.jwh.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.base.utils.BaseUtils;
import com.base.utils.SizeUtils;

import java.util.List;

import top.ejj.jwh.BaseActivity;

/**
 * Pages made of ready views (banners, welcome pages). The RadioGroup under the pager is its page
 * indicator: on every change of the pages it gets one dot per page, and it hides when there is at
 * most one page.
 */
public class ViewPageAdapter extends PagerAdapter {

    private Context context;
    private List<View> viewList;
    private RadioGroup radioGroup;

    public ViewPageAdapter(Context context, List<View> viewList, RadioGroup radioGroup) {
        this.context = context;
        this.viewList = viewList;
        this.radioGroup = radioGroup;
        refreshIndex();
    }

    @Override
    public int getCount() {
        return BaseUtils.getListSize(viewList);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages may be replaced by a reload, so every page is rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        refreshIndex();
    }

    private void refreshIndex() {
        if (radioGroup == null) {
            return;
        }
        int count = getCount();
        while (radioGroup.getChildCount() > count) {
            radioGroup.removeViewAt(radioGroup.getChildCount() - 1);
        }
        for (int i = radioGroup.getChildCount(); i < count; i++) {
            ((BaseActivity) context).addRoundIndex((BaseActivity) context, radioGroup, SizeUtils.dpToPx(6), SizeUtils.dpToPx(4));
        }
        radioGroup.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
