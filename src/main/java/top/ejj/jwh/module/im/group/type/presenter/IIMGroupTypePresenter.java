/*
 * Contract for the group-type picker: set the type id, build the adapter, load the data, and
 * handle activity results.
 */
package top.ejj.jwh.module.im.group.type.presenter;

import android.content.Intent;

public interface IIMGroupTypePresenter {

    public void setTypeId(String typeId);
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void initAdapter();

    public void getData();
}
