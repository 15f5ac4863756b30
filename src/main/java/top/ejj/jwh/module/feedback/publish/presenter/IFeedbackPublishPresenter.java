/*
 * Calls the feedback publish screen makes on its presenter: setup, loading the form, validation,
 * publishing and whether the form has been edited.
 */
package top.ejj.jwh.module.feedback.publish.presenter;

import android.content.Intent;

public interface IFeedbackPublishPresenter {

    boolean isEdit();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void initAdapter();
    void getFormData();

    void doPublish();

    boolean checkComplete(boolean isNeedShowToast);
}
