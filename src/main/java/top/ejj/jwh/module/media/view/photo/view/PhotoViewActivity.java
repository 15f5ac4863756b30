/*
 * Full-screen photo pager: the start method packs a URL list and start position into a bundle,
 * onCreate reads them back and hands them to a PhotoViewPresenter, which builds the adapter and
 * calls back here to set it, move to the start page and update the counter text. The title bar is
 * hidden and fast double-click interception is turned off.
 */
package top.ejj.jwh.module.media.view.photo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.model.MFile;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.media.view.photo.presenter.IPhotoViewPresenter;
import top.ejj.jwh.module.media.view.photo.presenter.PhotoViewPresenter;

/**
 * 照片视图PhotoViewActivity
 */
public class PhotoViewActivity extends BaseActivity implements IPhotoViewView {

    // vp_photo
    @BindView(R.id.vp_photo)
    ViewPager vp_photo;
    // tv_count_tips
    @BindView(R.id.tv_count_tips)
    TextView tv_count_tips;

    // photoViewPresenter
    private IPhotoViewPresenter photoViewPresenter;

    /**
     * 跳转到PhotoViewActivity
     *
     * @param activity
     * @param urlList
     * @param position
     */
    public static void startActivity(BaseFrameActivity activity, ArrayList<String> urlList, int position) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        // The keys "UrlList", "Position" and "Bundle" must match the ones read back in initData.
        bundle.putStringArrayList("UrlList", urlList);
        bundle.putInt("Position", position);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 8);
    }

    /**
     * 获取文件地址列表
     *
     * @param mFileList
     * @return
     */
    public static ArrayList<String> getStringList(List<MFile> mFileList) {
        // Null gives an empty list; each entry's URL is taken as is, in list order.
        ArrayList<String> urlList = new ArrayList<>();
        if (mFileList != null) {
            for (MFile mFile : mFileList) {
                urlList.add(mFile.getUrl());
            }
        }
        return urlList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View
        super.setContentView(R.layout.activity_photo_view);
        /* 标题处理 */
        super.setTitleText(this.getString(R.string.app_name));
        super.setTitleBarVisibility(false);
        super.setInterceptFastDoubleClick(false);
        // ButterKnife绑定
        ButterKnife.bind(activity);
        // 初始化
        this.initView();
        this.setListener();
        // Runs after ButterKnife.bind so vp_photo is set when the presenter attaches its listener.
        this.initData();
    }

    /**
     * 初始化
     */
    private void initView() {
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 恢复数据
        Bundle bundle = this.getIntent().getBundleExtra("Bundle");
        // Without the bundle no presenter is made and the pager stays empty.
        if (bundle == null) {
            return;
        }
        // photoViewPresenter
        photoViewPresenter = new PhotoViewPresenter(this);
        // Order matters: data first, then the listener, then initAdapter, which sets the adapter
        // and start page.
        photoViewPresenter.initData(bundle.getStringArrayList("UrlList"), bundle.getInt("Position"));
        photoViewPresenter.setListener(vp_photo);
        photoViewPresenter.initAdapter();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.vp_photo.setAdapter(adapter);
    }

    @Override
    public void refreshCountTips(int itemCount, int position) {
        // Position is zero-based, so page 0 of 5 fills the tips_limit string with 1 and 5.
        this.tv_count_tips.setText(this.getString(R.string.tips_limit, String.valueOf(position + 1), String.valueOf(itemCount)));
    }

    @Override
    public void setCurrentItem(int position) {
        this.vp_photo.setCurrentItem(position);
    }
}
