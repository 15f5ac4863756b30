/*
 * Callbacks the community presenter uses: it reads the banner indicator radio group, installs the
 * pager adapter, and sets the title and summary.
 */
package top.ejj.jwh.module.community.index.view;

import android.widget.RadioGroup;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.adapter.ViewPageAdapter;

public interface ICommunityView extends IBaseView {
    void setImgAdapter(ViewPageAdapter imgAdapter);
    void loadSuccess();

    RadioGroup getBannerRadioGroup();
    void setActivityTitle(String activityTitleText);
    void setCommunitySummary(String communitySummary);
}
