package top.ejj.jwh.module.im.notification.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.notification.model.IMMarqueeMeta;

public class IMNotificationMessageAdapter extends BaseRecyclerAdapter<IMNotificationMessageAdapter.ViewHolder> {

	private List<IMMarqueeMeta> data;
	private LRecyclerViewAdapter rvAdapter;
	private IMNotificationMessageAdapter.ViewHolder tempHolder;

	public IMNotificationMessageAdapter(Context context, List<IMMarqueeMeta> list) {
		super(context);
		data = list;
	}

	public void setList(List<IMMarqueeMeta> list) {
		data = list;
		notifyDataSetChanged();
	}

	public void clearList(List<IMMarqueeMeta> datas) {
		data = datas;
		notifyDataSetChanged();
	}

	public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
		this.rvAdapter = rvAdapter;
	}

	@Override
	public int getItemCount() {
		return BaseUtils.getListSize(data);
	}

	@Override
	public IMMarqueeMeta getItem(int index) {
		return data.get(index);
	}

	@Override
	public int getViewResourceId(int viewType) {
		return R.layout.im_item_notification_message_list;
	}

	@Override
	public IMNotificationMessageAdapter.ViewHolder getViewHolder(View view, int viewType) {
		return new IMNotificationMessageAdapter.ViewHolder(view);
	}

	@Override
	public void setView(IMNotificationMessageAdapter.ViewHolder holder, int position) {

		if (holder != null && getItem(position) != null) {

			IMMarqueeMeta item = getItem(position);
			if (!BaseUtils.isEmptyString(item.getAvatar())) {
				ImageLoader.loadAvatar((BaseActivity) context, item.getAvatar(), holder.ivMessageAvatar);
			}

			holder.tvMessageTitle.setText(item.getTitle());
			holder.tvMessageText.setText(item.getBody());
			holder.tvTime.setText(item.getCreated_at());
			holder.itemRootPre.setVisibility(View.GONE);

			if (item.getIsRead() == IMMarqueeMeta.READ_STATUS_UNREAD) {// 未读
				holder.itemMessageUnread.setVisibility(View.VISIBLE);
			} else {
				holder.itemMessageUnread.setVisibility(View.INVISIBLE);
			}
			
			if (item.getType() == IMMarqueeMeta.TYPE_NOTIFICATION_MESSAGE_LIKE) {
				holder.tvMessageText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_user_dynamic_like,0, 0,0);
			}else {
				holder.tvMessageText.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
			}

			if (!BaseUtils.isEmptyString(item.getTagStr())) {// 设置角标
				String tagStr = item.getTagStr();
				holder.tvReadTag.setText(tagStr);
				holder.tvReadTag.setVisibility(View.VISIBLE);
				item.setTagStr("");
			} else {
				holder.tvReadTag.setVisibility(View.GONE);
			}
		}
	}

	public void resetNewState() {
		// 本页全部标记为旧消息
		for (IMMarqueeMeta item : data) {
			item.setIsNew(IMMarqueeMeta.MESSAGE_OLD);
			item.setTagStr("");// 取消角标
		}
		
		notifyDataSetChanged();
	}

	public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

		@BindView(R.id.item_message_unread)
		View itemMessageUnread;
		@BindView(R.id.item_root_pre)
		FrameLayout itemRootPre;

		@BindView(R.id.root_info)
		View rootView;
		@BindView(R.id.item_message_avatar)
		ImageView ivMessageAvatar;
		@BindView(R.id.item_message_pre_img)
		ImageView ivMessagePreImg;

		@BindView(R.id.tv_read_tag)
		TextView tvReadTag;
		@BindView(R.id.item_message_pre_text)
		TextView tvMessagePreText;
		@BindView(R.id.item_content_title)
		TextView tvMessageTitle;
		@BindView(R.id.item_content_text)
		TextView tvMessageText;
		@BindView(R.id.item_content_time)
		TextView tvTime;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		public int getRealPosition() {
			int adjPosition = 0;
			if (rvAdapter != null) {
				adjPosition = this.getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
			} else {
				adjPosition = this.getAdapterPosition();
			}
			if (adjPosition < 0) {
				adjPosition = 0;
			}
			return adjPosition;
		}
	}

	public void setTempHolder(IMNotificationMessageAdapter.ViewHolder temp) {
		tempHolder = temp;
	}

	public void resetTempHolderState(String logidStr) {
		// 设置为已读
		for (IMMarqueeMeta info : data) {
			if (logidStr.equals(info.getLogid())) {
				tempHolder.itemMessageUnread.setVisibility(View.INVISIBLE);
			}
		}
	}

}
