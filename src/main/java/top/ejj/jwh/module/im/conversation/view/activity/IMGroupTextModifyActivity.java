/*
 * Lets the user edit one text property of a group (its board, summary or name), chosen by an
 * integer tag in the launch bundle. The tag picks the title, the hint (board only) and which
 * update request the done button sends. A positive limit caps the text length and is shown in a
 * counter. A text watcher compares the current text with the original and enables the done button
 * only when they differ. On a successful update the new text goes back to the caller under the
 * tag's result key and the screen closes.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupTextModifyActivity extends BaseActivity {

    private static final String TAG = IMGroupTextModifyActivity.class.getSimpleName();

    /**
     * Result-bundle keys the caller reads after RESULT_OK, one per tag; the result bundle is
     * stored under the "Bundle" extra.
     */
    public static final String KEY_UPDATE_GROUP_BOARD = "key_update_group_board";
    public static final String KEY_UPDATE_GROUP_SUMMARY = "key_update_group_summary";
    public static final String KEY_UPDATE_GROUP_NAME = "key_update_group_name";

    /**
     * Tag values; a value outside these leaves the title empty and gives the done button no
     * action.
     */
    public static final int TAG_TEXT_MODIFY_BOARD = 0;
    public static final int TAG_TEXT_MODIFY_SUMMARY = 1;
    public static final int TAG_TEXT_MODIFY_NAME = 2;

    private static final String KEY_MODIFY_TAG = "key_modify_tag";
    private static final String KEY_MODIFY_LIMIT = "key_modify_limit";
    private static final String KEY_MODIFY_TEXT = "key_modify_text";
    private static final String KEY_UPDATE_GROUP_ID = "key_update_group_id";

    private TextView right_1;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content_tips)
    TextView tvContentTips;
    int tag;
    /**
     * Maximum text length; zero or less means no cap and only a plain character count.
     */
    int limit;
    /**
     * Current edited text, kept up to date by the text watcher.
     */
    String text = "";
    /**
     * The original text, kept to decide whether anything has changed.
     */
    String tempText = "";
    String groupId;

    /**
     * tag should be one of the TAG_TEXT_MODIFY_* values, limit is the maximum length, and text is
     * the current value to edit.
     */
    public static void startActivity(BaseFrameActivity activity, String groupId, int tag, int limit, String text, int requestCode) {
        Intent intent = new Intent(activity, IMGroupTextModifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MODIFY_TAG, tag);
        bundle.putInt(KEY_MODIFY_LIMIT, limit);
        bundle.putString(KEY_MODIFY_TEXT, text);
        bundle.putString(KEY_UPDATE_GROUP_ID, groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_info_change);

        String titleActivity = "";
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        ButterKnife.bind(activity);
        // Read before initView and setListener run, because both branch on tag and the listener
        // setup uses limit.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                tag = bundle.getInt(KEY_MODIFY_TAG);
                limit = bundle.getInt(KEY_MODIFY_LIMIT);
                text = bundle.getString(KEY_MODIFY_TEXT);
                tempText = bundle.getString(KEY_MODIFY_TEXT);
                groupId = bundle.getString(KEY_UPDATE_GROUP_ID);

                switch (tag) {
                    case TAG_TEXT_MODIFY_BOARD: {
                        titleActivity = getString(R.string.im_group_board_text);
                        break;
                    }
                    case TAG_TEXT_MODIFY_SUMMARY: {
                        titleActivity = getString(R.string.im_group_summary_text);
                        break;
                    }
                    case TAG_TEXT_MODIFY_NAME: {
                        titleActivity = getString(R.string.im_group_name_text);
                        break;
                    }
                }
                super.setTitleText(titleActivity);
            }
        }


        initView();
        setListener();
        initData();
    }

    private void initView() {
        right_1 = super.getRight1();
        right_1.setText(getString(R.string.complete));

        switch (tag) {
            case TAG_TEXT_MODIFY_BOARD: {
                etContent.setHint(getString(R.string.im_group_board_content_edit));
                break;
            }
        }

    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (tag) {
                    case TAG_TEXT_MODIFY_BOARD: {
                        doCommitBoard();
                        break;
                    }
                    case TAG_TEXT_MODIFY_SUMMARY: {
                        doCommitSummary();
                        break;
                    }
                    case TAG_TEXT_MODIFY_NAME: {
                        doCommitName();
                        break;
                    }
                }
            }
        });

        // Fills the counter from the field's current content; setEditTextLimitListener then loads
        // the text and triggers the watcher.
        refreshEditTextLimitTips(tvContentTips, etContent, limit);
        setEditTextLimitListener(etContent, tvContentTips, limit);
    }

    private void doCommitName() {
        // Empty input only shows a notice and sends no request.
        if (!BaseUtils.isEmptyString(etContent.getText().toString())) {
            // The field is disabled while the request is in flight and is re-enabled on both
            // success and failure.
            etContent.setEnabled(false);
            NetHelper.getInstance().updateIMGroupName(activity, groupId, etContent.getText().toString(), new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    etContent.setEnabled(true);
                    ToastHelper.getInstance().showShort(getString(R.string.im_group_info_update_success));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Read from the field when the reply arrives; the field is disabled meanwhile,
                    // so this is the text that was sent.
                    bundle.putString(KEY_UPDATE_GROUP_NAME, etContent.getText().toString());
                    intent.putExtra("Bundle", bundle);
                    setResult(RESULT_OK, intent);  // Hand the new text back to the caller.
                    IMGroupTextModifyActivity.this.finish();
                }
                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    etContent.setEnabled(true);
                }
            }, null);
        } else {
            ToastHelper.getInstance().showShort(getString(R.string.im_group_info_modify_notice));
        }
    }

    private void doCommitSummary() {
        // Same flow as doCommitName, differing only in the request and the result key.
        if (!BaseUtils.isEmptyString(etContent.getText().toString())) {
            etContent.setEnabled(false);
            NetHelper.getInstance().updateIMGroupSummary(activity, groupId, etContent.getText().toString(), new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    etContent.setEnabled(true);
                    ToastHelper.getInstance().showShort(getString(R.string.im_group_info_update_success));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_UPDATE_GROUP_SUMMARY, etContent.getText().toString());
                    intent.putExtra("Bundle", bundle);
                    setResult(RESULT_OK, intent);  // Hand the new text back to the caller.
                    IMGroupTextModifyActivity.this.finish();
                }
                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    etContent.setEnabled(true);
                }
            }, null);
        } else {
            ToastHelper.getInstance().showShort(getString(R.string.im_group_info_modify_notice));
        }
    }

    private void doCommitBoard() {
        // Same flow again for the board; changes to one of the three commit methods need matching
        // changes in the other two.
        if (!BaseUtils.isEmptyString(etContent.getText().toString())) {
            etContent.setEnabled(false);
            NetHelper.getInstance().updateIMGroupBoard(activity, groupId, etContent.getText().toString(), new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    etContent.setEnabled(true);
                    ToastHelper.getInstance().showShort(getString(R.string.im_group_info_update_success));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_UPDATE_GROUP_BOARD, etContent.getText().toString());
                    intent.putExtra("Bundle", bundle);
                    setResult(RESULT_OK, intent);  // Hand the new text back to the caller.
                    IMGroupTextModifyActivity.this.finish();
                }
                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    etContent.setEnabled(true);
                }
            }, null);
        } else {
            ToastHelper.getInstance().showShort(getString(R.string.im_group_info_modify_notice));
        }
    }

    private void initData() {
    }

    private void setEditTextLimitListener(final EditText editText, final TextView tv_tips, final int maxLength) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text = s.toString();
                if (maxLength > 0) {
                    // Example: with a limit of 20, pasting up to 25 characters replaces the
                    // content with the first 20 and puts the cursor at the end; that setText
                    // re-enters this method with the trimmed text.
                    if (s.length() > maxLength) {
                        text = s.toString();
                        editText.setText(s.subSequence(0, maxLength));
                        editText.setSelection(editText.length());
                    }
                }
                refreshEditTextLimitTips(tv_tips, editText, maxLength);

                // Done stays disabled when both the field and the original are empty, or when the
                // text equals the original. For example, with original "abc", typing "abcd"
                // enables it and deleting back to "abc" disables it again.
                if ((BaseUtils.isEmptyString(s) && BaseUtils.isEmptyString(tempText)) || text.equals(tempText)) {
                    right_1.setEnabled(false);
                } else {
                    right_1.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Set after the watcher is attached so the watcher runs once. The counter then shows the
        // starting length, and because the text equals the original, done starts disabled.
        etContent.setText(text);
        etContent.setSelection(text.length());
    }

    /**
     * With a limit, the counter uses tips_limit formatted with the current and maximum lengths,
     * such as 5 and 20; without one it shows only the length.
     */
    private void refreshEditTextLimitTips(TextView tv_tips, EditText editText, int maxLength) {
        int length = editText.length();
        if (maxLength > 0) {
            tv_tips.setText(getString(R.string.tips_limit, String.valueOf(length), String.valueOf(maxLength)));
        } else {
            tv_tips.setText(String.valueOf(length));
        }
        // Hidden only when there is no limit and the field is empty; INVISIBLE keeps the view's
        // layout space.
        tv_tips.setVisibility(maxLength > 0 || length > 0 ? View.VISIBLE : View.INVISIBLE);
    }

}
