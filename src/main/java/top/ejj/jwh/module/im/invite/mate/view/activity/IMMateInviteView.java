package top.ejj.jwh.module.im.invite.mate.view.activity;

import com.base.adapter.BaseRecyclerAdapter;

import java.util.List;

import top.ejj.jwh.IBaseView;

/**
 * 私聊邀请成员
 *
 */
public interface IMMateInviteView extends IBaseView {
	/** 刷新搜索框可见性 */
	void refreshSearchVisible(boolean isSearch);
	/** 刷新提交完成 */
	void refreshSubmit(List selectedList);
	/** 设置Adapter */
	void setAdapter(BaseRecyclerAdapter selectedAdapter, BaseRecyclerAdapter childAdapter, BaseRecyclerAdapter searchAdapter);
	/** 显示EmptyView */
	void showEmptyView();
	/** 显示搜索无结果View */
	void showSearchNoneView();
}
