/*
 * Lays out the media part of an article card from its file list. One or two files show the first
 * file in a single 4:3 image view, three or more fill a 4:3 grid list capped at three items, and
 * none hides both. The title's line limit follows the same size thresholds. A single shared
 * instance is reached through getInstance.
 */
package top.ejj.jwh.module.dynamic.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.view.RatioImageView;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.adapter.MediaListRecyclerAdapter;
import top.ejj.jwh.module.media.utils.MediaUtils;

public class ArticleHelper implements BaseData {

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is built
     * lazily without any locking.
     */
    private static class InstanceHolder {
        private static final ArticleHelper instance = new ArticleHelper();
    }

    public static ArticleHelper getInstance() {
        return ArticleHelper.InstanceHolder.instance;
    }

    private ArticleHelper() {
    }

    /**
     * A null list counts as size 0 via getListSize. Example: 2 files give 1 line, while 0 or 5
     * files give 2 lines.
     */
    public void setTitleMaxLines(TextView tv_title, final List<MFile> fileList) {
        int fileSize = BaseUtils.getListSize(fileList);
        tv_title.setMaxLines(fileSize > 0 && fileSize < 3 ? 1 : 2);
    }

    public void setMediaView(final BaseActivity activity, View layout_img, RatioImageView img_content, View layout_play, View layout_tips, RecyclerView rv_img, final List<MFile> fileList) {
        int size = BaseUtils.getListSize(fileList);
        if (size > 0) {
            if (size < 3) {
                MediaUtils.setMediaView(activity, fileList.get(0), img_content, layout_play, layout_tips, 4, 3);
                layout_img.setVisibility(View.VISIBLE);
                rv_img.setVisibility(View.GONE);
            } else {
                MediaListRecyclerAdapter fileAdapter = new MediaListRecyclerAdapter(activity, fileList);
                fileAdapter.setAspectXY(4, 3);
                fileAdapter.setMaxCount(3);
                rv_img.setAdapter(fileAdapter);
                // The click handler looks up fileList by adapter position, so the adapter has to
                // keep showing fileList in the same order.
                RecyclerViewHelper.getInstance().setItemClickListener(fileAdapter, new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder fileHolder) {
                        MediaUtils.doFileClick(activity, fileList, fileList.get(fileHolder.getAdapterPosition()));
                    }
                });
                layout_img.setVisibility(View.GONE);
                rv_img.setVisibility(View.VISIBLE);
            }
        } else {
            layout_img.setVisibility(View.GONE);
            rv_img.setVisibility(View.GONE);
        }
    }

}
