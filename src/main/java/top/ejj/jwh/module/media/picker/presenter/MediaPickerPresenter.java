/*
 * Manages a grid of picked photos or a single video: files the user picks are uploaded one at a
 * time, and each upload result is placed into the grid list, which ends with a placeholder "add"
 * item while there is room for more. The media list is shared by reference with the adapter, so
 * every change here is followed by an adapter notification and a callback to the view.
 * setPickerType (the constructor calls it with the photo type) fixes the limits, and initData must
 * run before onActivityResult, because initData creates the lists. Dragging to reorder is started
 * by hand from the adapter.
 */
package top.ejj.jwh.module.media.picker.presenter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.media.picker.adapter.MediaPickerRecyclerAdapter;
import top.ejj.jwh.module.media.picker.view.IMediaPickerView;
import top.ejj.jwh.module.media.utils.MediaUtils;

/**
 * Keeps the picked items, the upload queue and the edited flag, and talks to the page only through
 * IMediaPickerView.
 */
public class MediaPickerPresenter implements IMediaPickerPresenter {

    /**
     * 最多选中数量
     */
    private int NUM_LIMIT = 9;
    /**
     * 最多可一次选多少
     */
    private int NUM_SELECT = 9;
    /**
     * Uploaded items in display order, plus addTemp as the last element whenever fewer than
     * NUM_LIMIT items are uploaded.
     */
    private List<MFile> mediaList; //item show list
    /**
     * Queue of files still waiting to upload; index 0 is always the file that is uploading now.
     */
    private List<File> uploadFileList;
    private String pickerType;
    private ItemTouchHelper itemTouchHelper;
    private IMediaPickerView mediaPickerView;
    private MediaPickerRecyclerAdapter mediaAdapter;
    private MFile addTemp;
    /**
     * Size of the current batch, used only to number the progress text.
     */
    private int totalSize;
    /**
     * Becomes true after a delete, a drag start or a successful upload, and is never reset here.
     */
    private boolean isEdit;

    public MediaPickerPresenter(final IMediaPickerView mediaPickerView) {
        this.mediaPickerView = mediaPickerView;
        setPickerType(TYPE_PHOTO);
    }

