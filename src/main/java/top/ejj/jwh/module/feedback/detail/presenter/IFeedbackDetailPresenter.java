/*
 * Operations the feedback detail screen calls on its presenter: reading and setting the shown
 * feedback, setting up adapters, refreshing, paging and sending replies.
 */
package top.ejj.jwh.module.feedback.detail.presenter;

import top.ejj.jwh.module.feedback.interfaces.OnFeedbackActionListener;
import top.ejj.jwh.module.feedback.model.Feedback;

public interface IFeedbackDetailPresenter {

    boolean isEdit();

    Feedback getFeedback();

    void setFeedback(Feedback feedback);

    OnFeedbackActionListener getOnFeedbackActionListener();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void doSendReply(String body);

}
