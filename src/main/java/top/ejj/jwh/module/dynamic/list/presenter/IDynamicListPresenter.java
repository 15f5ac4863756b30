/*
 * Declares what a feed list screen asks of its presenter: forwarding activity results, setting and
 * choosing list types, building the adapter, and refreshing or paging the data.
 */
package top.ejj.jwh.module.dynamic.list.presenter;

import android.content.Intent;

import java.util.List;

import top.ejj.jwh.module.dynamic.list.model.DynamicListType;

public interface IDynamicListPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setDynamicListTypeList(List<DynamicListType> dynamicListTypeList);

    void setListType(int position);

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();
}
