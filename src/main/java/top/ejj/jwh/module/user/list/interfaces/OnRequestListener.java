/*
 * Optional callbacks with empty defaults, so a subclass overrides only what it needs. They report
 * loaded UserLabel data, search results, or a failed load along with a reload callback.
 */
package top.ejj.jwh.module.user.list.interfaces;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;

import java.util.List;

import top.ejj.jwh.module.user.list.model.UserLabel;

public abstract class OnRequestListener {

    /**
     * 加载数据成功
     */
    public void onGetDataSuccess(List<UserLabel> list_data) {
    }

    public void loadFailure(NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
    }

    /**
     * 搜索数据成功
     */
    public void onSearchSuccess(List<UserLabel> list_data) {
    }

}
