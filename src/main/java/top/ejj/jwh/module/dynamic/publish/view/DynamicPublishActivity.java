/*
 * Screen for composing and publishing a post. It has a text field with a length counter, a
 * three-column media grid and a visibility-permission row. Two presenters do the work. The publish
 * presenter loads form data for the group ID carried by the launching intent and decides when
 * publishing is enabled. The media-picker presenter owns the media list. The view-interface
 * methods are their callbacks: a successful form-data load triggers media-picker setup, and both
 * text and media changes re-run the completeness check that toggles the publish button.
 */
package top.ejj.jwh.module.dynamic.publish.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.publish.model.Option;
import top.ejj.jwh.module.dynamic.publish.presenter.DynamicPublishPresenter;
import top.ejj.jwh.module.dynamic.publish.presenter.IDynamicPublishPresenter;
import top.ejj.jwh.module.media.picker.adapter.MediaPickerRecyclerAdapter;
import top.ejj.jwh.module.media.picker.presenter.IMediaPickerPresenter;
import top.ejj.jwh.module.media.picker.presenter.MediaPickerPresenter;
import top.ejj.jwh.module.media.picker.view.IMediaPickerView;

/**
 * 发表动态页面
 */
public class DynamicPublishActivity extends BaseActivity implements IDynamicPublishView, IMediaPickerView {
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_content_tips)
    TextView tv_content_tips;

    @BindView(R.id.rv_img_content)
    RecyclerView rv_img_content;

    @BindView(R.id.layout_view_permission)
    View layout_view_permission;
    @BindView(R.id.tv_view_permission_content)
    TextView tv_view_permission_content;

    /**
     * Right-hand title-bar button, reused as the publish button; it is fetched in initView, so it
     * is null before that runs.
     */
    private TextView right_1;

    private IMediaPickerPresenter mediaPickerPresenter;
    private IDynamicPublishPresenter dynamicPublishPresenter;

    /**
     * 启动页面
     *
     * @param baseFrameActivity
     */
    public static void startActivity(final BaseFrameActivity baseFrameActivity, String dynamicGroupID) {
        // The group ID travels inside a nested Bundle under "Bundle" and "GroupId", which initData
        // reads back; request code 10 is what the caller's onActivityResult receives when this
        // screen finishes.
        Intent intent = new Intent(baseFrameActivity, DynamicPublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("GroupId", dynamicGroupID);
        intent.putExtra("Bundle", bundle);
        baseFrameActivity.startActivityForResult(intent, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_dynamic_publish);
        super.setTitleText(getString(R.string.title_activity_dynamic_publish));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        // Views must be bound before initView and setListener touch them, and setListener needs
        // right_1 from initView, so these calls keep this order.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    /**
     * 返回事件
     */
    @Override
    public void onBackPressed() {
        // finishEdit receives true when either the publish presenter or the media picker reports
        // edits.
        finishEdit(dynamicPublishPresenter.isEdit() || mediaPickerPresenter.isEdit());
    }

    @Override
    protected void onDestroy() {
        // The media picker is released before the base class tears the activity down.
        mediaPickerPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both presenters with the raw request code, media picker first;
        // neither call is skipped.
        mediaPickerPresenter.onActivityResult(requestCode, resultCode, data);
        dynamicPublishPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.publish);
        // Publish stays disabled until the completeness check calls refreshPublishEnable(true).
        right_1.setEnabled(false);

        setMediaRecyclerView(rv_img_content);
    }

    /**
     * 设置事件
     */
    private void setListener() {
        // 设置单击事件
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicPublishPresenter.doPublish();
            }
        });

        // 解决EditText滑动冲突
        BaseUtils.setEditTextSlidingConflict(edt_content);

        // 设置可见权限点击事件
        layout_view_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicPublishPresenter.doViewPermission();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Falls back to the default group when the intent has no bundle or the bundle lacks
        // GroupId.
        String dynamicGroupID = Dynamic.GROUP_ID_DEFAULT;

        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (null != bundle) {
            dynamicGroupID = bundle.getString("GroupId", Dynamic.GROUP_ID_DEFAULT);
        }

        // The media picker must exist before form data is requested, because onGetFormDataSuccess
        // calls mediaPickerPresenter.initData.
        mediaPickerPresenter = new MediaPickerPresenter(this);

        dynamicPublishPresenter = new DynamicPublishPresenter(this);
        dynamicPublishPresenter.initAdapter();// 初始化Adapter资源
        dynamicPublishPresenter.getFormData(dynamicGroupID);
    }

    /**
     * 设置多媒体RecyclerView
     *
     * @param recyclerView
     */
    private void setMediaRecyclerView(RecyclerView recyclerView) {
        // 设置显示方式九宫格，并设置图片分割线
        recyclerView.setHasFixedSize(true);
        // GridLayoutManager is a LinearLayoutManager subclass; three columns scrolling vertically
        // give the nine-cell grid.
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL); // 垂直
        recyclerView.setLayoutManager(layoutManager);

        // 设置分割线
        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        // The divider is transparent, so only its width and height matter: they leave gaps between
        // cells, scaled by SizeUtils from the small spacing dimensions.
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(getResDimension(R.dimen.horizontal_space_small)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_small)));

        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    /**
     * 设置EditText内容长度限制监听
     */
    private void setEditTextLimitListener(final EditText editText, final TextView tv_tips, final int maxLength, final int tipsRes) {
        // The watcher checks completeness, refreshes the counter and enforces the limit on every
        // change; refreshContent supplies the limit taken from form data.
        editText.addTextChangedListener(new TextWatcher() {// 设置编辑框监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 检查内容是否填写完整
                dynamicPublishPresenter.checkComplete(false);

                // 刷新限制提示
                if (null != tv_tips) {
                    refreshEditTextLimitTips(tv_tips, editText, maxLength);
                }

                // 验证是否超过最大限制
                if (maxLength > 0 && s.length() > maxLength) {
                    if (tipsRes > 0) {
                        ToastHelper.getInstance().showShort(getString(tipsRes, String.valueOf(maxLength)));
                    }
                    // 新的文本长度大于最大值时截取为最大长度
                    editText.setText(s.subSequence(0, maxLength));
                    // 设置新的光标所在位置
                    editText.setSelection(editText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 刷新EditText长度限制
     *
     * @param tv_tips
     * @param editText
     * @param maxLength
     */
    private void refreshEditTextLimitTips(final TextView tv_tips, final EditText editText, final int maxLength) {
        // Example: with maxLength 140 and 5 characters, the tip shows tips_limit filled with "5"
        // and "140"; with no limit it shows just the count.
        int length = editText.length();

        // 每次内容设置完，重新设置提示内容
        if (maxLength > 0) {
            tv_tips.setText(getString(R.string.tips_limit, String.valueOf(length), String.valueOf(maxLength)));
        } else {
            tv_tips.setText(String.valueOf(length));
        }

        // The tip is hidden only when there is no limit and the field is empty; INVISIBLE keeps
        // the tip's space in the layout.
        tv_tips.setVisibility(maxLength <= 0 && length <= 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * ===========================================================================
     * <p>
     * 实现View接口函数
     */

    /**
     * 设置拖拽事件
     *
     * @param itemTouchHelper
     */
    @Override
    public void setDragListener(ItemTouchHelper itemTouchHelper) {
        // The presenter supplies the ItemTouchHelper; attaching it to the media grid lets its
        // callbacks handle touch gestures on the grid items.
        itemTouchHelper.attachToRecyclerView(rv_img_content);
    }

    /**
     * 设置多媒体MediaAdapter
     *
     * @param adapter
     */
    @Override
    public void setMediaPickerAdapter(MediaPickerRecyclerAdapter adapter) {
        rv_img_content.setAdapter(adapter);
    }

    /**
     * 多媒体发生变更
     */
    @Override
    public void onMediaListChange() {
        // Any media list change reported by the picker re-runs the same completeness check that
        // text changes trigger.
        dynamicPublishPresenter.checkComplete(false);
    }

    /**
     * 获取FormData回调
     */
    @Override
    public void onGetFormDataSuccess() {
        // Media-picker setup runs only after form data has loaded successfully.
        mediaPickerPresenter.initData();
    }

    /**
     * 设置页面是否可编辑
     *
     * @param isEnable
     */
    @Override
    public void setViewEnable(boolean isEnable) {
        // Only the text field and the permission row are toggled; the media grid and the publish
        // button keep their state.
        edt_content.setEnabled(isEnable);

        layout_view_permission.setEnabled(isEnable);
    }

    /**
     * 刷新动态内容
     *
     * @param maxLength
     * @param inputHint
     */
    @Override
    public void refreshContent(int maxLength, String inputHint) {
        edt_content.setHint(inputHint);
        refreshEditTextLimitTips(tv_content_tips, edt_content, maxLength);
        // The counter is drawn once here so it is correct before the first keystroke; the watcher
        // then keeps it updated and enforces the limit.
        setEditTextLimitListener(edt_content, tv_content_tips, maxLength, R.string.tips_error_data_content_limit);
    }

    /**
     * 刷新可见权限
     *
     * @param permissionList
     */
    @Override
    public void refreshViewPermission(List<Option> permissionList) {
        // An empty list leaves the previous label in place.
        if (BaseUtils.isEmptyList(permissionList)) {
            return;
        }

        StringBuilder str = new StringBuilder();
        boolean isAll = Boolean.TRUE;
        for (Option temp : permissionList) {
            if (temp.isSelected()) {
                str.append(temp.getName());
                str.append("、");
            } else {
                isAll = Boolean.FALSE;
            }
        }
        // Selected names are joined with "、". The "all" label needs every option selected and more
        // than one option. Two selected options show the "all" string, while a single selected
        // option shows its own name. With none selected, the label becomes empty.
        if (isAll && BaseUtils.getListSize(permissionList) > 1) {
            tv_view_permission_content.setText(R.string.content_dynamic_view_permission_all);
        } else {
            // 去掉末尾的分隔符
            if (str.length() > 0) {
                // The separator is one character, so dropping the last character removes it:
                // "A、B、" becomes "A、B".
                str = new StringBuilder(str.substring(0, str.length() - 1));
            }
            tv_view_permission_content.setText(str.toString());
        }
    }

    /**
     * 刷新发表可用性
     *
     * @param isEnable
     */
    @Override
    public void refreshPublishEnable(boolean isEnable) {
        right_1.setEnabled(isEnable);
    }

    /**
     * 获取内容可见性
     *
     * @return
     */
    @Override
    public boolean isVisibleContent() {
        // isShown is true only when this view and all its ancestors are visible and the view is
        // attached, so a hidden content section reports false.
        return edt_content.isShown();
    }

    /**
     * 获取多媒体可见性
     *
     * @return
     */
    @Override
    public boolean isVisibleMedia() {
        return rv_img_content.isShown();
    }

    /**
     * 获取动态内容
     *
     * @return
     */
    @Override
    public String getContentString() {
        // Returns the raw text, without trimming.
        return edt_content.getText().toString();
    }

    /**
     * 获取多媒体列表
     *
     * @return
     */
    @Override
    public List<MFile> getMediaList() {
        // Delegates to the media picker, which owns the list.
        return mediaPickerPresenter.getMediaList();
    }

    /**
     * 实现View接口函数
     * <p>
     * ===========================================================================
     */
}
