/*
 * Screen that lists options to pick from, started for a result through startActivity, which packs
 * the options as JSON, a title resource and a selection limit into a "Bundle" extra. onCreate lays
 * out the list and wires the right-hand confirm button to the presenter's doSubmit. initData then
 * unpacks the bundle and passes the limit and options to OptionListPresenter. The presenter calls
 * back through IOptionListView to attach the adapter and to enable or show the button.
 */
package top.ejj.jwh.module.dynamic.publish.options.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.publish.model.Option;
import top.ejj.jwh.module.dynamic.publish.options.adapter.OptionListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.publish.options.presenter.IOptionListPresenter;
import top.ejj.jwh.module.dynamic.publish.options.presenter.OptionListPresenter;

/**
 * 描述: 选项卡
 */
public class OptionListActivity extends BaseActivity implements IOptionListView {
    @BindView(R.id.rv_option)
    RecyclerView rv_option;

    /**
     * Right-hand title bar button, used as the confirm button.
     */
    private TextView right_1;

    /**
     * Created in initData, after the view and listener are set up.
     */
    private IOptionListPresenter optionListPresenter;

    /**
     * 启动
     */
    public static void startActivity(BaseFrameActivity activity, List<Option> optionList, int titleResId, int limitCount, int requestCode) {
        Intent intent = new Intent(activity, OptionListActivity.class);

        Bundle bundle = new Bundle();
        // These keys must match those read in initData; the picked list comes back under the same
        // "OptionList" key.
        bundle.putString("OptionList", JSON.toJSONString(optionList));
        bundle.putInt("Title", titleResId);
        bundle.putInt("LimitCount", limitCount);
        intent.putExtra("Bundle", bundle);
        // The caller's onActivityResult receives this requestCode together with the picked list.
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_view_option_list);
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);

        // initView must run before setListener because the listener is attached to right_1, which
        // initView fetches; initData comes last so the adapter has a list to attach to.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.sure);

        rv_option.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_option.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_option.addItemDecoration(itemDecorationLinear);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionListPresenter.doSubmit();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the bundle no title is set, no presenter is created and the list stays empty.
        if (bundle == null) {
            return;
        }
        super.setTitleText(getString(bundle.getInt("Title")));
        optionListPresenter = new OptionListPresenter(this);
        // The limit is set before initAdapter because initAdapter passes it to the adapter and
        // decides button visibility from it.
        optionListPresenter.setLimitCount(bundle.getInt("LimitCount"));
        optionListPresenter.initAdapter(JSON.parseArray(bundle.getString("OptionList"), Option.class));
    }

    //**************IOptionListView*****************//
    @Override
    public void setAdapter(OptionListRecyclerAdapter adapter) {
        rv_option.setAdapter(adapter);
    }

    @Override
    public void refreshSubmitEnable(boolean isEnable) {
        // Disabled while no option is selected.
        right_1.setEnabled(isEnable);
    }

    @Override
    public void refreshSubmitVisible(boolean isVisible) {
        super.setRight1Visibility(isVisible);
    }
}
