package top.ejj.jwh.module.im.global.presenter;

/**
 * 普通列表页面 Presenter
 * 功能：
 * 1.获取数据
 */
public interface NormalListPresenter {

    /**
     * 初始化Adapter
     */
    void initAdapter();

    /**
     * 获取数据
     */
    void getData();


}
