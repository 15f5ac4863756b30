package top.ejj.jwh.module.im.systemMessage.view.base;

import top.ejj.jwh.module.im.global.view.ILoadMoreListView;

/**
 * 系统消息列表
 */

public interface ISystemMessageListView extends  ILoadMoreListView{
}
