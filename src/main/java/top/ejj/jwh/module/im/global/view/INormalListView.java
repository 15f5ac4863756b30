package top.ejj.jwh.module.im.global.view;

import com.base.adapter.BaseRecyclerAdapter;

import top.ejj.jwh.IBaseView;

/**
 * 列表View
 * 功能： 设置 adapter
 */
public interface INormalListView extends IBaseView {

    /**
     * 设置adapter
     * @param mAdapter 设置适配器
     */
    void setAdapter(BaseRecyclerAdapter mAdapter);
}
