/*
 * Drives a committee ranking screen that pages a ranked list from the server, filters it by a city
 * picked from a server-supplied list, and shows a country and city rank header. The first-page
 * refresh and load-more both call getCommitteeRankList and end in refreshData. refreshData uses
 * lastId "0" to spot the first page, rebuilds the header and the visible rows, and stores the next
 * lastId and hasMore for loadMoreData. Fetched rows are kept in committeeList while the adapter
 * shows committeeDisplayList, which on a first page longer than ten rows holds only the first ten
 * until doShowAll copies the rest. initAdapter must run before any load, because refreshData and
 * doShowAll use the lists and adapter it creates.
 */
package top.ejj.jwh.module.committee.rank.presenter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnPickerActionListener;
import com.base.model.IPickerOption;
import com.base.utils.BaseUtils;
import com.base.utils.PickerHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Committee;
import top.ejj.jwh.module.committee.rank.adapter.CommitteeRankListRecyclerAdapter;
import top.ejj.jwh.module.committee.rank.model.Option;
import top.ejj.jwh.module.committee.rank.view.ICommitteeRankListView;
import top.ejj.jwh.utils.net.NetHelper;

public class CommitteeRankListPresenter implements ICommitteeRankListPresenter, BaseData
{
    /**
     * Row cap for a first page: when it brings more rows than this, only the first ten are shown
     * until doShowAll is called.
     */
    private final static int MAX_NUM_DISPLAY = 10;

    private ICommitteeRankListView committeeRankListView;
    private CommitteeRankListRecyclerAdapter committeeAdapter;

    /**
     * Every row fetched since the last first-page load, in server order.
     */
    private List<Committee> committeeList;
    /**
     * The rows the adapter shows, always an in-order prefix of committeeList, rebuilt on each load
     * and grown by doShowAll.
     */
    private List<Committee> committeeDisplayList;
    /**
     * City options from the latest response; the picker marks the selection in it and each request
     * sends the selected option. Replaced on every successful load.
     */
    private List<Option> cityList;

    /**
     * Paging cursor sent with each request; "0" means the first page and is replaced by the
     * response's lastId.
     */
    private String lastId;
    /**
     * Whether the last response reported another page; read by loadMoreData.
     */
    private boolean hasMore;

    public CommitteeRankListPresenter(ICommitteeRankListView committeeRankListView)
    {
        this.committeeRankListView = committeeRankListView;
    }

