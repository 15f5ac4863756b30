/*
 * Feeds the menu list to a RecyclerView through BaseRecyclerAdapter's hooks: getViewResourceId
 * picks the row layout, getViewHolder binds its views, and setView fills a row from getItem. The
 * list is held by reference, so changes to it show once the adapter is notified.
 */
package top.ejj.jwh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Menu;

/**
 * The web page's menu in the title bar pop-up: icon (when the menu has one) and name per row. The
 * browser sets the tap on the list.
 */
public class MenuTabPopRecyclerAdapter extends BaseRecyclerAdapter<MenuTabPopRecyclerAdapter.ViewHolder> {

    private List<Menu> data;

    public MenuTabPopRecyclerAdapter(Context context, List<Menu> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Menu getItem(int position) {
        // Out-of-range positions give null, which setView treats as nothing to draw.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_menu_tab_pop;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Menu menu = getItem(position);
        if (menu == null) {
            return;
        }
        // A row without an icon hides the image so the name takes its place. Visibility is set in
        // both branches because recycled holders keep the previous row's state.
        if (BaseUtils.isEmptyString(menu.getIcon())) {
            holder.imgIcon.setVisibility(View.GONE);
        } else {
            holder.imgIcon.setVisibility(View.VISIBLE);
            // The context is cast to BaseActivity for ImageLoader, so the adapter has to be built
            // with one.
            ImageLoader.with((BaseActivity) context).load(menu.getIcon()).into(holder.imgIcon);
        }
        holder.tvName.setText(menu.getName());
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
