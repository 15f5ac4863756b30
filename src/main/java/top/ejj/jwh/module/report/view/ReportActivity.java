/*
 * Screen for filing a report about a user. It receives the user as JSON and lets the person pick a
 * report type, enter text and attach images, then submit. Two presenters drive it. The report
 * presenter handles the form data, the type list, the completeness check and submission. The media
 * picker presenter owns the image grid. Both call back through IReportView and IMediaPickerView.
 * Loaded form data triggers the picker's setup, and any change to the images re-runs the report
 * presenter's completeness check.
 */
package top.ejj.jwh.module.report.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.decoration.DividerItemDecoration;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.SizeUtils;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.media.picker.adapter.MediaPickerRecyclerAdapter;
import top.ejj.jwh.module.media.picker.presenter.IMediaPickerPresenter;
import top.ejj.jwh.module.media.picker.presenter.MediaPickerPresenter;
import top.ejj.jwh.module.media.picker.view.IMediaPickerView;
import top.ejj.jwh.module.report.adapter.ReportTypeRecyclerAdapter;
import top.ejj.jwh.module.report.presenter.IReportPresenter;
import top.ejj.jwh.module.report.presenter.ReportPresenter;

public class ReportActivity extends BaseActivity implements IReportView, IMediaPickerView {

    private TextView right_1;

    @BindView(R.id.rv_type) RecyclerView rv_type;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.edt_content) EditText edt_content;
    @BindView(R.id.tv_content_tips) TextView tv_content_tips;
    @BindView(R.id.rv_img) RecyclerView rv_img;

    private IReportPresenter reportPresenter;
    private IMediaPickerPresenter mediaPickerPresenter;

    /**
     * Serializes the user to a JSON string under the "User" key of a bundle stored as the "Bundle"
     * extra. initData reads back these exact keys, so both sides must change together.
     */
    public static void startActivity(BaseFrameActivity activity, User user) {
        Intent intent = new Intent(activity, ReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("User", JSON.toJSONString(user));
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_report);

        super.setTitleText(getString(R.string.title_activity_report));

        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);

        // Views are bound before initView touches them. initData then creates the presenters,
        // which setListener needs for the content text watcher, so this order must stay.
        ButterKnife.bind(activity);

        initView();
        initData();
        setListener();
    }

    @Override
    public void onBackPressed() {
        // finishEdit receives true when either the report form or the image list reports edits,
        // and false only when neither does.
        finishEdit((reportPresenter.isEdit() || mediaPickerPresenter.isEdit()));
    }

    @Override
    protected void onDestroy() {
        mediaPickerPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the media picker presenter, which handles the
        // results of the screens it started.
        mediaPickerPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        // right_1 is the title bar's right button, relabelled as submit. Its enabled state is
        // later driven by refreshSubmitEnable.
        right_1 = getRight1();
        right_1.setText(R.string.submit);

        {
            rv_type.setHasFixedSize(true);

            // Report types form a vertical list separated by lines in the main line colour, with
            // the line height scaled through SizeUtils.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_type.setLayoutManager(layoutManager);

            DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
            itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.main_line)));
            itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.line_width)));
            rv_type.addItemDecoration(itemDecorationLinear);
        }

        {
            rv_img.setHasFixedSize(true);

            // Attached images form a three-column vertical grid. The transparent divider only adds
            // scaled horizontal and vertical spacing between cells.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_img.setLayoutManager(layoutManager);

            DividerGridItemDecoration itemDecorationGrid = DividerGridItemDecoration.getDefault();
            itemDecorationGrid.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
            itemDecorationGrid.setDividerWidth(SizeUtils.getAutoWidth(getResDimension(R.dimen.horizontal_space_small)));
            itemDecorationGrid.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_small)));
            rv_img.addItemDecoration(itemDecorationGrid);
        }
    }

    private void setListener() {
        // Each edit of the content goes to the text watcher supplied by the report presenter, so
        // the content rules live there and not in this activity.
        edt_content.addTextChangedListener(reportPresenter.getTextWatcherContent());

        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is left to the presenter, which can pull the text and images back
                // through getContent and getMediaList.
                reportPresenter.doSubmit();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the launch bundle written by startActivity, the method returns before any
        // presenter is created.
        if (bundle == null) return;

        // The media picker presenter is created here but only initialised later, in
        // onGetFormDataSuccess.
        mediaPickerPresenter = new MediaPickerPresenter(this);

        reportPresenter = new ReportPresenter(this);
        // The user is rebuilt from the JSON written by startActivity. The adapter is set up before
        // the form data is requested.
        reportPresenter.setUser(JSON.parseObject(bundle.getString("User"), User.class));
        reportPresenter.initAdapter();
        reportPresenter.getFormData();
    }

    @Override
    public void setDragListener(ItemTouchHelper itemTouchHelper) {
        // The drag helper built by the media picker is attached to the image grid, so its gestures
        // act on the image cells.
        itemTouchHelper.attachToRecyclerView(rv_img);
    }

    @Override
    public void setMediaPickerAdapter(MediaPickerRecyclerAdapter adapter) {
        rv_img.setAdapter(adapter);
    }

    @Override
    public void onMediaListChange() {
        // Any change to the images can alter whether the report is complete, so the report
        // presenter's check is re-run, called with false.
        reportPresenter.checkComplete(false);
    }

    @Override
    public void onGetFormDataSuccess() {
        // The image picker is set up only once the form data has loaded, so images cannot be added
        // before the form exists.
        mediaPickerPresenter.initData();
    }

    @Override
    public void setAdapter(ReportTypeRecyclerAdapter adapter) {
        rv_type.setAdapter(adapter);
    }

    @Override
    public void setViewEnable(boolean isEnable) {
        // Only the content field is toggled. The type list and the image grid are left as they
        // are.
        edt_content.setEnabled(isEnable);
    }

    @Override
    public void refreshTitle(CharSequence s) {
        tv_title.setText(s);
    }

    @Override
    public void refreshContent(int maxLength, String inputHint) {
        // setFilters replaces any earlier filters, so each call leaves a single length cap. With
        // maxLength 200, typing or pasting past 200 characters is cut off.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        edt_content.setFilters(filters);

        edt_content.setHint(inputHint);
    }

    @Override
    public void refreshContentTips(CharSequence s) {
        tv_content_tips.setText(s);
    }

    @Override
    public void refreshSubmitEnable(boolean isEnable) {
        right_1.setEnabled(isEnable);
    }

    @Override
    public String getContent() {
        // Returns the current text as a plain String, with any leading or trailing spaces kept.
        return edt_content.getText().toString();
    }

    @Override
    public List<MFile> getMediaList() {
        // The images belong to the media picker presenter; this only exposes its list.
        return mediaPickerPresenter.getMediaList();
    }

}
