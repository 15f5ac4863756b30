/*
 * The operations the blacklist screen calls: set up the adapter, load the data, and handle
 * returned activity results.
 */
package top.ejj.jwh.module.blacklist.presenter;

import android.content.Intent;

/**
 * 功能：黑名单presenter接口
 */
public interface IBlacklistPresenter {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void initAdapter();

    void getData();
}
