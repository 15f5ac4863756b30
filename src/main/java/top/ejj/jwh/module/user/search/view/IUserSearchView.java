package top.ejj.jwh.module.user.search.view;

import com.base.adapter.BaseRecyclerAdapter;

import top.ejj.jwh.IBaseView;

/**
 * View side of user search. The presenter supplies the adapter, toggles the submit button and
 * reads the typed query.
 */
public interface IUserSearchView extends IBaseView {

    /**
     * 设置Adapter
     *
     * @param adapter adapter
     */
    void setAdapter(BaseRecyclerAdapter adapter);

    /**
     * 刷新提交按钮状态
     *
     * @param isEnable 是否可点击
     */
    void refreshSubmitEnable(boolean isEnable);

    /**
     * 获取输入框内容
     * @return 输入框内容
     */
    String getInputContent();
}
