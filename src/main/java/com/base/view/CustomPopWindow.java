/*
 * Wraps a PopupWindow that holds either a bare content view or a content view framed by a layout
 * with a title and cancel and confirm actions. build must run first, because it sets the content
 * and installs the dismiss listener that hides the activity's background overlay. The show methods
 * then turn that overlay on, notify the listener and display the window. Clicks and dismissal
 * report through the listener stored by the last show call.
 */
package com.base.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnPopActionListener;
import com.base.utils.BaseUtils;

public class CustomPopWindow extends PopupWindow {

	private View pop_layout_root;
	private View pop_layout_cancel;
	private View pop_layout_ok;
	private TextView pop_tv_title;
	private FrameLayout pop_layout_content;

	private boolean isShowBgTran = true;
	private OnPopActionListener onPopActionListener;

	public CustomPopWindow() {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		//弹出动画设置
		setAnimationStyle(R.style.PopWindow_Anim_Alpha);
		//软键盘弹出时调整大小
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		update();
	}

	public void build(final BaseFrameActivity activity, View contentView, boolean touchable, boolean isNeedSelectView, String title) {
		setOutsideTouchable(touchable);

		if (isNeedSelectView) {
			//设置根视图
			if (pop_layout_root == null) {
				pop_layout_root = View.inflate(activity, R.layout.layout_pop_root, null);
				pop_layout_cancel = pop_layout_root.findViewById(R.id.layout_cancel);
				pop_layout_ok = pop_layout_root.findViewById(R.id.layout_ok);
				pop_tv_title = pop_layout_root.findViewById(R.id.tv_title);
				pop_layout_content = pop_layout_root.findViewById(R.id.layout_content);
			}

			pop_tv_title.setText(title);
			// The handlers read onPopActionListener when clicked, so they report to the listener
			// passed to the latest show, which may differ from the one current at build time.
			pop_layout_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onPopActionListener != null) {
						onPopActionListener.onCancelClick();
					}
				}
			});
			pop_layout_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onPopActionListener != null) {
						onPopActionListener.onSureClick();
					}
				}
			});

			// Clearing first keeps one content view per build. A contentView still attached to
			// another parent would make addView throw.
			pop_layout_content.removeAllViews();
			if (contentView != null) {
				pop_layout_content.addView(contentView);
			}

			setContentView(pop_layout_root);
		} else {
			// Without the frame and with a null contentView, the content from any earlier build is
			// kept.
			if (contentView != null) {
				setContentView(contentView);
			}
		}

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// isShowBgTran is read at dismiss time, which pairs this step with the overlay
				// turned on in show.
				if (isShowBgTran) {
					activity.setBgTranVisibility(false);
				}
				if (onPopActionListener != null) {
					onPopActionListener.onDismiss();
				}
			}
		});
	}

	public void setShowBgTran(boolean showBgTran) {
		this.isShowBgTran = showBgTran;
	}

	public void show(BaseFrameActivity activity, View parentView, int gravity, int x, int y, OnPopActionListener onPopActionListener) {
		if (!BaseUtils.isActivityRunning(activity)) {
			return;
		}

		this.onPopActionListener = onPopActionListener;

		if (isShowBgTran) {
			activity.setBgTranVisibility(true);
		}

		if (onPopActionListener != null) {
			onPopActionListener.onShow();
		}

		showAtLocation(parentView, gravity, x, y);
	}

	/**
	 * Unlike show, this keeps the listener from an earlier show call, or none if show was never
	 * called.
	 */
	public void showAsDropDown(BaseFrameActivity activity, View anchor) {
		if (!BaseUtils.isActivityRunning(activity)) {
			return;
		}

		if (isShowBgTran) {
			activity.setBgTranVisibility(true);
		}

		if (onPopActionListener != null) {
			onPopActionListener.onShow();
		}

		showAsDropDown(anchor);
	}

	public void dismiss(BaseFrameActivity activity) {
		if (!BaseUtils.isActivityRunning(activity)) {
			return;
		}

		dismiss();
	}
}
