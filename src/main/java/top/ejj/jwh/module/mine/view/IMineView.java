/*
 * Callbacks to end a pull refresh and redraw the view's data.
 */
package top.ejj.jwh.module.mine.view;

import top.ejj.jwh.IBaseView;

public interface IMineView extends IBaseView {
    /**
     * 刷新完成
     */
    void refreshFinish();

    /**
     * 刷新视图数据
     */
    void refreshViewData();
}
