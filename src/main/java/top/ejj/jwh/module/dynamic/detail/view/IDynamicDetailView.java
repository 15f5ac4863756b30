/*
 * Declares everything the dynamic-detail screen renders for its presenter. That covers adapters
 * for votes, media and the reply list, and a refresh call for each part of a dynamic: user,
 * counts, body, share, rating, like, poll and the per-type sections. It also reports the outcomes
 * of loading, paging and sending a reply. The three LABEL_ constants are layout resource ids of
 * label views, held as interface constants so implementers and callers share them.
 */
package top.ejj.jwh.module.dynamic.detail.view;

import com.base.model.User;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.R;
import top.ejj.jwh.adapter.MediaListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.detail.adapter.DynamicVoteListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.model.DynamicPoll;
import top.ejj.jwh.module.dynamic.reply.model.Reply;

public interface IDynamicDetailView extends IBaseView {

    int LABEL_SHARE = R.id.layout_share_label;
    int LABEL_RATING = R.id.layout_rating_label;
    int LABEL_LIKE = R.id.layout_like_label;

    void setVoteAdapter(DynamicVoteListRecyclerAdapter adapter);

    void setMediaAdapter(MediaListRecyclerAdapter adapter);

    void setAdapter(LRecyclerViewAdapter adapter);

    void refreshUser(User user);

    void refreshCountView(Dynamic dynamic);

    void refreshTitle(int titleId);

    void refreshBody(Dynamic dynamic);

    void refreshLabel(int labelId);

    void refreshShare(Dynamic dynamic);

    void refreshRating(Dynamic dynamic);

    void refreshLike(Dynamic dynamic);

    void refreshReplyInput(Reply reply);

    void refreshNullData(boolean isNullData);

    void loadSuccess();

    /**
     * lastId is passed along with the failure so the view knows which load failed; the callback's
     * onReload repeats that request.
     */
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);

    /**
     * false tells the view that no further page will be requested.
     */
    void refreshLoadMoreState(boolean hasMore);

    void doSelectedVote(DynamicPoll.Option option);

    void refreshFinishState(Dynamic dynamic);

    void refreshPollVote(Dynamic dynamic);

    void refreshPoll(Dynamic dynamic);

    void refreshIdle(Dynamic dynamic);

    void refreshBuy(Dynamic dynamic);

    void refreshHelp(Dynamic dynamic);

    void refreshSolve(Dynamic dynamic);

    void refreshSay(Dynamic dynamic);

    void doSendReplySuccess();

    void refreshBuyJoin(Dynamic dynamic);
}
