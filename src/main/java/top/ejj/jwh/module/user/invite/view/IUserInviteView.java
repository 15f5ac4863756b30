/*
 * Contract between the invite screen and its presenter: the presenter supplies the title, the four
 * list adapters, the visibility states and the selection count, and reads back the typed search
 * text.
 */
package top.ejj.jwh.module.user.invite.view;

import com.base.adapter.BaseRecyclerAdapter;

import java.util.List;

import top.ejj.jwh.IBaseView;

public interface IUserInviteView extends IBaseView {

    void refreshTitle(String title);

    void setAdapter(BaseRecyclerAdapter adapter_selected, BaseRecyclerAdapter adapter_parent,
                    BaseRecyclerAdapter adapter_child, BaseRecyclerAdapter adapter_search);

    void refreshNullData(boolean isNullData);

    void refreshSearchVisible(boolean isSearch);

    void refreshSubmit(List list_selected);

    void scrollToPosition(int position);

    String getInputContent();

}
