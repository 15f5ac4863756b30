package top.ejj.jwh.module.im.notification.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.module.im.notification.model.IMMarqueeMeta;

public class MarqueeRecyclerViewAdapter extends RecyclerView.Adapter {
	private static final String TAG = MarqueeRecyclerViewAdapter.class.getSimpleName();

	List<IMMarqueeMeta> list;
	BaseFrameActivity activity;

	public MarqueeRecyclerViewAdapter(BaseFrameActivity activity) {
		this.activity = activity;
	}

	public void setList(List<IMMarqueeMeta> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_marquee_community, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

		if (holder != null && list != null && list.size() > 0 && list.get(position % list.size()) != null) {
			IMMarqueeMeta meta = list.get(position % list.size());
			ViewHolder realHolder = (ViewHolder) holder;
			realHolder.marqueeUserName.setText(meta.getName());
			realHolder.marqueeUserName.setVisibility(View.GONE);
			realHolder.marqueeContent.setText(meta.getBody());
			if (BaseUtils.isActivityRunning(activity)) {
				ImageLoader.loadAvatar(activity, meta.getAvatar(), ((ViewHolder) holder).marqueeUserAvatar);
			}
		}
	}

	// 条目数无上限，列表按位置取模循环滚动
	@Override
	public int getItemCount() {
		return Integer.MAX_VALUE;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		TextView marqueeUserName;
		TextView marqueeContent;
		ImageView marqueeUserAvatar;

		public ViewHolder(View itemView) {
			super(itemView);
			marqueeUserName = (TextView) itemView.findViewById(R.id.item_marquee_user_name);
			marqueeContent = (TextView) itemView.findViewById(R.id.item_marquee_content);
			marqueeUserAvatar = (ImageView) itemView.findViewById(R.id.item_marquee_user_avatar);
		}
	}

}
