package top.ejj.jwh.module.blacklist.view;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.blacklist.adapter.BlacklistRecyclerAdapter;

/**
 * 功能：黑名单View
 */
public interface IBlacklistView extends IBaseView {

    /**
     * 设置adapter
     *
     * @param blacklistRecyclerAdapter adapter
     */
    void setAdapter(BlacklistRecyclerAdapter blacklistRecyclerAdapter);

}
