/*
 * Contract for the main-screen presenter: activity lifecycle callbacks, bottom-tab page selection,
 * fragment refresh and homepage-state polling.
 */
package top.ejj.jwh.module.main.presenter;

import android.content.Intent;

public interface IMainPresenter {
    void onNewIntent(Intent intent);

    void onResume();

    void onDestroy();

    void onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void initData();

    void autoRefreshData();

    void getHomepageState();

    void selectPage(int index);

    int getSelectedPageId();
}
