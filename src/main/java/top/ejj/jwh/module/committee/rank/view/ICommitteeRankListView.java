package top.ejj.jwh.module.committee.rank.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.IBaseView;

/**
 * View contract for the committee rank list. The presenter drives loading, error, rank and
 * load-more state through these calls.
 */
public interface ICommitteeRankListView extends IBaseView {
    void setViewEnable(boolean enable);
    void refreshCity(CharSequence city, CharSequence rankText);
    void refreshCityArrow(int arrow);
    /**
     * The two flags are independent, so the "show all" and "no more" rows are shown or hidden
     * separately.
     */
    void refreshStateVisible(boolean isShowAll, boolean isNoMore);
    void refreshRank(CharSequence rankContent, CharSequence rankCityContent);
    void refreshRankVisible(boolean visible);
    void refreshLoadMoreState(boolean visible);
    void setAdapter(LRecyclerViewAdapter adapter);
    void loadSuccess();
    void loadFailure(String lastId, NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack);
}
