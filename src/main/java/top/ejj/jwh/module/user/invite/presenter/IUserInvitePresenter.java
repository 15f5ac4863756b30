package top.ejj.jwh.module.user.invite.presenter;

import top.ejj.jwh.model.Community;

/**
 * Presenter for the invite screen. initAdapter must run before getData or doSearch, because their
 * callbacks fill lists that initAdapter creates.
 */
public interface IUserInvitePresenter {

    /**
     * Set community.
     */
    void setCommunity(Community community);

    /**
     * Set group id.
     */
    void setGroupId(String groupId);

    /**
     * Sets limit count.
     *
     * @param limitCount the limit count
     */
    void setLimitCount(int limitCount);

    /**
     * InitUI adapter.
     */
    void initAdapter();

    /**
     * 获取数据
     */
    void getData();

    /**
     * 查询
     */
    void doSearch();

    /**
     * 提交
     */
    void doSubmit();
}
