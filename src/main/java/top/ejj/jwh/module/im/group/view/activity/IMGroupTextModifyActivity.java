/*
 * Edits one text field of an IM group (its board, summary or name, chosen by an integer tag) and
 * returns the saved value to the caller. startActivity packs the tag, length limit, starting text
 * and both ids into a nested "Bundle" extra. onCreate unpacks that bundle and sets the title, and
 * the "complete" button dispatches on the same tag to one of three commit methods. Each commit
 * disables the editor while its NetHelper request runs, re-enables it on either outcome, and on
 * success puts the edited text under a per-field key in the result and finishes. A text watcher
 * shares the text and tempText fields to cut over-long input and to enable the button only when
 * the text differs from the starting value.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.app.Activity;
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

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupTextModifyActivity extends BaseActivity {

  /**
   * Keys for the nested bundle; startActivity writes them and onCreate reads them back, so both
   * sides must use the same names.
   */
  private static final String KEY_MODIFY_TAG = "key_modify_tag";
  private static final String KEY_MODIFY_LIMIT = "key_modify_limit";
  private static final String KEY_MODIFY_TEXT = "key_modify_text";
  private static final String KEY_UPDATE_GROUP_ID = "key_update_group_id";
  private static final String KEY_UPDATE_IM_ID = "key_update_im_id";

  private static final String TAG = IMGroupTextModifyActivity.class.getSimpleName();
  /**
   * Tag values select the title, the hint and the commit method; any other value leaves the title
   * empty and makes the button do nothing.
   */
  public static final int TAG_TEXT_MODIFY_BOARD = 0;
  public static final int TAG_TEXT_MODIFY_SUMMARY = 1;
  public static final int TAG_TEXT_MODIFY_NAME = 2;
  /**
   * Result keys; each commit method fills only the key for its own field.
   */
  public static final String KEY_UPDATE_GROUP_BOARD = "key_update_group_board";
  public static final String KEY_UPDATE_GROUP_SUMMARY = "key_update_group_summary";
  public static final String KEY_UPDATE_GROUP_NAME = "key_update_group_name";
  @BindView(R.id.et_content) EditText etContent;
  @BindView(R.id.tv_content_tips) TextView tvContentTips;
  String groupId;
  String rongIMId;
  /**
   * text follows the editor's current content and tempText keeps the starting value to compare
   * against; onCreate overwrites both from the bundle.
   */
  String text = "";
  String tempText = "";
  int tag;
  int limit;
  private TextView right_1;

  /**
   * The caller receives the result in onActivityResult under requestCode; a limit of 0 or less
   * turns off truncation and shows a plain length counter.
   */
  public static void startActivity(BaseFrameActivity activity, String groupId,
      String rongyunId, int tag, int limit, String text, int requestCode) {
    Intent intent = new Intent(activity, IMGroupTextModifyActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt(KEY_MODIFY_TAG, tag);
    bundle.putInt(KEY_MODIFY_LIMIT, limit);
    bundle.putString(KEY_MODIFY_TEXT, text);
    bundle.putString(KEY_UPDATE_GROUP_ID, groupId);
    bundle.putString(KEY_UPDATE_IM_ID, rongyunId);
    intent.putExtra("Bundle", bundle);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.im_activity_group_info_change);
    super.setLeft1Visibility(true);
    super.setRight1Visibility(true);
    // Binding must happen before initView and setListener touch etContent and tvContentTips.
    ButterKnife.bind(activity);
    // Without the bundle, tag and limit stay 0, so the screen acts as the board editor with no
    // length limit and no title set.
    if (getIntent() != null) {
      Bundle bundle = getIntent().getBundleExtra("Bundle");
      if (bundle != null) {
        tag = bundle.getInt(KEY_MODIFY_TAG);
        limit = bundle.getInt(KEY_MODIFY_LIMIT);
        text = bundle.getString(KEY_MODIFY_TEXT);
        tempText = bundle.getString(KEY_MODIFY_TEXT);
        groupId = bundle.getString(KEY_UPDATE_GROUP_ID);
        rongIMId = bundle.getString(KEY_UPDATE_IM_ID);
        String title = "";
        switch (tag) {
          case TAG_TEXT_MODIFY_BOARD:
            title = getString(R.string.im_group_board_text);
            break;
          case TAG_TEXT_MODIFY_SUMMARY:
            title = getString(R.string.im_group_summary_text);
            break;
          case TAG_TEXT_MODIFY_NAME:
            title = getString(R.string.im_group_name_text);
            break;
        }
        super.setTitleText(title);
      }
    }
    // Order matters: initView fetches right_1, which setListener then uses, and setListener ends
    // by loading the starting text through the watcher.
    initView();
    setListener();
    initData();
  }

  private void initView() {
    right_1 = getRight1();
    right_1.setText(getString(R.string.complete));
    // Only the board gets its own hint; the summary and name editors keep whatever hint the editor
    // already has.
    switch (tag) {
      case TAG_TEXT_MODIFY_BOARD:
        etContent.setHint(getString(R.string.im_group_board_content_edit));
        break;
      case TAG_TEXT_MODIFY_SUMMARY:
        break;
    }
  }

  private void setListener() {
    right_1.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        switch (tag) {
          case TAG_TEXT_MODIFY_BOARD:
            doCommitBoard();
            break;
          case TAG_TEXT_MODIFY_SUMMARY:
            doCommitSummary();
            break;
          case TAG_TEXT_MODIFY_NAME:
            doCommitName();
            break;
        }
      }
    });
    // Shows the counter once before the watcher exists; the setText at the end of
    // setEditTextLimitListener refreshes it again through the watcher.
    refreshEditTextLimitTips(tvContentTips, etContent, limit);
    setEditTextLimitListener(etContent, tvContentTips, limit);
  }

  /**
   * Blank input only shows a notice and sends nothing. On success the editor text is read again
   * for the result, and it still equals the sent value because the editor stays disabled while the
   * request is in flight.
   */
  private void doCommitName() {
    if (!BaseUtils.isEmptyString(etContent.getText().toString())) {
      etContent.setEnabled(false);
      NetHelper.getInstance().updateIMGroupName(activity, groupId, etContent.getText().toString(), new
          NetRequestCallBack() {
            @Override public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo
                responseInfo) {
              etContent.setEnabled(true);
              ToastHelper.getInstance().showShort(getString(R.string.im_group_info_update_success));
              Intent intent = new Intent();
              Bundle bundle = new Bundle();
              bundle.putString(KEY_UPDATE_GROUP_NAME, etContent.getText().toString());
              intent.putExtra("Bundle", bundle);
              setResult(Activity.RESULT_OK, intent);
              finish();
            }

            @Override public void onFailure(NetRequestInfo requestInfo, NetResponseInfo
                responseInfo) {
              etContent.setEnabled(true);
            }
          }, null);
    } else {
      ToastHelper.getInstance().showShort(getString(R.string.im_group_info_modify_notice));
    }
  }

  /**
   * Same flow as doCommitName, but it calls updateIMGroupSummary and returns the text under
   * KEY_UPDATE_GROUP_SUMMARY.
   */
  private void doCommitSummary() {
    if (!BaseUtils.isEmptyString(etContent.getText().toString())) {
      etContent.setEnabled(false);
      NetHelper.getInstance().updateIMGroupSummary(activity, groupId, etContent.getText().toString
          (), new NetRequestCallBack() {
        @Override public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
          etContent.setEnabled(true);
          ToastHelper.getInstance().showShort(getString(R.string.im_group_info_update_success));
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putString(KEY_UPDATE_GROUP_SUMMARY, etContent.getText().toString());
          intent.putExtra("Bundle", bundle);
          setResult(Activity.RESULT_OK, intent);
          finish();
        }

        @Override public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
          etContent.setEnabled(true);
        }
      }, null);
    } else {
      ToastHelper.getInstance().showShort(getString(R.string.im_group_info_modify_notice));
    }
  }

  /**
   * Same flow as the other commits; in addition, once the server accepts the board it posts the
   * board to the group conversation.
   */
  private void doCommitBoard() {

    if (!BaseUtils.isEmptyString(etContent.getText().toString())) {
      etContent.setEnabled(false);
      NetHelper.getInstance().updateIMGroupBoard(activity, groupId, etContent.getText().toString(),
          new NetRequestCallBack() {
            @Override public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo
                responseInfo) {
              etContent.setEnabled(true);
              ToastHelper.getInstance().showShort(getString(R.string.im_group_info_update_success));
              // The message body is the notice prefix string followed by the board text, and it
              // carries a MentionedInfo of type ALL with no user list.
              TextMessage textMessage = TextMessage.obtain(RongContext.getInstance().getString(R.string
                  .im_group_notice_prefix) + etContent.getText().toString());
              MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL,
                  null, null); //添加@成员
              textMessage.setMentionedInfo(mentionedInfo);
              // The send is fire-and-forget: all three callbacks are empty, so the result is set
              // and the activity finishes whatever the send outcome. rongIMId is the GROUP
              // conversation target.
              RongIM.getInstance().sendMessage(
                  Message.obtain(rongIMId, Conversation.ConversationType.GROUP, textMessage), null,
                  null, new IRongCallback.ISendMessageCallback() {
                    @Override public void onAttached(Message message) {

                    }

                    @Override public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                  });
              Intent intent = new Intent();
              Bundle bundle = new Bundle();
              bundle.putString(KEY_UPDATE_GROUP_BOARD, etContent.getText().toString());
              intent.putExtra("Bundle", bundle);
              setResult(Activity.RESULT_OK, intent);
              finish();
            }

            @Override public void onFailure(NetRequestInfo requestInfo, NetResponseInfo
                responseInfo) {
              etContent.setEnabled(true);
            }
          }, null);
    } else {
      ToastHelper.getInstance().showShort(getString(R.string.im_group_info_modify_notice));
    }
  }

  private void initData() {

  }

  /**
   * Installs a watcher that keeps input within maxLength, updates the counter and toggles right_1,
   * then loads text into the editor, which runs the watcher once.
   */
  private void setEditTextLimitListener(final EditText editText, final TextView tv_tips, final
  int maxLength) {

    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int befor, int count) {
        text = s.toString();
        // With maxLength 10 and 14 characters pasted, the editor keeps the first 10 and moves the
        // cursor to the end. setText re-enters this method with the cut text, which reassigns text
        // and redoes the tips and button state before the outer call resumes.
        if (maxLength > 0 && s.length() > maxLength) {
          text = s.toString();
          editText.setText(s.subSequence(0, maxLength));
          editText.setSelection(editText.length());
        }
        refreshEditTextLimitTips(tv_tips, editText, maxLength);

        // The button is disabled when both the current and starting text are empty, or when they
        // are equal. For example, with a start of "abc", typing "abcd" enables it and deleting
        // back to "abc" disables it again.
        if ((BaseUtils.isEmptyString(s) && BaseUtils.isEmptyString(tempText)) || text.equals(tempText)) {
          right_1.setEnabled(false);
        } else {
          right_1.setEnabled(true);
        }
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    // Running the watcher here starts the button disabled, because text still equals tempText; the
    // watcher also reassigns text from the editor before its length is read for the cursor.
    etContent.setText(text);
    etContent.setSelection(text.length());
  }

  /**
   * With a positive limit the tip formats the current length and the limit through
   * R.string.tips_limit; otherwise it shows only the length. The tip is INVISIBLE, which keeps its
   * space, only when there is no limit and the editor is empty.
   */
  private void refreshEditTextLimitTips(TextView tv_tips, EditText editText, int maxLength) {
    final int length = editText.length();

    if (maxLength > 0) {
      tv_tips.setText(getString(R.string.tips_limit, String.valueOf(length), String.valueOf
          (maxLength)));
    } else {
      tv_tips.setText(String.valueOf(length));
    }
    tv_tips.setVisibility(maxLength > 0 || length > 0 ? View.VISIBLE : View.INVISIBLE);
  }
}
