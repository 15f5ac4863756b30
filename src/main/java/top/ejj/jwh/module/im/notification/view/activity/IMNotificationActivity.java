package top.ejj.jwh.module.im.notification.view.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;

public class IMNotificationActivity extends BaseActivity {

	public static final int OPEN_TYPE_ONE = 1;
	public static final int OPEN_TYPE_TWO = 2;

	public int openType;

	public static void startActivity(BaseActivity activity) {
		startActivity(activity, OPEN_TYPE_ONE);
	}
	
	public static void startActivity(BaseActivity activity, int type) {

		Intent intent = new Intent(activity, IMNotificationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("key_open", type);
		intent.putExtra("Bundle", bundle);
		activity.startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent().getBundleExtra("Bundle") != null) {
			openType = getIntent().getBundleExtra("Bundle").getInt("key_open");
		}

		super.setContentView(R.layout.im_activity_notification);
		if (openType == OPEN_TYPE_ONE) {
			super.setTitleText(getString(R.string.im_dynamic_notice_title));
		} else {
			super.setTitleText("小区公告");
		}

		super.setLeft1Visibility(true);

		ButterKnife.bind(activity);
	}

}