    @Override
    public void initAdapter()
    {
        BaseActivity activity = committeeRankListView.getBaseActivity();
        committeeList = new ArrayList<>();
        committeeDisplayList = new ArrayList<>();
        // The adapter is given the display list, and every later change to that list is followed
        // by a notify call on this adapter.
        committeeAdapter = new CommitteeRankListRecyclerAdapter(activity, committeeDisplayList);
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(committeeAdapter);
        // The inner adapter is handed its LRecyclerViewAdapter wrapper, and the wrapper is what
        // the view receives.
        committeeAdapter.setRvAdapter(rvAdapter);

        committeeRankListView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData()
    {
        // Input stays disabled until refreshData re-enables it after a successful response.
        committeeRankListView.setViewEnable(false);
        committeeRankListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData()
    {
        // Resetting the cursor makes the next response replace committeeList instead of appending
        // to it.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData()
    {
        // With no further page, no request is sent and the view is told to end its load-more
        // state.
        if (hasMore)
            loadData();
        else
            committeeRankListView.refreshLoadMoreState(false);
    }

    private void getData()
    {
        NetHelper.getInstance().getCommitteeRankList(committeeRankListView.getBaseActivity(),
                PickerHelper.getInstance().getSelectedOption(cityList), lastId,
                new NetRequestCallBack()
                {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
                    {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
                    {
                        // The failure handler receives the current cursor; reload calls getData
                        // again, which sends whatever lastId holds then.
                        committeeRankListView.loadFailure(lastId, responseInfo, new
                                NetRequestFailCallBack()
                                {
                                    @Override
                                    public void onReload()
                                    {
                                        getData();
                                    }
                                });
                    }
                }, null);
    }

    private void loadData()
    {
        // Used for pages after the first: lastId holds the cursor from the previous response, so
        // the returned rows are appended in refreshData.
        NetHelper.getInstance().getCommitteeRankList(committeeRankListView.getBaseActivity(),
                PickerHelper.getInstance().getSelectedOption(cityList),
                lastId, new NetRequestCallBack()
                {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
                    {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
                    {
                        committeeRankListView.loadFailure(lastId, responseInfo, new
                                NetRequestFailCallBack()
                                {
                                    @Override
                                    public void onReload()
                                    {
                                        loadData();
                                    }
                                });
                    }
                }, null);
    }

    /**
     * The first page clears and refills both lists. A load-more page is appended to the rows
     * fetched before, and all of them are shown.
     */
    private void refreshData(JSONObject dataObj)
    {
        LogUtil.i("refreshData");
        // Parsed before refreshCity runs below, which reads the selection from this new list.
        cityList = JSON.parseArray(dataObj.optString("cities"), Option.class);

        BaseActivity activity = committeeRankListView.getBaseActivity();
        committeeRankListView.refreshRankVisible(dataObj.optBoolean("isSelfCity"));
        // The rank text is formatted on its own first and then inserted into the title, so its
        // length is known for locating it.
        String rankContent = activity.getString(R.string.content_committee_rank_rank, dataObj.optString("countryRank"));
        SpannableString rank = new SpannableString(activity.getString(R.string.title_committee_rank_list_rank, rankContent));
        int end = rank.length();
        // Assumes the title format puts the rank text last: with a 12-character title and a
        // 4-character rank text the span covers indexes 8 to 12, enlarged 1.5 times and made bold.
        int start = end - rankContent.length();
        rank.setSpan(new RelativeSizeSpan(1.5f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rank.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Option city = JSON.parseObject(dataObj.optString("city"), Option.class);
        // Falls back to an empty name when the response has no city, so the city title is still
        // formatted.
        String cityName = "";
        if (city != null)
            cityName = city.getName();
        rankContent = activity.getString(R.string.content_committee_rank_rank, dataObj.optString("cityRank"));
        String rankCity = activity.getString(R.string.title_committee_rank_list_rank_city, cityName, rankContent);
        committeeRankListView.refreshRank(rank, rankCity);

        refreshCity();

        // Must be read before lastId is overwritten with the next cursor on the following line.
        boolean isFirstPage = "0".equals(lastId);
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        if (isFirstPage)
            committeeList.clear();
        // The display list is always rebuilt from committeeList, so a load-more page shows every
        // row fetched so far.
        committeeDisplayList.clear();
        List<Committee> committeeListTemp = JSON.parseArray(dataObj.optString("committeeRank"), Committee.class);
        if (!BaseUtils.isEmptyList(committeeListTemp))
            committeeList.addAll(committeeListTemp);
        // Only a first page is cut: a first page of 25 rows shows rows 0 to 9, while a load-more
        // bringing the total to 35 shows all 35.
        boolean isMoreThanMax = isFirstPage && BaseUtils.getListSize(committeeList) > MAX_NUM_DISPLAY;
        if (isMoreThanMax)
            while (BaseUtils.getListSize(committeeDisplayList) < MAX_NUM_DISPLAY)
                committeeDisplayList.add(committeeList.get(BaseUtils.getListSize(committeeDisplayList)));
        else
            committeeDisplayList.addAll(committeeList);
        committeeAdapter.notifyDataSetChanged();

        // The first flag is true exactly when rows are held back.
        committeeRankListView.refreshStateVisible(isMoreThanMax, false);

        committeeRankListView.loadSuccess();
        committeeRankListView.setViewEnable(true);
    }

    private void refreshCity()
    {
        IPickerOption city = PickerHelper.getInstance().getSelectedOption(cityList);
        String cityContent = null;
        if (city != null)
            cityContent = city.getName();
        String cityTitle = committeeRankListView.getBaseActivity().getString
                (R.string.title_committee_rank_list_top, cityContent);
        committeeRankListView.refreshCity(cityTitle, cityContent);
    }

    @Override
    public void doCity()
    {
        BaseActivity activity = committeeRankListView.getBaseActivity();
        String title = activity.getString(R.string.title_committee_rank_list_city_select);
        String errorTips = activity.getString(R.string.tips_committee_rank_list_city_select_error);
        // The picker arrow points up while the picker is open and down once it is dismissed.
        PickerHelper.getInstance().showPickerOption(activity, title, errorTips,
                cityList, new OnPickerActionListener()
                {
                    @Override
                    public void onShow()
                    {
                        super.onShow();
                        committeeRankListView.refreshCityArrow(R.mipmap.icon_up_gray);
                    }

                    @Override
                    public void onDismiss()
                    {
                        super.onDismiss();
                        committeeRankListView.refreshCityArrow(R.mipmap.icon_down_gray);
                    }

                    @Override
                    public void onPickerSelected(int currentIndex)
                    {
                        super.onPickerSelected(currentIndex);
                        // Marks the choice in cityList so the reload's request sends this city;
                        // the city title updates before the response arrives.
                        PickerHelper.getInstance().setSelected(cityList, currentIndex);
                        refreshCity();
                        // Reloads from the first page, since autoRefreshData resets lastId through
                        // downRefreshData.
                        autoRefreshData();
                    }
                });
    }

    @Override
    public void doShowAll()
    {
        // Appends the rest of committeeList after the shown prefix and notifies just that range:
        // with 10 of 25 shown, rows 10 to 24 are added and notifyItemRangeInserted(10, 15) is
        // sent. With everything already shown the range is empty.
        int initialSize = BaseUtils.getListSize(committeeDisplayList);
        int total = BaseUtils.getListSize(committeeList);
        while (BaseUtils.getListSize(committeeDisplayList) < total)
            committeeDisplayList.add(committeeList.get(BaseUtils.getListSize(committeeDisplayList)));
        committeeAdapter.notifyItemRangeInserted(initialSize, total - initialSize);
        // Flags are the reverse of a truncated first page, since no rows are held back any more.
        committeeRankListView.refreshStateVisible(false, true);
    }
}
