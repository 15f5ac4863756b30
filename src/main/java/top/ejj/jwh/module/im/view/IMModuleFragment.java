package top.ejj.jwh.module.im.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.base.BaseInfo;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;

import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.BaseFragment;
import top.ejj.jwh.R;
import top.ejj.jwh.module.contact.view.ContactFragment;
import top.ejj.jwh.module.im.conversation.view.IMModuleView;
import top.ejj.jwh.module.im.conversation.view.fragment.IMConversationMessageFragment;
import top.ejj.jwh.module.im.group.type.view.IMGroupTypeActivity;
import top.ejj.jwh.module.im.group.view.activity.IMJoinGroupListActivity;
import top.ejj.jwh.utils.BadgeHelper;

/**
 * 聊天tab：消息与通讯录两页，右上角更多菜单（创建群、加入群）
 */
public class IMModuleFragment extends BaseFragment implements IMModuleView {
    public static final String TAG = IMModuleFragment.class.getName();

    private static final int TAB_MESSAGE = 0;
    private static final int TAB_CONTACT = 1;

    private TabLayout tab_im_module;
    private ViewPager vp_im_module;
    private View img_more;

    private IMConversationMessageFragment messageFragment;
    private ContactFragment contactFragment;
    private TextView[] tabBadges = new TextView[2];

    /**
     * Reuses the fragment the manager already holds under TAG; otherwise a new, not yet added one.
     */
    public static IMModuleFragment getInstance(FragmentManager fragmentManager) {
        IMModuleFragment instance = (IMModuleFragment) fragmentManager.findFragmentByTag(TAG);
        if (instance == null) {
            instance = new IMModuleFragment();
        }
        return instance;
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_im_module);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_im_module;
    }

    @Override
    public void initData(Bundle arguments) {
    }

    @Override
    public void initView(View contentView) {
        tab_im_module = (TabLayout) contentView.findViewById(R.id.tab_im_module);
        vp_im_module = (ViewPager) contentView.findViewById(R.id.vp_im_module);
        img_more = contentView.findViewById(R.id.img_more);

        FragmentManager childManager = getChildFragmentManager();
        messageFragment = new IMConversationMessageFragment();
        contactFragment = ContactFragment.getInstance(childManager);
        final Fragment[] fragments = new Fragment[]{messageFragment, contactFragment};
        final String[] titles = new String[]{getString(R.string.im_tab_message), getString(R.string.title_contact)};
        setAdapter(new FragmentPagerAdapter(childManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tab_im_module.setupWithViewPager(vp_im_module);
        for (int i = 0; i < tab_im_module.getTabCount(); i++) {
            View tabView = View.inflate(activity, R.layout.item_im_module_tab, null);
            ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText(titles[i]);
            tabBadges[i] = (TextView) tabView.findViewById(R.id.tv_tab_badge);
            tab_im_module.getTabAt(i).setCustomView(tabView);
        }
    }

    @Override
    public void loadData() {
        setInitState();
    }

    @Override
    public void setListener() {
        img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens started from the pages arrive at MainActivity, which hands them here.
        if (messageFragment != null && messageFragment.isAdded())
            messageFragment.onActivityResult(requestCode, resultCode, data);
        if (contactFragment != null && contactFragment.isAdded())
            contactFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        if (img_more == null)
            return;
        setMoreBtnVisible(BaseInfo.isLogin());
        if (messageFragment != null && messageFragment.getView() != null)
            messageFragment.restoreFragment();
        if (contactFragment != null && contactFragment.getView() != null)
            contactFragment.autoRefreshData();
    }

    /**
     * 首页状态轮询的updates，交给通讯录刷新新邻居数
     */
    public void refreshState(JSONObject jsonObject) {
        if (contactFragment != null)
            contactFragment.refreshState(jsonObject);
    }

    public void updateUnreadMessage(int count) {
        refreshTabBadge(TAB_MESSAGE, count);
    }

    public void updateUnreadContact(int count) {
        refreshTabBadge(TAB_CONTACT, count);
    }

    private void refreshTabBadge(int tab, int count) {
        if (tabBadges[tab] != null)
            BadgeHelper.getInstance().refreshBadgeState(tabBadges[tab], count);
    }

    @Override
    public void showMoreMenu() {
        final BaseActivity baseActivity = getBaseActivity();
        String[] actionArr = new String[]{
                getString(R.string.im_menu_create_group_title),
                getString(R.string.im_menu_add_group_title)};
        View layout_action = MenuActionHelper.getInstance().getPopView(baseActivity, actionArr, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                PopWindowHelper.getInstance().dismiss(baseActivity);
                if (holder.getAdapterPosition() == 0) {
                    // 先选群类型，再进入创建群
                    IMGroupTypeActivity.startActivity(baseActivity);
                } else if (holder.getAdapterPosition() == 1) {
                    IMJoinGroupListActivity.startActivity(baseActivity);
                }
            }
        });
        PopWindowHelper.getInstance().build(baseActivity, layout_action, false);
        PopWindowHelper.getInstance().show(baseActivity, baseActivity.getRootView(), Gravity.BOTTOM);
    }

    @Override
    public void setMoreBtnVisible(boolean isVisible) {
        img_more.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        vp_im_module.setAdapter(adapter);
    }

    @Override
    public TabLayout getTabLayout() {
        return tab_im_module;
    }

    @Override
    public void setInitState() {
        vp_im_module.setCurrentItem(TAB_MESSAGE);
        refreshTabBadge(TAB_MESSAGE, 0);
        refreshTabBadge(TAB_CONTACT, 0);
        setMoreBtnVisible(BaseInfo.isLogin());
    }
}
