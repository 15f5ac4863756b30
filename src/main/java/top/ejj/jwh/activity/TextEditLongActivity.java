/*
 * Lets the user edit a long block of text and returns it to the caller. The static startActivity
 * methods pack the title, content, hint and maxLength into a Bundle under the "Bundle" extra.
 * onCreate binds the views, initData loads that Bundle into the editor, and the TextWatcher added
 * in setListener then keeps the length counter, the Save button and the isEdit flag current. Save
 * returns the text in the same Bundle layout with RESULT_OK, while Back hands isEdit to
 * finishEdit.
 */
package top.ejj.jwh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.BaseUtils;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;

/**
 *
 * 功能描述:用于长文本 编辑 <br/>
 */
public class TextEditLongActivity extends BaseActivity {
    /**
     * Limit used when there is no Bundle or it has no "MaxLength" entry.
     */
    private final static int MAX_LENGTH_DEFAULT = 2000;


    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength) {
        // Uses request code 17, so the caller's onActivityResult must match that value to read the
        // result.
        startActivity(activity, title, content, hint, maxLength, 17);
    }

    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength, int requestCode) {
        Intent intent = new Intent(activity, TextEditLongActivity.class);
        Bundle bundle = new Bundle();
        // A null title still gets the default title in initData, because Bundle.getString with a
        // default also returns the default for a null value.
        bundle.putString("Title", title);
        bundle.putString("Content", content);
        bundle.putString("Hint", hint);
        bundle.putInt("MaxLength", maxLength);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_limit)
    TextView tv_limit;

    private TextView right_1;
    /**
     * Set once in initData and shown as the upper bound of the counter by refreshView.
     */
    private int maxLength;

    /**
     * Stays false until the user changes the text, because the watcher is attached only after
     * initData has put in the starting content.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_text_edit_long);
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);

        // Views must be bound before initView and initData use edt_content and tv_limit.
        ButterKnife.bind(activity);
        initView();
        initData();
        // The watcher is added last so that setText in initData does not set isEdit or fire the
        // refreshes twice.
        setListener();
    }

    @Override
    public void onBackPressed() {
        finishEdit(isEdit);
    }

    /**
     * 初始化view控件<br/>
     */
    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.save);
        showKeyboard(edt_content);
    }

    /**
     * 设置监听器<br/>
     */
    private void setListener() {
        edt_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEdit = true;

                refreshView();
                refreshViewEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        right_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doFinishResultOK();
            }
        });
    }

    /**
     * 初始化源数据 及 view控件的值<br/>
     */
    private void initData() {
        String title = null;
        String content = null;
        String hint = null;
        maxLength = MAX_LENGTH_DEFAULT;

        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            // Without a Bundle, title stays null and the default title is not used.
            title = bundle.getString("Title", getString(R.string.title_activity_text_edit_long));
            content = bundle.getString("Content");
            hint = bundle.getString("Hint");
            maxLength = bundle.getInt("MaxLength", MAX_LENGTH_DEFAULT);
        }

        super.setTitleText(title);
        edt_content.setText(content);
        edt_content.setHint(hint);
        // Puts the cursor after the starting text.
        edt_content.setSelection(edt_content.length());
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        // The filter is set after setText, so starting content longer than maxLength is kept whole
        // and only later typing is capped.
        edt_content.setFilters(filters);

        // Both refreshes are called directly here because no watcher is attached yet. For example,
        // content "abc" with the default limit shows 3 against 2000.
        refreshView();
        refreshViewEnable();
    }


    /**
     * 刷新view<br/>
     */
    private void refreshView() {
        tv_limit.setText(getString(R.string.tips_limit, String.valueOf(edt_content.length()), String.valueOf(maxLength)));
    }

    /**
     * 刷新view的状态<br/>
     */
    private void refreshViewEnable() {
        // Save is enabled only while the text is non-empty by BaseUtils.isEmptyString, so an empty
        // result cannot be saved.
        right_1.setEnabled(!BaseUtils.isEmptyString(edt_content.getText()));
    }

    /**
     * 完成此activity<br/>
     */
    private void doFinishResultOK() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the text from the "Bundle" extra under the "Content" key, the same keys
        // used to pass the text in.
        bundle.putString("Content", edt_content.getText().toString());
        intent.putExtra("Bundle", bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
