/*
 * Presenter calls for a community screen: set up the banner adapter, then load by id.
 */
package top.ejj.jwh.module.community.index.presenter;

public interface ICommunityPresenter {
    void initImgAdapter ();
    void loadData(String communityId);
}
