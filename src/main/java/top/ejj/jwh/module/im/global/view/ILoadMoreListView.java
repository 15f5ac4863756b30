package top.ejj.jwh.module.im.global.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.IBaseView;

/**
 * IListView 加载更多的列表
 */
public interface ILoadMoreListView extends IBaseView {
    /**
     * 设置adapter
     *
     * @param lRecyclerViewAdapter 用于加载的adapter
     */
    void setAdapter(LRecyclerViewAdapter lRecyclerViewAdapter);

    /**
     * 获取数据失败
     *
     * @param errorMsg        错误信息
     * @param responseInfo    响应信息
     * @param requestCallBack 请求的回调
     */
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack requestCallBack);

    /**
     * 刷新加载更多
     */
    void refreshLoadMoreState(boolean isCanLoadMore);

    /**
     * 加载成功
     */
    void loadSuccess();


}
