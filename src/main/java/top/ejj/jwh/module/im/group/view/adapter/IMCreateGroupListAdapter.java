/*
 * Lists first-level group types, each row showing its name and a flow of tappable second-level
 * tags. setData replaces the list and redraws; setView rebuilds a row's tags through getTagView,
 * which also records each tag title in textViewList. Tapping a tag either sends the chosen type to
 * the server through updateGroupType when a groupId is known, then returns the type to the calling
 * screen and closes it, or, without a groupId, marks only that tag as selected across all rows.
 * updateGroupType casts the context to BaseActivity, so that path needs one.
 */
package top.ejj.jwh.module.im.group.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupFirstTypeMeta;
import top.ejj.jwh.module.im.group.meta.IMGroupSecondTypeMeta;
import top.ejj.jwh.utils.net.NetHelper;

public class IMCreateGroupListAdapter extends BaseRecyclerAdapter<IMCreateGroupListAdapter.ViewHolder> {
    private static final String TAG = IMCreateGroupListAdapter.class.getSimpleName();

    /**
     * Rows in display order, replaced only through setData.
     */
    List<IMGroupFirstTypeMeta> list;
    /**
     * When BaseUtils.isEmptyString treats it as empty, tag taps only change local selection;
     * otherwise each tap updates this group's type on the server.
     */
    String groupId;
    /**
     * Holds every tag title currently shown in all rows, so one tap can clear the others. A row's
     * old titles are dropped when that row is bound again.
     */
    List<TextView> textViewList;

    public IMCreateGroupListAdapter(Context context, String groupId) {
        super(context);
        this.groupId = groupId;

        textViewList = new ArrayList<>();
    }

    public void setData(List<IMGroupFirstTypeMeta> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // getItem returns Object, so the element is type-checked before the cast; a null element
        // leaves the row showing whatever it held before.
        if (getItem(position) != null && getItem(position) instanceof IMGroupFirstTypeMeta) {

            IMGroupFirstTypeMeta firstTypeMeta = (IMGroupFirstTypeMeta) getItem(position);
            holder.tvFirstType.setText(firstTypeMeta.getName());
            // Each child's type_name view is the same TextView that getTagView added to
            // textViewList, so removal by identity finds it.
            for (int i = 0; i < holder.layoutRootSecondType.getChildCount(); i++) {
                textViewList.remove(holder.layoutRootSecondType.getChildAt(i).findViewById(R.id.type_name));
            }
            holder.layoutRootSecondType.removeAllViews();
            if (!BaseUtils.isEmptyList(firstTypeMeta.getSubdata())) {
                for (IMGroupSecondTypeMeta meta : firstTypeMeta.getSubdata()) {
                    // The parent's default avatar is copied onto each tag's meta, so the meta
                    // later returned to the caller carries it.
                    meta.setDefaultTypeAvatar(firstTypeMeta.getDefaultAvata());
                    holder.layoutRootSecondType.addView(getTagView(meta));
                }
            }
        }
    }

    private View getTagView(IMGroupSecondTypeMeta meta) {
        // Inflated without a parent, so the view has no layout params until the wrap-content ones
        // below are assigned.
        View view = View.inflate(context, R.layout.im_item_group_type_seacond, null);
        final TextView cb_title = (TextView) view.findViewById(R.id.type_name);
        cb_title.setText(meta.getName());

        textViewList.add(cb_title);

        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with groupId "12", a tap sends this tag's id to the server; with no
                // groupId the tap is a local choice only, turning this title white and selected
                // and every other recorded title back to the main font color and unselected.
                if (!BaseUtils.isEmptyString(groupId)) {
                    updateGroupType(meta);
                } else {
                    for (TextView tv : textViewList) {
                        if (tv == cb_title) {
                            tv.setSelected(true);
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            tv.setSelected(false);
                            tv.setTextColor(context.getResources().getColor(R.color.main_font));
                        }
                    }
                }
            }
        });

        return view;
    }

    private void updateGroupType(IMGroupSecondTypeMeta meta) {
        // The type id is sent as a string. On success a toast is shown, the chosen meta goes back
        // in a Bundle under "result_update_type", wrapped in the extra "Bundle", and the activity
        // finishes with RESULT_OK; the failure callback does nothing, so the screen stays open.
        NetHelper.getInstance().updateIMGroupType((BaseActivity) context, groupId, String.valueOf(meta.getId()), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo loadingRequestInfo, NetResponseInfo netResponseInfo) {
                ToastHelper.getInstance().showShort(context.getString(R.string.im_group_info_update_success));

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("result_update_type", meta);
                intent.putExtra("Bundle", bundle);

                ((BaseActivity) context).setResult(Activity.RESULT_OK, intent);
                ((BaseActivity) context).finish();
            }

            @Override
            public void onFailure(NetRequestInfo loadingRequestInfo, NetResponseInfo netResponseInfo) {

            }
        }, null);
    }

    @Override
    public int getViewResourceId(int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return R.layout.im_item_group_type_when_create;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(list);
    }

    /**
     * The field ids must match the row layout, because ButterKnife looks them up when the holder
     * is created.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.item_first_type)
        TextView tvFirstType;
        @BindView(R.id.layout_root_second_type)
        FlowLayout layoutRootSecondType;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
