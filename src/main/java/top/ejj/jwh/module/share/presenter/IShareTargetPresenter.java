/*
 * Contract for the share-target screen's presenter: it takes the list's request listener and the
 * payload to share, exposes the response listener, and submits the chosen targets.
 */
package top.ejj.jwh.module.share.presenter;

import org.json.JSONObject;

import top.ejj.jwh.module.user.list.interfaces.OnRequestListener;
import top.ejj.jwh.module.user.list.interfaces.OnResponseListener;

public interface IShareTargetPresenter {

    void setOnRequestListener(OnRequestListener onRequestListener);

    OnResponseListener getOnResponseListener();

    int getResultCode();

    void setJSONObject(JSONObject jsonObject);

    void initAdapter();

    void doSubmit();

}
