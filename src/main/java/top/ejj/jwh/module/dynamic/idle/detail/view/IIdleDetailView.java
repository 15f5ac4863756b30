/*
 * Declares the callbacks through which a detail screen receives a dynamic's collect, house,
 * parking and body data, its user, reply paging, reply input, tags and load outcome; all members
 * are abstract, so any behaviour, call order or threading comes from implementers and callers.
 */
package top.ejj.jwh.module.dynamic.idle.detail.view;

import com.base.model.User;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.dynamic.adapter.TagListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.model.DynamicTag;
import top.ejj.jwh.module.dynamic.reply.model.Reply;

public interface IIdleDetailView extends IBaseView{

    public void refreshCollect(Dynamic dynamic);

    public void refreshHouse(Dynamic dynamic);

    public void refreshParking(Dynamic dynamic);

    public void refreshBody(Dynamic dynamic);

    public void refreshUser(User user);

    public void refreshLoadMoreState(boolean hasMore);

    /**
     * The reply list adapter and the tag adapter are handed in separately, so each list gets its
     * own adapter.
     */
    public void setAdapter(LRecyclerViewAdapter adapter);

    public void refreshReplyInput(Reply reply);

    public void doSendReplySuccess();

    public void refreshTitle(int title);

    public void refreshTag(List<DynamicTag> datas);

    public void setTagAdapter(TagListRecyclerAdapter adapter);

    public void loadSuccess();

    /**
     * Carries the lastId string along with the response info and failure callback.
     */
    public void loadFailure(String lastId, NetResponseInfo info, NetRequestFailCallBack callBack);

    void refreshNullData(boolean isNull);
}
