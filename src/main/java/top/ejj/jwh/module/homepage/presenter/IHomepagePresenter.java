/*
 * Operations the homepage fragment calls on its presenter; initAdapter comes first, after which
 * refreshes, paging, community switching and publishing may follow.
 */
package top.ejj.jwh.module.homepage.presenter;

import android.content.Intent;

import java.util.List;

import top.ejj.jwh.module.dynamic.model.Dynamic;

/**
 * @ClassName IHomepagePresenter
 */
public interface IHomepagePresenter {
	List<Dynamic> getDynamicList();

    void onActivityResult(int requestCode, int resultCode, Intent data);

	void initAdapter();

	void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

	void doCommunity();

	void doPublish();
}
