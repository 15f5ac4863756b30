/*
 * Builds a category picker for IM groups. Parent categories are laid out three per row in the
 * view's parent LinearLayout, and one shared child grid is inserted just below the row of the
 * selected parent. initAdapter must run before getData, because getData's callback fills typeList
 * and then draws the child grid with childAdapter. Tapping a child builds an IMGroupSecondTypeMeta
 * from it and from the selected parent. With no typeId this opens group creation for a result;
 * otherwise the meta is returned as the activity result, and a successful creation result finishes
 * the activity.
 */
package top.ejj.jwh.module.im.group.type.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.decoration.DividerGridItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.NumberUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupSecondTypeMeta;
import top.ejj.jwh.module.im.group.type.adapter.IMGroupTypeChildRecyclerAdapter;
import top.ejj.jwh.module.im.group.type.model.IMGroupType;
import top.ejj.jwh.module.im.group.type.view.IIMGroupTypeView;
import top.ejj.jwh.module.im.group.view.activity.IMCreateGroupActivity;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupTypePresenter implements IIMGroupTypePresenter, BaseData {

    /**
     * Sent with the type request; when it is empty, a child tap opens group creation instead of
     * returning the chosen type.
     */
    private String typeId;

    private List<IMGroupType> typeList;//父分类
    private List<IMGroupType> childList;//子分类

    private IMGroupTypeChildRecyclerAdapter childAdapter;

    private IIMGroupTypeView imGroupTypeView;
    /**
     * The child grid container; refreshChildView inflates it once, then moves it between rows or
     * detaches it.
     */
    private View layout_child_root;

    public IMGroupTypePresenter(IIMGroupTypeView imGroupTypeView) {

        this.imGroupTypeView = imGroupTypeView;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from group creation closes this screen; all other results are
        // ignored.
        if (IMCodeUtil.REQUEST_CODE_CREATE_IM_GROUP == requestCode && Activity.RESULT_OK == resultCode) {
            //创建群组成功
            imGroupTypeView.getBaseActivity().finish();
        }
    }

    public void initAdapter() {
        final BaseActivity activity = imGroupTypeView.getBaseActivity();
        typeList = new ArrayList<>();
        childList = new ArrayList<>();
        childAdapter = new IMGroupTypeChildRecyclerAdapter(activity, childList);

        RecyclerViewHelper.getInstance().setItemClickListener(childAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {

                IMGroupType groupType = childAdapter.getItem(holder.getAdapterPosition());
                // Passing false keeps the tapped child selected even when it is tapped again, and
                // clears every other child.
                refreshGroupTypeSelected(childList, groupType, false);
                childAdapter.notifyDataSetChanged();

                IMGroupType groupTypeParent = null;
                // The parent is the first selected entry in typeList; if none is selected, the
                // parent id and default avatar stay unset.
                for (IMGroupType temp : typeList) {
                    if (temp.isSelected()) {
                        groupTypeParent = temp;
                        break;
                    }
                }

                IMGroupSecondTypeMeta meta = new IMGroupSecondTypeMeta();
                meta.setId(groupType.getId());
                meta.setName(groupType.getName());
                if (null != groupTypeParent) {
                    meta.setParent_id(NumberUtils.parseInt(groupTypeParent.getId()));
                    meta.setDefaultTypeAvatar(groupTypeParent.getIcon());
                }
                if (BaseUtils.isEmptyString(typeId)) {
                    IMCreateGroupActivity.startActivityForResult(activity, meta, IMCodeUtil.REQUEST_CODE_CREATE_IM_GROUP);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The caller reads the meta from the "Bundle" extra under the key
                    // "result_update_type".
                    bundle.putSerializable("result_update_type", meta);
                    intent.putExtra("Bundle", bundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void getData() {

        imGroupTypeView.showProgress();

        NetHelper.getInstance().getIMGroupType(imGroupTypeView.getBaseActivity(), typeId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                // typeList is cleared first, so a reload does not duplicate rows; a missing or
                // empty "categories" array leaves it empty and draws nothing.
                typeList.clear();
                List<IMGroupType> typeListTemp = JSON.parseArray(responseInfo.getDataObj().optString("categories"), IMGroupType.class);
                if (!BaseUtils.isEmptyList(typeListTemp)) {
                    typeList.addAll(typeListTemp);
                }

                refreshContentView();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {

                getData();
            }
        });
    }
    /**
     * 修改选择状态
     *
     * @param typeList 待修改数据
     * @param groupType 被选中的数据
     * @param canCancel 是否允许取消选择
     */
    private void refreshGroupTypeSelected(List<IMGroupType> typeList, IMGroupType groupType, boolean canCancel) {

        // A tapped entry is toggled when canCancel is true and forced on when it is false, and
        // every other entry is cleared. For example, with A, B and C where B is selected, tapping
        // B with canCancel true leaves all three off. Each entry's sub list is then walked again
        // with groupType null.
        if (BaseUtils.isEmptyList(typeList)) return;

        for (IMGroupType temp : typeList) {
            if (temp.equals(groupType)) {
                if (canCancel) {
                    temp.setSelected(!temp.isSelected());
                } else {
                    temp.setSelected(true);
                }
            } else {
                temp.setSelected(false);
            }
            refreshGroupTypeSelected(temp.getSub(), null, true);
        }
    }

    /**
     * 刷新视图
     */
    private void refreshContentView() {

        LinearLayout layout_content = imGroupTypeView.getParentView();
        layout_content.removeAllViews();
        // Steps by three, one row per step. For example, seven types give rows 0–2, 3–5 and 6–8,
        // where 7 and 8 are null and become blank cells.
        for (int i = 0; i < BaseUtils.getListSize(typeList); i = i + 3) {

            IMGroupType groupType_1 = getGroupType(typeList, i);
            IMGroupType groupType_2 = getGroupType(typeList, i + 1);
            IMGroupType groupType_3 = getGroupType(typeList, i + 2);
            layout_content.addView(getTypeParentViewRoot(groupType_1, groupType_2, groupType_3));
        }
        // removeAllViews detached the child grid, so it is shown again under the first parent that
        // is already selected.
        for (int i = 0; i < BaseUtils.getListSize(typeList); i++) {

            IMGroupType groupType = typeList.get(i);
            if (groupType.isSelected()) {
                groupType.setSelected(true);
                refreshChildView(groupType);
                break;
            }
        }
    }

    private IMGroupType getGroupType(List<IMGroupType> typeList, int index) {

        if (index >= BaseUtils.getListSize(typeList)) return null;
        return typeList.get(index);
    }

    private View getTypeParentViewRoot(IMGroupType groupType_1, IMGroupType groupType_2, IMGroupType groupType_3) {

        LinearLayout layout_content = new LinearLayout(imGroupTypeView.getBaseActivity());
        // Zero width with weight 1 makes the three cells share the row width equally, and all
        // three reuse the same params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, SizeUtils.dpToPx(136), 1);
        layout_content.addView(getTypeParentItem(groupType_1), params);
        layout_content.addView(getTypeParentItem(groupType_2), params);
        layout_content.addView(getTypeParentItem(groupType_3), params);
        return layout_content;
    }

    private View getTypeParentItem(final IMGroupType groupType) {

        final BaseActivity activity = imGroupTypeView.getBaseActivity();

        if (null == groupType) {
            // A blank Space keeps the column width, so a short last row stays aligned.
            return new Space(activity);
        } else {
            View layout_content = View.inflate(activity, R.layout.item_im_group_type_parent, null);
            ImageView img_icon = (ImageView) layout_content.findViewById(R.id.img_icon);
            TextView tv_title = (TextView) layout_content.findViewById(R.id.tv_title);
            ImageView img_arrow = (ImageView) layout_content.findViewById(R.id.img_arrow);
            ImageLoader.with(activity).load(groupType.getIcon()).into(img_icon);
            tv_title.setText(groupType.getName());
            // The arrow view is stored on the model object.
            groupType.setImg_arrow_parent(img_arrow);
            layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this parent, clears the others and their children, then shows or
                    // hides the child grid to match the new flag.
                    refreshGroupTypeSelected(typeList, groupType, true);
                    refreshChildView(groupType);
                }
            });
            return layout_content;
        }
    }

    /**
     * @param groupType 选择的大类
     */
    private void refreshChildView(IMGroupType groupType) {

        //选中后显示子分类
        final BaseActivity activity = imGroupTypeView.getBaseActivity();

        if (null == layout_child_root) {
            layout_child_root = View.inflate(activity, R.layout.layout_im_group_type_child_root, null);
            RecyclerView rv_type = (RecyclerView) layout_child_root.findViewById(R.id.rv_type);
            rv_type.setHasFixedSize(true);

            // A four-column vertical grid with transparent dividers.
            LinearLayoutManager layoutManager = new GridLayoutManager(activity, 4);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_type.setLayoutManager(layoutManager);

            DividerGridItemDecoration itemDecorationGrid = DividerGridItemDecoration.getDefault();
            itemDecorationGrid.setDivider(new ColorDrawable(activity.getResColor(R.color.transparent)));
            itemDecorationGrid.setDividerWidth(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.horizontal_space)));
            itemDecorationGrid.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.vertical_space)));
            rv_type.addItemDecoration(itemDecorationGrid);

            rv_type.setAdapter(childAdapter);
        }
        LinearLayout layout_content = imGroupTypeView.getParentView();
        // The result is -1 while the grid is detached; it is never 0, because the grid is always
        // inserted after at least one row.
        int indexViewOld = layout_content.indexOfChild(layout_child_root);
        boolean isSelected = groupType.isSelected();
        int indexType = typeList.indexOf(groupType);
        if (isSelected) {
            // For example, index 4 gives row 1 and column 1, so the grid goes to view index 2 with
            // the middle arrow shown. When the grid is moved down, removing it first shifts the
            // rows back so that row + 1 is still correct.
            int row = indexType / 3; //行
            int column = indexType % 3;//列 0\1\2
            // 子分类视图插在所在行之后
            int indexViewNew = row + 1;
            if (indexViewOld != indexViewNew) {
                if (indexViewOld > 0) {
                    layout_content.removeViewAt(indexViewOld);
                }
                layout_content.addView(layout_child_root, indexViewNew);
            }
            //调整箭头
            View img_arrow_1 = layout_child_root.findViewById(R.id.img_arrow_1);
            View img_arrow_2 = layout_child_root.findViewById(R.id.img_arrow_2);
            View img_arrow_3 = layout_child_root.findViewById(R.id.img_arrow_3);
            img_arrow_1.setVisibility(0 == column ? View.VISIBLE : View.INVISIBLE);
            img_arrow_2.setVisibility(1 == column ? View.VISIBLE : View.INVISIBLE);
            img_arrow_3.setVisibility(2 == column ? View.VISIBLE : View.INVISIBLE);
            //调整子分类
            childList.clear();
            List<IMGroupType> childListTemp = groupType.getSub();
            if (!BaseUtils.isEmptyList(childListTemp)) {
                childList.addAll(childListTemp);
            }
            childAdapter.notifyDataSetChanged();
        } else {
            // When the parent is deselected, the grid is detached only if it is attached.
            if (indexViewOld > 0) {
                layout_content.removeViewAt(indexViewOld);
            }
        }
    }
}
