package top.ejj.jwh.module.im.gag.view.base;

import top.ejj.jwh.module.im.global.view.INormalListView;

/**
 * 禁言用户列表页面
 */
public interface IUserGagListView extends INormalListView {

}
