/*
 * Blacklist screen that shows users in a vertical RecyclerView and passes data work to
 * BlacklistPresenter. onCreate sets the layout and title, binds the views and styles the list. It
 * then creates the presenter, which calls back setAdapter before loading data. Activity results
 * are forwarded to the presenter.
 */
package top.ejj.jwh.module.blacklist.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.blacklist.adapter.BlacklistRecyclerAdapter;
import top.ejj.jwh.module.blacklist.presenter.BlacklistPresenter;
import top.ejj.jwh.module.blacklist.presenter.IBlacklistPresenter;

/**
 * 黑名单
 */
public class BlacklistActivity extends BaseActivity implements IBlacklistView {
	@BindView(R.id.rv_user)
	RecyclerView rv_user;

	private IBlacklistPresenter blacklistPresenter;

	public static void startActivity(BaseFrameActivity activity) {
		Intent intent = new Intent(activity, BlacklistActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded after the super call; the presenter checks the request code
		// itself.
		blacklistPresenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_blacklist);
		super.setTitleText(getString(R.string.title_activity_blacklist));
		super.setLeft1Visibility(true);

		ButterKnife.bind(activity);

		// Binding and initView come before initData because setAdapter, which initData reaches
		// through the presenter, uses rv_user.
		initView();
		setListener();
		initData();

	}

	// 绑定View
	private void initView() {
		// With a fixed size, the RecyclerView need not re-measure itself when items are added or
		// removed.
		rv_user.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_user.setLayoutManager(layoutManager);

		DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
		itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
		// The divider height is the line_width dimension scaled by SizeUtils.getAutoHeight.
		itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
		itemDecorationLinear.setIncludeEdge(true);
		rv_user.addItemDecoration(itemDecorationLinear);
	}

	// 绑定事件
	private void setListener() {
	}

	// 初始化数据
	private void initData() {
		// The presenter is created here and not at field initialisation, because its constructor
		// reads a string through getBaseActivity.
		blacklistPresenter = new BlacklistPresenter(this);
		blacklistPresenter.initAdapter();

		blacklistPresenter.getData();
	}

	@Override
	public void setAdapter(BlacklistRecyclerAdapter adapter) {
		rv_user.setAdapter(adapter);
	}
}
