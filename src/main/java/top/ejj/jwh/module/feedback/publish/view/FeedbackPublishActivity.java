/*
 * Screen for writing and publishing a feedback entry with text and a grid of picked images. The
 * activity is the view for two presenters: FeedbackPublishPresenter loads form data and publishes,
 * and MediaPickerPresenter manages the image list. When form data loads, the activity starts the
 * media picker. Each text edit or media change asks the publish presenter to recheck completeness,
 * and the presenter then turns the title-bar publish button on or off. The typed text and the
 * picked media are exposed through getContentString and getMediaList.
 */
package top.ejj.jwh.module.feedback.publish.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.feedback.publish.presenter.FeedbackPublishPresenter;
import top.ejj.jwh.module.feedback.publish.presenter.IFeedbackPublishPresenter;
import top.ejj.jwh.module.media.picker.adapter.MediaPickerRecyclerAdapter;
import top.ejj.jwh.module.media.picker.presenter.IMediaPickerPresenter;
import top.ejj.jwh.module.media.picker.presenter.MediaPickerPresenter;
import top.ejj.jwh.module.media.picker.view.IMediaPickerView;

public class FeedbackPublishActivity extends BaseActivity implements IFeedbackPublishView, IMediaPickerView {
    private IFeedbackPublishPresenter feedbackPublishPresenter;
    private IMediaPickerPresenter mediaPickerPresenter;
    /**
     * Title bar's right action, reused as the publish button; it starts disabled in initView and
     * is then changed only through refreshPublishEnable.
     */
    private TextView right_1;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_content_tips)
    TextView tv_content_tips;
    @BindView(R.id.rv_img_content)
    RecyclerView rv_img_content;

    /**
     * Launches this screen with no extras; the text limit and hint come later through
     * refreshContent.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, FeedbackPublishActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initView,
        // which uses rv_img_content.
        super.setContentView(R.layout.activity_feedback_publish);
        super.setTitleText(getString(R.string.title_activity_feedback_publish));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // Passes finishEdit true if either the text or the media list reports edits.
        finishEdit(feedbackPublishPresenter.isEdit() || mediaPickerPresenter.isEdit());
    }

    @Override
    protected void onDestroy() {
        // Releases the media picker before the base activity is torn down.
        mediaPickerPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both presenters, media picker first; no request code is filtered
        // here.
        mediaPickerPresenter.onActivityResult(requestCode, resultCode, data);
        feedbackPublishPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.publish);
        // Publishing stays off until a completeness check turns it on through
        // refreshPublishEnable.
        right_1.setEnabled(false);
        setMediaRecyclerView(rv_img_content);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter field is read at click time, so this listener can be attached
                // before initData creates it.
                feedbackPublishPresenter.doPublish();
            }
        });

        BaseUtils.setEditTextSlidingConflict(edt_content);
    }

    private void initData() {
        // Created before the publish presenter because onGetFormDataSuccess and getMediaList
        // dereference it, so these view callbacks find it set.
        mediaPickerPresenter = new MediaPickerPresenter(this);
        feedbackPublishPresenter = new FeedbackPublishPresenter(this);
        feedbackPublishPresenter.initAdapter();
        feedbackPublishPresenter.getFormData();
    }

    private void setMediaRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // Three-column vertical grid for the picked images.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        // A transparent divider leaves gaps between cells without drawing a line; its width and
        // height are the small spacing dimensions scaled by SizeUtils.
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(getResDimension(R.dimen.horizontal_space_small)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_small)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    /**
     * On every change the watcher rechecks completeness, refreshes the counter and truncates
     * over-long text; a maxLength of zero or less turns truncation off, and a tipsRes of zero or
     * less suppresses the toast.
     */
    private void setEditTextLimitListener(EditText editText, final TextView tv_tips, final int maxLength, final int tipsRes) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                feedbackPublishPresenter.checkComplete(false);
                if (tv_tips != null) {
                    refreshEditTextLimitTips(tv_tips, editText, maxLength);
                }
                if (maxLength > 0) {
                    // Example with maxLength 200: pasting until the text holds 250 characters
                    // shows the toast and keeps the first 200. That setText fires onTextChanged
                    // again, but 200 is not above 200, so it stops after one pass.
                    if (s.length() > maxLength) {
                        if (tipsRes > 0) {
                            ToastHelper.getInstance().showShort(getString(tipsRes, String.valueOf(maxLength)));
                        }
                        // 截取字符串避免粘贴超出限制字数的文本
                        editText.setText(s.subSequence(0, maxLength));
                        // Puts the cursor after the last kept character.
                        editText.setSelection(editText.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据maxLength和当前输入长度刷新限制提示文本
     */
    private void refreshEditTextLimitTips(TextView tv_tips, EditText editText, int maxLength) {
        // Example: with maxLength 200 and 12 characters typed, tips_limit is formatted with "12"
        // and "200"; without a limit only the count is shown.
        int length = editText.length();
        if (maxLength > 0) {
            tv_tips.setText(getString(R.string.tips_limit, String.valueOf(length), String.valueOf(maxLength)));
        } else {
            tv_tips.setText(String.valueOf(length));
        }
        // INVISIBLE rather than GONE keeps the tip's space in the layout; the tip hides only when
        // there is neither a limit nor any text.
        tv_tips.setVisibility((maxLength <= 0 && length <= 0) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setDragListener(ItemTouchHelper itemTouchHelper) {
        // Enables dragging in the image grid through the picker's touch helper.
        itemTouchHelper.attachToRecyclerView(rv_img_content);
    }

    @Override
    public void setMediaPickerAdapter(MediaPickerRecyclerAdapter adapter) {
        rv_img_content.setAdapter(adapter);
    }

    @Override
    public void onMediaListChange() {
        feedbackPublishPresenter.checkComplete(false);
    }

    @Override
    public void onGetFormDataSuccess() {
        // The media picker is initialised here, after form data loads, not in initData.
        mediaPickerPresenter.initData();
    }

    @Override
    public void setViewEnable(boolean isEnable) {
        // Only the text field is toggled; the image grid and the publish button are left as they
        // are.
        edt_content.setEnabled(isEnable);
    }

    @Override
    public void refreshContent(int maxLength, String inputHint) {
        edt_content.setHint(inputHint);
        refreshEditTextLimitTips(tv_content_tips, edt_content, maxLength);
        // The watcher is attached only here, after the limit is known, so it enforces this
        // maxLength.
        setEditTextLimitListener(edt_content, tv_content_tips, maxLength, R.string.tips_error_data_content_limit);
    }

    @Override
    public void refreshPublishEnable(boolean isEnable) {
        right_1.setEnabled(isEnable);
    }

    @Override
    public boolean isVisibleContent() {
        // This screen always shows both the text field and the image grid.
        return true;
    }

    @Override
    public boolean isVisibleMedia() {
        return true;
    }

    @Override
    public String getContentString() {
        // Returns the text exactly as typed, without trimming.
        return edt_content.getText().toString();
    }

    @Override
    public List<MFile> getMediaList() {
        return mediaPickerPresenter.getMediaList();
    }
}
