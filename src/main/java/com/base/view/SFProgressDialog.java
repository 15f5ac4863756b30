/*
 * Provides a loading dialog that can be built only through createProgressDialog, which applies a
 * custom style and layout and centres the window. Show and dismiss listeners start and cancel the
 * Lottie loading animation, and setMessage changes the loading text.
 */
package com.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.base.R;

public class SFProgressDialog extends Dialog {

	private SFProgressDialog(Context context, int style) {
		super(context, style);
		OnShowListener showListener = new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// The view is looked up when the dialog shows rather than in the constructor,
				// because the factory sets the layout after construction. A layout without this
				// view simply skips the animation.
				LottieAnimationView anim_loading = SFProgressDialog.this.findViewById(R.id.anim_loading);
				if (anim_loading != null) {
					anim_loading.playAnimation();
				}
			}
		};
		OnDismissListener dismissListener = new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				LottieAnimationView anim_loading = SFProgressDialog.this.findViewById(R.id.anim_loading);
				if (anim_loading != null) {
					anim_loading.cancelAnimation();
				}
			}
		};

		setOnShowListener(showListener);
		setOnDismissListener(dismissListener);
	}

	/**
	 * 创建Dialog
	 */
	public static SFProgressDialog createProgressDialog(Context context) {
		SFProgressDialog progressDialog = new SFProgressDialog(context, R.style.SF_DialogCustom);
		progressDialog.setContentView(R.layout.sf_view_custom_progress_dialog);

		Window window = progressDialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.CENTER;
		}

		return progressDialog;
	}

	/**
	 * 设置提示信息
	 */
	public void setMessage(String msg) {
		// Does nothing if the current layout has no tv_loading view.
		TextView tv_loading = findViewById(R.id.tv_loading);
		if (tv_loading != null) {
			tv_loading.setText(msg);
		}
	}

}
