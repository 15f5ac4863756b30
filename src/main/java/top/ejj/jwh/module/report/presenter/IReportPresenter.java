/*
 * Report screen presenter contract: form loading, type adapter setup, edit tracking, completeness
 * checks and submission for a chosen user.
 */
package top.ejj.jwh.module.report.presenter;

import android.text.TextWatcher;

import com.base.model.User;

public interface IReportPresenter {
    boolean isEdit();

    TextWatcher getTextWatcherContent();

    void setUser(User user);

    void initAdapter();

    void getFormData();

    void doSubmit();

    boolean checkComplete(boolean isNeedShowToast);
}
