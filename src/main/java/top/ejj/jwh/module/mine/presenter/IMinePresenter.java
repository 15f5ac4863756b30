/*
 * Declares the actions of the personal "mine" screen: handling activity results, two ways to
 * refresh its data, and one entry point per menu item.
 */
package top.ejj.jwh.module.mine.presenter;

import android.content.Intent;

public interface IMinePresenter {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void autoRefreshData();

    void downRefreshData();

    //个人信息
    void doUserInfo();

    //钱包
    void doMineWallet();

    //权限
    void doMineJurisdiction();

    //发布的
    void doMinePublish();

    //评价
    void doMineRating();

    //喜欢和收藏
    void doMineLikeAndCollect();

    //设置
    void doSetting();
}
