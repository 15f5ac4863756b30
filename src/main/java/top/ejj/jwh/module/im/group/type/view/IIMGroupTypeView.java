/*
 * View contract for the group-type screen; its one added method exposes the screen's root
 * LinearLayout.
 */
package top.ejj.jwh.module.im.group.type.view;

import android.widget.LinearLayout;

import top.ejj.jwh.IBaseView;

public interface IIMGroupTypeView extends IBaseView {

    LinearLayout getParentView();
}
