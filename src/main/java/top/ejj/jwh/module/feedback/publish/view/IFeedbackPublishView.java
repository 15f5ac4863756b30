/*
 * Contract of the feedback publish screen: it signals loaded form data, toggles input and
 * publishing, applies the text limit and hint, and exposes the typed text and picked media.
 */
package top.ejj.jwh.module.feedback.publish.view;

import com.base.model.MFile;

import java.util.List;

import top.ejj.jwh.IBaseView;

public interface IFeedbackPublishView extends IBaseView {
    void setViewEnable(boolean isEnable);

    void onGetFormDataSuccess();

    void refreshContent(int maxLength, String inputHint);

    void refreshPublishEnable(boolean isEnable);

    boolean isVisibleContent();

    boolean isVisibleMedia();

    String getContentString();

    List<MFile> getMediaList();
}
