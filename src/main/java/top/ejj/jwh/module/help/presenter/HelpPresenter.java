/*
 * Presenter for the help screen that keeps the view passed in and, on doFeedback, opens the
 * feedback publishing screen from that view's activity.
 */
package top.ejj.jwh.module.help.presenter;

import top.ejj.jwh.module.feedback.publish.view.FeedbackPublishActivity;
import top.ejj.jwh.module.help.view.IHelpView;

public class HelpPresenter implements IHelpPresenter {
    private IHelpView helpView;

    public HelpPresenter(IHelpView helpView) {
        this.helpView = helpView;
    }

    @Override
    public void doFeedback() {
        FeedbackPublishActivity.startActivity(helpView.getBaseActivity());
    }
}
