package top.ejj.jwh.module.im.gag.view.base;

/**
 * 禁言用户展示列表页面
 */
public interface IUserGagShowListView extends IUserGagListView {


}
