/*
 * Shows the user's communities as a bottom popup menu and reports which one was tapped.
 * showCommunitySelect builds parallel arrays of names and text colors, gets a menu view from
 * MenuActionHelper, and shows it through PopWindowHelper. A tap closes the popup first and then
 * passes the tapped row's adapter position to the caller's listener.
 */
package top.ejj.jwh.utils;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Community;

/**
 * 用户的社区工具类
 */
public class CommunityHelper implements BaseData {

    public static CommunityHelper getInstance() {
        return CommunityHelper.InstanceHolder.instance;
    }

    private CommunityHelper() {

    }

    /**
     * 显示社区选择列表
     *
     * @param activity           调用页面
     * @param communityList      所有社区列表
     * @param onSelectedListener 选择回调（回调所选社区的位置）
     */
    public void showCommunitySelect(final BaseActivity activity, List<Community> communityList, final OnSelectedListener onSelectedListener) {
        int listSize = BaseUtils.getListSize(communityList);
        String[] actionArr = new String[listSize];
        int[] colorArr = new int[listSize];
        for (int i = 0; i < listSize; i++) {
            Community community = communityList.get(i);
            actionArr[i] = community.getName();
            // The currently selected community is drawn in the main color and every other one in
            // the normal font color.
            colorArr[i] = community.isSelected() ? R.color.main : R.color.main_font;
        }
        MenuActionHelper helper = MenuActionHelper.getInstance();
        View layout_root_action = helper.getPopView(activity, actionArr, colorArr, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // 点击后关闭弹窗
                PopWindowHelper.getInstance().dismiss(activity);
                if (onSelectedListener != null) {
                    // The arrays are built in list order, so this position indexes straight into
                    // communityList. The listener may be null, in which case the tap only closes
                    // the popup.
                    onSelectedListener.onSelected(holder.getAdapterPosition());
                }
            }
        });
        // The popup must be built with the menu view before show is called on the same
        // PopWindowHelper singleton; it is anchored to the root view at the bottom.
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * Abstract class with a no-op default, so callers create an anonymous subclass and override
     * onSelected.
     */
    public static abstract class OnSelectedListener {
        public void onSelected(int position) {

        }
    }

    private static class InstanceHolder {
        private static final CommunityHelper instance = new CommunityHelper();
    }
}
