/*
 * Screen for picking contacts to invite into a private chat, showing a horizontal row of
 * already-picked users, a vertical list of candidates and a separate search-result list. The
 * static starters pack the users who cannot be picked (as JSON) and a selection limit into a
 * nested "Bundle" extra, and initData unpacks them into an IMMateInvitePresenter. That presenter
 * owns the data: it hands back the three adapters through setAdapter, toggles candidate versus
 * search mode through refreshSearchVisible and reports the current picks through refreshSubmit.
 * The listeners call the presenter, which is created only when initData finds the "Bundle" extra,
 * so launching through startActivity is a precondition.
 */
package top.ejj.jwh.module.im.invite.mate.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import com.alibaba.fastjson.JSON;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.view.CleanEditText;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.invite.mate.presenter.IMInvitePresenter;
import top.ejj.jwh.module.im.invite.mate.presenter.IMMateInvitePresenter;

/**
 * 私聊邀请成员
 *
 */
public class IMMateInviteActivity extends BaseActivity implements IMMateInviteView {
	@BindView(R.id.rv_selected)
	RecyclerView rv_selected;// 已选择好友列表
	@BindView(R.id.edt_input)
	CleanEditText edt_input;
	@BindView(R.id.rv_child)
	RecyclerView rv_child;// 可选择好友列表
	@BindView(R.id.rv_search)
	RecyclerView rv_search;// 搜索列表
	private IMInvitePresenter mateInvitePresenter;
	
	public static void startActivity(BaseActivity activity, List<User> notOptionalUserList, int limitCount) {
		// Callers that give no request code get 14, and that is the code their onActivityResult
		// must match.
		startActivity(activity, notOptionalUserList, limitCount, 14);
	}
	public static void startActivity(BaseActivity activity, List<User> notOptionalUserList, int limitCount, int requestCode) {
		Intent intent = new Intent(activity, IMMateInviteActivity.class);
		Bundle bundle = new Bundle();
		// A null or empty exclusion list writes no "NotOptionalUserList" key at all, rather than
		// an empty JSON array.
		if (!BaseUtils.isEmptyList(notOptionalUserList)) {
			bundle.putString("NotOptionalUserList", JSON.toJSONString(notOptionalUserList));
		}
		bundle.putInt("LimitCount", limitCount);
		intent.putExtra("Bundle", bundle);
		// Started for a result so the caller receives the invited users when this screen finishes.
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, or the bound ids would not be found.
		super.setContentView(R.layout.im_activity_invite_mate);
		super.setTitleText(getString(R.string.im_invite_mate_title));
		super.setLeft1Visibility(true);
		super.setRight1Visibility(true);
		ButterKnife.bind(this);
		// 初始化View
		initView();
		// 初始化监听事件
		setListener();
		// 初始化adapter、数据
		initData();
	}
	
	private void initView() {
		getRight1().setText(R.string.complete);
		getLeft1().setText("");
		rv_selected.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		// The picked-users row scrolls sideways; its transparent divider only adds spacing, with
		// no spacing at the outer edges because includeEdge is false.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_selected.setLayoutManager(layoutManager);
		DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
		itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.transparent)));// 设置颜色
		itemDecorationLinear.setDividerWidth(SizeUtils.getAutoHeight(getResDimension(R.dimen.horizontal_space_small)));// 设置宽度
		itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_small)));
		itemDecorationLinear.setIncludeEdge(false);
		rv_selected.addItemDecoration(itemDecorationLinear);
		
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_child.setLayoutManager(layoutManager);
		
		rv_search.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_search.setLayoutManager(layoutManager);
		// The search list gets its own decoration, a line_width high line in main_line colour that
		// is also drawn at the edges.
		itemDecorationLinear = DividerItemDecoration.getDefault();
		itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.main_line)));// 设置颜色
		itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.line_width)));// 设置宽度
		itemDecorationLinear.setIncludeEdge(true);
		rv_search.addItemDecoration(itemDecorationLinear);
	}
	
	private void setListener() {
		getRight1().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mateInvitePresenter.doSubmit();
			}
		});
		
		edt_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the box returns to the candidate list; typing alone never searches,
				// because a search starts only from the keyboard's search action below.
				if (s.length() <= 0) {
					refreshSearchVisible(false);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		edt_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// An empty box sends no search, so doSearch always gets at least one
					// character.
					if (edt_input.length() > 0) {
						mateInvitePresenter.doSearch(edt_input.getText().toString());
					}
				}
				// Returning true consumes every editor action, the non-search ones included.
				return true;
			}
		});
	}
	
	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("Bundle");
		if (bundle == null) {
			return;
		}
		mateInvitePresenter = new IMMateInvitePresenter(this);
		// The exclusion list and limit must reach the presenter before initAdapter and loadData,
		// which come after them.
		mateInvitePresenter.setNotOptionalUserList(JSON.parseArray(bundle.getString("NotOptionalUserList"), User.class));
		mateInvitePresenter.setLimitCount(bundle.getInt("LimitCount"));
		mateInvitePresenter.initAdapter();
		mateInvitePresenter.loadData();
	}
	
	@Override
	public void refreshSearchVisible(boolean isSearch) {
		// INVISIBLE rather than GONE keeps both lists laid out, and only one of them shows at a
		// time.
		rv_child.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
		rv_search.setVisibility(isSearch ? View.VISIBLE : View.INVISIBLE);
		if (!isSearch) {
			// Leaving search mode also clears any error view that a search may have shown.
			dismissError();
		}
	}
	
	@Override
	public void setAdapter(BaseRecyclerAdapter selectedAdapter, BaseRecyclerAdapter childAdapter, BaseRecyclerAdapter searchAdapter) {
		rv_selected.setAdapter(selectedAdapter);
		rv_child.setAdapter(childAdapter);
		rv_search.setAdapter(searchAdapter);
	}
	
	@Override
	public void refreshSubmit(List selectedList) {
		// Keeps the end of the picked-users row in view after each change.
		RecyclerViewHelper.getInstance().scrollToBottom(rv_selected);
		int size = BaseUtils.getListSize(selectedList);
		// For example, 3 picks show complete_num formatted with "3" and enable the button; 0 picks
		// restore the plain label and disable it, so an empty submit is impossible.
		if (size <= 0) {
			getRight1().setText(R.string.complete);
		} else {
			getRight1().setText(getString(R.string.complete_num, String.valueOf(size)));
		}
		getRight1().setEnabled((size > 0) ? true : false);
	}
	
	@Override
	public void showEmptyView() {
	
	}
	
	@Override
	public void showSearchNoneView() {
	
	}
}
