/*
 * Singleton around LRecyclerView for pull-to-refresh and load-more lists. setStyle applies the
 * arrow, colors and footer texts. After a page arrives, loadComplete stops the refresh indicator
 * and switches the "no more" state using a page size of 10. loadFailure also stops the indicator,
 * then either shows a reload dialog or arms the footer's network-error reload, depending on
 * lastId.
 */
package top.ejj.jwh.utils;

import android.content.Context;

import com.base.BaseData;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.util.List;

import org.xutils.common.util.LogUtil;

import top.ejj.jwh.R;

/**
 * 上拉加载，下拉刷新模块
 */
public class RefreshLoadMoreHelper implements BaseData {

    public static RefreshLoadMoreHelper getInstance() {
        return RefreshLoadMoreHelper.HelperHolder.instance;
    }

    private RefreshLoadMoreHelper() {

    }

    /**
     * 设置上下拉刷新View的样式
     *
     * @param recyclerView recyclerView
     */
    public void setStyle(LRecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // The same color resources are used for the header and the footer.
        recyclerView.setHeaderViewColor(R.color.main_font, R.color.main_font, R.color.transparent);
        recyclerView.setFooterViewColor(R.color.main_font, R.color.main_font, R.color.transparent);
        // Footer hints in order: loading, end of list, and network error.
        recyclerView.setFooterViewHint(
                context.getString(R.string.list_footer_loading),
                context.getString(R.string.list_footer_end),
                context.getString(R.string.list_footer_network_error));
    }

    /**
     * 加载完成后调用
     *
     * @param activity     activity
     * @param recyclerView recyclerView
     * @param dataSource   数据源
     * @param <T>          数据类型
     */
    public <T> void loadComplete(BaseFrameActivity activity, LRecyclerView recyclerView, List<T> dataSource) {
        // For example, 10 items give hasMore true, so loading more stays possible; 7 items, an
        // empty list or no list give hasMore false, so the footer shows the end state.
        loadComplete(activity, recyclerView);
        boolean emptyResult;
        boolean hasMore;
        if (BaseUtils.isEmptyList(dataSource)) {
            emptyResult = true;
            hasMore = false;
        } else {
            emptyResult = false;
            // A page counts as full at 10 or more items.
            hasMore = dataSource.size() >= 10;
        }
        LogUtil.i("loadComplete emptyResult：" + emptyResult + " hasMore：" + hasMore);
        if (!emptyResult && hasMore) {
            // 数据不为空并且数据已填满一页
            refreshLoadMoreState(activity, recyclerView, true);
        } else {
            refreshLoadMoreState(activity, recyclerView, false);
        }
        loadComplete(activity, recyclerView);
    }

    public void loadComplete(BaseFrameActivity activity, LRecyclerView recyclerView) {
        LogUtil.i("loadComplete");

        // Ends the refresh animation; the count passed is 10.
        recyclerView.refreshComplete(10);
    }

    public void refreshLoadMoreState(BaseFrameActivity activity, LRecyclerView recyclerView, boolean hasMore) {
        LogUtil.i("refreshLoadMoreState：" + hasMore);
        // hasMore is inverted because LRecyclerView takes a "no more" flag.
        recyclerView.setNoMore(!hasMore);
    }

    public void loadFailure(String lastId, final BaseFrameActivity activity, LRecyclerView recyclerView, NetResponseInfo info, final NetRequestFailCallBack failCallBack) {
        LogUtil.e("loadFail");
        // 隐藏正在刷新动画及后续
        loadComplete(activity, recyclerView);
        // When BaseUtils.isLoadRefresh(lastId) holds, a reload dialog is shown. Otherwise the
        // footer's network-error reload calls failCallBack.onReload, which is why failCallBack is
        // declared final.
        if (BaseUtils.isLoadRefresh(lastId)) {
            DialogHelper.getInstance().showNetFailureReload(activity, info, failCallBack);
        } else {
            recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                @Override
                public void reload() {
                    failCallBack.onReload();
                }
            });
        }
    }

    private static class HelperHolder {
        private static final RefreshLoadMoreHelper instance = new RefreshLoadMoreHelper();
    }
}