    @Override
    public void setPickerType(final String pickerType) {
        this.pickerType = pickerType;
        // A switch on a String throws NullPointerException for null; any unknown type falls back
        // to the photo limits.
        switch (pickerType) {
            case TYPE_PHOTO:
                NUM_LIMIT = 9;
                NUM_SELECT = 9;
                break;
            case TYPE_VIDEO:
                NUM_LIMIT = 1;
                NUM_SELECT = 1;
                break;
            default:
                NUM_LIMIT = 9;
                NUM_SELECT = 9;
                break;
        }
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public boolean isEmpty() {
        // Empty means the only element is the add placeholder, which is the state after initData
        // or clearData.
        return BaseUtils.getListSize(mediaList) == 1 && MediaUtils.isAddTemp(mediaList.get(0));
    }

    @Override
    public List<MFile> getMediaList() {
        return mediaList;
    }

    @Override
    public void onDestroy() {
        // Cancels through the shared upload helper; the callback's onCancelled then hides the
        // progress.
        NetUploadHelper.getInstance().cancel();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Stays silent when there is no usable result, so a cancelled pick leaves the queue
        // unchanged.
        List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
        if (!BaseUtils.isEmptyList(localMediaList)) {
            // Each new pick starts a fresh batch, and totalSize is set from the batch size before
            // the first upload.
            uploadFileList.clear();
            for (LocalMedia localMedia : localMediaList) {
                uploadFileList.add(new File(FileUtils.getLocalMediaPath(localMedia)));
            }
            totalSize = uploadFileList.size();
            doUploadFile();
        }
    }

    @Override
    public void initData() {
        // The drag helper is made first; refreshAddView runs while mediaAdapter is still null, so
        // it skips the notification until the adapter exists.
        setDragListener();
        uploadFileList = new ArrayList<>();
        mediaList = new ArrayList<>();
        addTemp = MediaUtils.getAddTemp();
        refreshAddView();
        // The adapter gets this same list object, so later changes to mediaList appear after a
        // notify call.
        mediaAdapter = new MediaPickerRecyclerAdapter(mediaPickerView.getBaseActivity(), mediaList);
        if (TYPE_VIDEO.equals(pickerType)) {
            mediaAdapter.setAspectXY(16, 9);
        }
        setAdapterListener();
        mediaPickerView.setMediaPickerAdapter(mediaAdapter);
    }

    private void setDragListener() {
        // 初始化 ItemTouchHelper
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
                int dragFlags;
                int swipeFlags = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Grid managers may drag in all four directions, a linear manager only along its
                // orientation, and any other manager not at all; swipe flags are always zero.
                if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
                    //为GridLayoutManager或者StaggeredGridLayoutManager设置上下左右拖拽
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else if (layoutManager instanceof LinearLayoutManager) {
                    int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                    if (orientation == LinearLayoutManager.VERTICAL) {
                        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN; // 为LinearLayoutManager且方向为VERTICAL设置拖拽上下拖拽
                    } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                        dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    } else {
                        dragFlags = 0;
                    }
                } else {
                    dragFlags = 0;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
                //得到开始拖拽的位置
                int fromPosition = viewHolder.getAdapterPosition();
                //得到目标位置
                int toPosition = target.getAdapterPosition();

                // A chain of neighbour swaps moves one item and shifts the rest. For example, a
                // drag from 1 to 3 does swap(1,2) and then swap(2,3), so the item lands at 3 and
                // the old items 2 and 3 move to 1 and 2.
                if (fromPosition < toPosition) { //向下拖动
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mediaList, i, i + 1);
                    }
                } else { //向上拖动
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mediaList, i, i - 1);
                    }
                }

                //交换位置之后，转换相应的位置
                recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
                //如果侧滑删除请手动回调remove方法
                int position = viewHolder.getAdapterPosition();
                // Removes the item at the holder's position and tells the view that the list
                // changed.
                mediaAdapter.notifyItemRemoved(position);
                mediaList.remove(position);
                mediaPickerView.onMediaListChange();
            }

            @Override
            public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
                // Dims the item while it is dragged; clearView puts the opacity back when the drag
                // ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {//不为空闲时
                    //设置Item的透明度
                    viewHolder.itemView.setAlpha(0.6f);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
                //当Item上下/左右移动停止时还原透明度
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setAlpha(1f);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                //不允许longClick时拖动
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return super.isItemViewSwipeEnabled();
            }

            //目标的位置是否可以放下
            @Override
            public boolean canDropOver(final RecyclerView recyclerView, final RecyclerView.ViewHolder current, final RecyclerView.ViewHolder target) {
                //目标位置不是添加项（有url）时才可以放下
                MFile temp = mediaAdapter.getItem(target.getAdapterPosition());
                // Only items with a non-empty url accept a drop, so the url-less add item cannot
                // be moved out of the last place.
                return !BaseUtils.isEmptyString(temp.getUrl());
            }
        });

        mediaPickerView.setDragListener(itemTouchHelper);
    }

    private void setAdapterListener() {
        mediaAdapter.setOnActionListener(new MediaPickerRecyclerAdapter.OnActionListener() {
            @Override
            public void onAddClick(final MediaPickerRecyclerAdapter.ViewHolder holder) {
                // The +1 counts the add item, which must be in the list for this click to happen.
                // For example, 3 uploads plus the add item give 9 - 4 + 1 = 6, and the min with
                // NUM_SELECT stays 6.
                int selectNum = NUM_LIMIT - mediaList.size() + 1;
                selectNum = selectNum < NUM_SELECT ? selectNum : NUM_SELECT;
                if (selectNum <= 0) {
                    return;
                }
                BaseActivity activity = mediaPickerView.getBaseActivity();
                switch (pickerType) {
                    case TYPE_PHOTO:
                        activity.doSelectPhoto(selectNum, false, 1, 1);
                        break;
                    case TYPE_VIDEO:
                        activity.doSelectVideo(selectNum);
                        break;
                    default:
                        activity.doSelectPhoto(selectNum, false, 1, 1);
                        break;
                }
            }

            @Override
            public void onDeleteClick(final MediaPickerRecyclerAdapter.ViewHolder holder) {
                // refreshAddView puts the add item back if it was dropped at the limit; for
                // example, 9 photos minus one leaves 8, so the add item is appended.
                mediaList.remove(holder.getAdapterPosition());
                refreshAddView();
                mediaPickerView.onMediaListChange();
                isEdit = true;
            }

            @Override
            public void onViewClick(final MediaPickerRecyclerAdapter.ViewHolder holder) {
                int position = holder.getAdapterPosition();
                MFile mFile = mediaList.get(position);
                String path = FileUtils.getMFilePath(mFile);
                // The file type comes from the file's path; photos open with the whole list and
                // the index that was tapped.
                boolean isVideo = FileUtils.isVideo(path);
                if (isVideo) {
                    mediaPickerView.getBaseActivity().doViewVideo(mFile);
                } else {
                    mediaPickerView.getBaseActivity().doViewPhoto(mediaList, position);
                }
            }

            @Override
            public void onDragStart(final MediaPickerRecyclerAdapter.ViewHolder holder) {
                MFile temp = mediaAdapter.getItem(holder.getAdapterPosition());
                // Because long-press drag is off, this is the only way a drag starts, and it skips
                // items with no url.
                if (itemTouchHelper != null && !BaseUtils.isEmptyString(temp.getUrl())) {
                    itemTouchHelper.startDrag(holder);//只有非addTemp才会响应拖动
                    isEdit = true;
                }
            }
        });
    }

    /**
     * The add item is dropped only when the list grows past NUM_LIMIT, and added back only when
     * the list falls below it. This keeps at most NUM_LIMIT real items, with the add item last
     * while there is room.
     */
    private void refreshAddView() {
        if (mediaList.contains(addTemp)) {
            if (mediaList.size() > NUM_LIMIT) {
                mediaList.remove(addTemp);
            }
        } else {
            if (mediaList.size() < NUM_LIMIT) {
                mediaList.add(addTemp);
            }
        }
        refreshAddLimitTips();
        if (mediaAdapter != null) {
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the add item's label from the current picker type, so it matches after a type
     * change once this runs again.
     */
    private void refreshAddLimitTips() {
        int addStrRes;
        switch (pickerType) {
            case TYPE_PHOTO:
                addStrRes = R.string.photo;
                break;
            case TYPE_VIDEO:
                addStrRes = R.string.video;
                break;
            default:
                addStrRes = R.string.photo;
                break;
        }

        BaseActivity activity = mediaPickerView.getBaseActivity();
        String photoStr = activity.getString(addStrRes);
        addTemp.setRemark(activity.getString(R.string.title_media_picker_add, photoStr));
    }

    /**
     * Uploads run one after another: each success removes its file from the queue and calls this
     * method again, and an empty queue ends the chain.
     */
    private void doUploadFile() {
        int currentSize = uploadFileList.size();
        if (currentSize <= 0) {
            mediaPickerView.dismissProgress();
            return;
        }

        // This is the 1-based number of the current file: with totalSize 3 and 2 files left, the
        // index is 2 and the text shows "2/3".
        int index = totalSize - currentSize + 1;
        final String progressNum = "\n" + index + "/" + totalSize;
        mediaPickerView.showProgress(mediaPickerView.getBaseActivity().getString(R.string.tips_upload_prepare) + progressNum);
        final File uploadFile = uploadFileList.get(0);
        NetUploadHelper.getInstance().upload(uploadFile, new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancelled() {
                mediaPickerView.dismissProgress();
                super.onCancelled();
            }

            @Override
            public void onLoading(final long total, final long current, final float progress, final boolean isDownloading) {
                super.onLoading(total, current, progress, isDownloading);
                String loadingTips = NetUploadHelper.getInstance().getLoadingTips(mediaPickerView.getBaseActivity(), progress);
                mediaPickerView.showProgress(loadingTips + progressNum);
            }

            @Override
            public void onSuccess(final NetRequestInfo requestInfo, final NetResponseInfo responseInfo) {
                mediaPickerView.dismissProgress();
                MFile mFile = responseInfo.getmFile();
                mFile.setFile(uploadFile);
                // Inserts just before the last element, which is the add item while there is room.
                // At the 9th photo the list reaches 10 elements, and refreshAddView then removes
                // the add item.
                mediaList.add(mediaList.size() - 1, mFile);
                refreshAddView();
                mediaPickerView.onMediaListChange();
                uploadFileList.remove(uploadFile);
                doUploadFile(); //循环上传
                isEdit = true;
            }

            @Override
            public void onFailure(final NetRequestInfo requestInfo, final NetResponseInfo responseInfo) {
                // A failure ends the chain: the rest of the queue stays in uploadFileList until
                // the next pick clears it.
                mediaPickerView.dismissProgress();
                mediaPickerView.showNetFailureDialog(responseInfo);
            }
        });
    }

    @Override
    public void clearData() {
        // Clearing also removes the add item, and refreshAddView appends it again because a size
        // of 0 is below the limit.
        mediaList.clear();
        refreshAddView();
    }
}
