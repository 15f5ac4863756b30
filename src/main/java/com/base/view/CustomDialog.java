/*
 * Builds a reusable alert dialog from one inflated layout that holds a title, a content area and
 * up to three bottom buttons. The constructor wires each button to the listener stored by the
 * latest show call, removes the default window frame and sizes the dialog to about four fifths of
 * the screen width. Each public showXxx method first writes the button colour and background
 * fields and then calls the private show. That method fills in the texts, picks the visible
 * buttons and divider lines from which labels are empty, and displays the dialog only if the host
 * activity is running.
 */
package com.base.view;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.MenuActionHelper;
import com.base.utils.SizeUtils;

import org.xutils.common.util.LogUtil;

@SuppressWarnings("UnusedDeclaration")
public class CustomDialog extends Dialog {

	/**
	 * 成员颜色[可改变]
	 */
	private int dialog_left_text_color = R.color.main_font,
			dialog_center_text_color = R.color.main_font,
			dialog_right_text_color = R.color.main_font,
			dialog_left_bg = R.color.white,
			dialog_center_bg = R.color.white,
			dialog_right_bg = R.color.white;

	/**
	 * Host activity whose getResColor resolves the button text colour ids in show, and whose
	 * running state decides whether the dialog is shown.
	 */
	private BaseFrameActivity activity;
	/**
	 * Replaced on every show call and read when a click happens. None of the click handlers here
	 * dismiss the dialog, so dismissing is left to the listener.
	 */
	private OnDialogButtonClickListener listener;

	// 内容的容器
	private LinearLayout dialog_layout_content;
	// 头部
	private TextView dialog_tv_title;
	private TextView dialog_tv_content;
	// 底部
	private View dialog_layout_space_top;
	private View dialog_layout_action;
	private View dialog_layout_line_left_center;
	private View dialog_layout_line_right_center;
	private Button dialog_btn_left;
	private Button dialog_btn_center;
	private Button dialog_btn_right;

