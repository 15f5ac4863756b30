/*
 * Callbacks HomepagePresenter uses to update the homepage screen: installing the list adapter,
 * ending a load with success, failure or a has-more flag, toggling the empty state and showing the
 * community title.
 */
package top.ejj.jwh.module.homepage.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.model.Community;

/**
 * @ClassName IHomepageView
 */
public interface IHomepageView extends IBaseView {
	void setAdapter(LRecyclerViewAdapter adapter);

	void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

	void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);

	void refreshNullData();

	void refreshCommunity(List<Community> communityList);
}
