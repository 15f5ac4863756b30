/*
 * Lists the callbacks a list presenter uses to drive its screen: install the adapter, finish a
 * load, set whether more pages exist, report a failed load with its retry callback, and rebuild
 * the type tabs.
 */
package top.ejj.jwh.module.dynamic.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.dynamic.list.model.DynamicListType;

public interface IDynamicListView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);

    void refreshType(List<DynamicListType> dynamicListTypeList);

}