	public CustomDialog(BaseFrameActivity activity) {
		super(activity);

		this.activity = activity;

		// 实例化视图
		View view = View.inflate(activity, R.layout.layout_dialog, null);
		//内容的容器
		dialog_layout_content = view.findViewById(R.id.layout_content);
		//头部
		dialog_tv_title = view.findViewById(R.id.tv_title);
		dialog_tv_content = view.findViewById(R.id.tv_content);
		//底部
		dialog_layout_space_top = view.findViewById(R.id.layout_space_top);
		dialog_layout_action = view.findViewById(R.id.layout_action);
		dialog_layout_line_left_center = view.findViewById(R.id.layout_line_left_center);
		dialog_layout_line_right_center = view.findViewById(R.id.layout_line_right_center);
		dialog_btn_left = view.findViewById(R.id.btn_left);
		dialog_btn_center = view.findViewById(R.id.btn_center);
		dialog_btn_right = view.findViewById(R.id.btn_right);

		// 设置点击监听
		dialog_btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null when show was given no listener, as showMenuList always does, so the tap is
				// then ignored.
				if (listener != null) {
					listener.onLeftButtonClick(v);
				}
			}
		});
		dialog_btn_center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCenterButtonClick(v);
				}
			}
		});
		dialog_btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRightButtonClick(v);
				}
			}
		});

		// 去除默认样式
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(R.color.transparent);
		}
		// Must run before setContentView below, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Four fifths of the screen width, divided first in integer arithmetic: a 1080 px screen
		// gives 1080 / 5 = 216, times 4 = 864. SizeUtils.getAutoWidth turns that into the final
		// width, and the height wraps the content.
		int width = SizeUtils.getAutoWidth(SizeUtils.getScreenWidth() / 5 * 4);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(view, params);
	}

	/**
	 * Show the popup menu.
	 */
	public void showMenuList(BaseFrameActivity activity, String titleStr, String[] strArr, boolean isCancelable, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
		// The menu view built by MenuActionHelper becomes the custom content. The activity passed
		// here is used only to build that view; the colours still come from the constructor's
		// activity.
		View layout_root_action = MenuActionHelper.getInstance().getDialogView(activity, strArr, onRecyclerViewItemClickListener);
		// The content text and all three labels are null, so the content text and the whole button
		// bar are hidden. The title shows only when titleStr is non-empty.
		show(titleStr, null, layout_root_action, null, null, null, isCancelable, null);
	}

	/**
	 * Show a dialog with one button.
	 */
	public void showOneButton(String titleStr, String contentStr, View customView, String leftStr, boolean isCancelable, OnDialogButtonClickListener listener) {
		// These colour fields stay on the instance, so values set here carry over to later calls
		// until another show method overwrites them. For example, showTwoButton never sets the
		// centre button's colours.
		dialog_left_text_color = R.color.main;
		dialog_left_bg = R.drawable.shape_corners_bottom_bg_white;
		show(titleStr, contentStr, customView, leftStr, null, null, isCancelable, listener);
	}

	/**
	 * Show a dialog with two buttons.
	 */
	public void showTwoButton(String titleStr, String contentStr, View customView, String leftStr, String rightStr, boolean isButtonSameBg, boolean isCancelable, OnDialogButtonClickListener listener) {
		dialog_left_text_color = R.color.main_font_lv_1;
		dialog_left_bg = R.drawable.shape_corners_bottomleft_bg_white;
		// Both branches set the same right background and differ only in the right text colour. It
		// matches the left button when true and uses the main colour when false.
		if (isButtonSameBg) {
			dialog_right_text_color = R.color.main_font_lv_1;
			dialog_right_bg = R.drawable.shape_corners_bottomright_bg_white;
		} else {
			dialog_right_text_color = R.color.main;
			dialog_right_bg = R.drawable.shape_corners_bottomright_bg_white;
		}
		show(titleStr, contentStr, customView, leftStr, null, rightStr, isCancelable, listener);
	}

	/**
	 * Show a dialog with three buttons.
	 */
	public void showThreeButton(String titleStr, String contentStr, View customView, String leftStr, String centerStr, String rightStr, boolean isCancelable, OnDialogButtonClickListener listener) {
		// Every button colour and background is set here, so a three-button dialog inherits
		// nothing from earlier one- or two-button calls.
		dialog_left_text_color = R.color.main_font_lv_1;
		dialog_left_bg = R.drawable.shape_corners_bottomleft_bg_white;
		dialog_center_text_color = R.color.main_font_lv_1;
		dialog_center_bg = R.color.white;
		dialog_right_text_color = R.color.main_font_lv_1;
		dialog_right_bg = R.drawable.shape_corners_bottomright_bg_white;
		show(titleStr, contentStr, customView, leftStr, centerStr, rightStr, isCancelable, listener);
	}

	/**
	 * Fill in the dialog views and show it.
	 */
	private void show(String titleStr, String contentStr, View customView, String leftStr, String centerStr, String rightStr, boolean isCancelable, OnDialogButtonClickListener listener) {
		this.listener = listener;

		setCancelable(isCancelable);
		// Detaches the previous content, including dialog_tv_content itself, so the chosen child
		// can be added without already having a parent. A customView still attached elsewhere
		// would make addView throw.
		dialog_layout_content.removeAllViews();
		if (customView == null) {
			dialog_layout_content.addView(dialog_tv_content);
		} else {
			dialog_layout_content.addView(customView);
		}

		dialog_tv_title.setText(titleStr);
		dialog_tv_content.setText(contentStr);
		dialog_btn_left.setText(leftStr);
		dialog_btn_left.setBackgroundResource(dialog_left_bg);
		dialog_btn_left.setTextColor(activity.getResColor(dialog_left_text_color));
		dialog_btn_center.setText(centerStr);
		dialog_btn_center.setBackgroundResource(dialog_center_bg);
		dialog_btn_center.setTextColor(activity.getResColor(dialog_center_text_color));
		dialog_btn_right.setText(rightStr);
		dialog_btn_right.setBackgroundResource(dialog_right_bg);
		dialog_btn_right.setTextColor(activity.getResColor(dialog_right_text_color));

		// Everything is reset to visible first, so views hidden by a previous call reappear before
		// the empty-label rules below hide what this call does not need.
		dialog_tv_title.setVisibility(View.VISIBLE);
		dialog_tv_content.setVisibility(View.VISIBLE);
		dialog_btn_left.setVisibility(View.VISIBLE);
		dialog_btn_center.setVisibility(View.VISIBLE);
		dialog_btn_right.setVisibility(View.VISIBLE);
		dialog_layout_space_top.setVisibility(View.VISIBLE);
		dialog_layout_action.setVisibility(View.VISIBLE);
		dialog_layout_line_left_center.setVisibility(View.VISIBLE);
		dialog_layout_line_right_center.setVisibility(View.VISIBLE);

		//title的可用状态
		if (BaseUtils.isEmptyString(titleStr)) {
			dialog_tv_title.setVisibility(View.GONE);
		}
		//内容的可用状态
		if (BaseUtils.isEmptyString(contentStr)) {
			dialog_tv_content.setVisibility(View.GONE);
		}
		//title和content都不显示，按钮底部距离顶部的空白也不显示
		if (BaseUtils.isEmptyString(titleStr) && BaseUtils.isEmptyString(contentStr)) {
			dialog_layout_space_top.setVisibility(View.GONE);
		}

		//底部按钮的可用状态
		if (BaseUtils.isEmptyString(leftStr) && BaseUtils.isEmptyString(centerStr) && BaseUtils.isEmptyString(rightStr)) {
			dialog_layout_action.setVisibility(View.GONE);
		}
		// With only a left label, the centre and right buttons and both divider lines are hidden;
		// this is the layout that showOneButton produces.
		if (!BaseUtils.isEmptyString(leftStr) && BaseUtils.isEmptyString(centerStr) && BaseUtils.isEmptyString(rightStr)) {
			dialog_btn_left.setVisibility(View.VISIBLE);
			dialog_btn_center.setVisibility(View.GONE);
			dialog_btn_right.setVisibility(View.GONE);
			dialog_layout_line_left_center.setVisibility(View.GONE);
			dialog_layout_line_right_center.setVisibility(View.GONE);
		}
		// With left and right labels but no centre one, only the left-centre line stays as the
		// separator. Any other mix, such as all three labels from showThreeButton, keeps
		// everything visible from the reset above.
		if (!BaseUtils.isEmptyString(leftStr) && BaseUtils.isEmptyString(centerStr) && !BaseUtils.isEmptyString(rightStr)) {
			dialog_btn_left.setVisibility(View.VISIBLE);
			dialog_btn_center.setVisibility(View.GONE);
			dialog_btn_right.setVisibility(View.VISIBLE);
			dialog_layout_line_left_center.setVisibility(View.VISIBLE);
			dialog_layout_line_right_center.setVisibility(View.GONE);
		}

		// The dialog is shown only while BaseUtils.isActivityRunning reports the host running;
		// otherwise an error is logged and nothing is shown.
		try {
			if (BaseUtils.isActivityRunning(activity)) {
				LogUtil.i("Dialog Show");
				show();
			} else {
				LogUtil.e("ActivityRunningError");
			}
		} catch (Exception e) {
			// Any exception from the check or from Dialog.show is swallowed, and its stack trace
			// is printed only when BaseData.IS_DEBUG is set.
			if (BaseData.IS_DEBUG) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Dismisses only when the given activity is running; otherwise it returns without touching the
	 * dialog.
	 */
	public void dismiss(BaseFrameActivity activity) {
		if (!BaseUtils.isActivityRunning(activity)) {
			return;
		}

		dismiss();
	}
}
