/*
 * Screen where the user searches for other users and confirms a selection, with all decisions
 * delegated to a presenter. onCreate runs in a fixed order: base setup, view binding, view setup,
 * listeners, then data. initData creates the presenter, gives it the selection limit from the
 * launch bundle and asks it to build the adapter. The presenter then drives the screen back
 * through the IUserSearchView methods, and search, submit and back events are forwarded to it.
 */
package top.ejj.jwh.module.user.search.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.base.view.CleanEditText;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.user.search.presenter.IUserSearchPresenter;
import top.ejj.jwh.module.user.search.presenter.UserSearchPresenter;

/**
 * Implements the view contract, so the presenter never touches widgets directly: it hands over the
 * adapter, toggles the submit view and reads the typed text.
 */
public class UserSearchActivity extends BaseActivity implements IUserSearchView {

    @BindView(R.id.edt_input)
    CleanEditText edt_input;

    @BindView(R.id.layout_search)
    View layout_search;

    @BindView(R.id.rv_user)
    RecyclerView rv_user;

    @BindView(R.id.layout_submit)
    View layout_submit;

    /**
     * Created only in initData, and only when the launch intent carries the "Bundle" extra.
     */
    private IUserSearchPresenter userSearchPresenter;

    /**
     * 启动页面
     *
     * @param activity   activity
     * @param limitCount 最大可选择用户数量
     */
    public static void startActivity(BaseActivity activity, int limitCount) {
        // The limit is wrapped in a nested Bundle under the key "Bundle", which is the same key
        // initData reads back; the caller receives the outcome in onActivityResult with request
        // code 13.
        Intent intent = new Intent(activity, UserSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("LimitCount", limitCount);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 13);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the setting is already in place while the base class's
        // onCreate runs.
        super.setKeyboard(false);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_user_search);
        super.setTitleText(getString(R.string.title_activity_user_search));
        super.setLeft1Visibility(true);
        // Binding must follow setContentView so the views exist. initData runs last because the
        // presenter calls setAdapter on rv_user, which must already have its layout manager.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // The default back handling is replaced, so the presenter decides whether and how the
        // screen closes.
        userSearchPresenter.onBackPressed();
    }

    private void initView() {
        TextView left_1 = getLeft1();
        Drawable leftDrawable = getResDrawable(R.mipmap.icon_back_close);
        ViewUtils.setTintSelector(activity, leftDrawable);
        // Width and height both use the auto-scaled width, so the close icon stays square.
        int size = SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH);
        leftDrawable.setBounds(0, 0, size, size);
        left_1.setCompoundDrawables(leftDrawable, null, null, null);
        rv_user.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_user.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // The divider thickness is the line_width dimension passed through height scaling.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rv_user.addItemDecoration(itemDecorationLinear);
    }

    private void setListener() {
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After each edit the search view is enabled only while the field holds at least
                // one character.
                layout_search.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key starts a search only when there is input. Returning true
                // consumes every editor action, including actions other than search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edt_input.length() > 0) {
                        userSearchPresenter.doSearch();
                    }
                }
                return true;
            }
        });
        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the keyboard path, there is no length check here; after any edit the text
                // watcher above disables this view while the field is empty.
                userSearchPresenter.doSearch();
            }
        });
        layout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSearchPresenter.doSubmit();
            }
        });
    }

    private void initData() {
        // Without the extra, the method returns early and no presenter is created.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }
        userSearchPresenter = new UserSearchPresenter(this);
        // 设置最大可选数量，初始化Adapter
        userSearchPresenter.setLimitCount(bundle.getInt("LimitCount"));
        // The limit is set before initAdapter, so the adapter is built knowing the maximum number
        // of selectable users.
        userSearchPresenter.initAdapter();
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        rv_user.setAdapter(adapter);
    }

    @Override
    public void refreshSubmitEnable(boolean isEnable) {
        layout_submit.setEnabled(isEnable);
    }

    @Override
    public String getInputContent() {
        // Returns the raw text with no trimming; an empty field gives an empty string.
        return edt_input.getText().toString();
    }
}
