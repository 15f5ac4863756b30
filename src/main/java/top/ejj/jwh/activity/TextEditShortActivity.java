/*
 * Lets the user edit a short single value and returns it to the caller, the same way as the long
 * editor but without a length counter and with an optional input type. The startActivity overloads
 * fill in -1 for the input type and 16 for the request code, then pack all values into the
 * "Bundle" extra. onCreate binds edt_input, initData applies the Bundle, and setListener's watcher
 * then tracks isEdit and the Save button. Save returns the text with RESULT_OK, and Back passes
 * isEdit to finishEdit.
 */
package top.ejj.jwh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.BaseUtils;
import com.base.view.CleanEditText;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;

/**
 *
 * 功能描述:用于短文本 编辑 <br/>
 */
public class TextEditShortActivity extends BaseActivity {
    /**
     * Limit used when there is no Bundle or it has no "MaxLength" entry.
     */
    private final static int MAX_LENGTH_DEFAULT = 20;

    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength) {
        // -1 means the input type set in the layout is kept.
        startActivity(activity, title, content, hint, maxLength, -1);
    }

    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength, int inputType) {
        // Uses request code 16, which the caller's onActivityResult must match.
        startActivity(activity, title, content, hint, maxLength, inputType, 16);
    }

    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength, int inputType, int requestCode) {
        Intent intent = new Intent(activity, TextEditShortActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putString("Content", content);
        bundle.putString("Hint", hint);
        bundle.putInt("MaxLength", maxLength);
        bundle.putInt("InputType", inputType);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.edt_input)
    CleanEditText edt_input;

    private TextView right_1;

    /**
     * Becomes true on the first text change after setup. The setText in initData runs before the
     * watcher exists, so it does not count as a change.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_text_edit_short);
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);

        // Binding must happen before initView reads edt_input.
        ButterKnife.bind(activity);
        initView();
        initData();
        // The listener is added after initData so the starting content does not mark the screen as
        // edited.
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
        showKeyboard(edt_input.getEditText());
    }

    /**
     * 设置监听器<br/>
     */
    private void setListener() {
        edt_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEdit = true;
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
        int maxLength = MAX_LENGTH_DEFAULT;
        int inputType = -1;

        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            // A null title still falls back to the default title string; without any Bundle the
            // title stays null.
            title = bundle.getString("Title", getString(R.string.title_activity_text_edit_short));
            content = bundle.getString("Content");
            hint = bundle.getString("Hint");
            maxLength = bundle.getInt("MaxLength", MAX_LENGTH_DEFAULT);
            inputType = bundle.getInt("InputType", -1);
        }

        super.setTitleText(title);
        edt_input.setText(content);
        edt_input.setHint(hint);
        // Puts the cursor after the starting text.
        edt_input.setSelection(edt_input.length());
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        // Set after setText, so starting content longer than maxLength is not cut; only later
        // input is capped, e.g. at 20 characters by default.
        edt_input.setFilters(filters);
        // Only a value other than -1 replaces the layout's input type. For example, the
        // five-argument overload always leaves it unchanged.
        if (inputType != -1) {
            edt_input.setInputType(inputType);
        }

        // Called directly because the watcher is not attached yet, so the Save state matches the
        // starting content.
        refreshViewEnable();
    }

    /**
     * 刷新view的状态<br/>
     */
    private void refreshViewEnable() {
        // An empty value by BaseUtils.isEmptyString disables Save, so no empty result can be
        // returned.
        right_1.setEnabled(!BaseUtils.isEmptyString(edt_input.getText()));
    }

    /**
     * 完成此activity<br/>
     */
    private void doFinishResultOK() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Read back by the caller from the "Bundle" extra under "Content".
        bundle.putString("Content", edt_input.getText().toString());
        intent.putExtra("Bundle", bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
