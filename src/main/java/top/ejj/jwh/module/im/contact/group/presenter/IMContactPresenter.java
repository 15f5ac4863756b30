/*
 * Extends the list contract with screen reset and keyword group search.
 */
package top.ejj.jwh.module.im.contact.group.presenter;

public interface IMContactPresenter extends ContactListPresenter {

    void resetActivityStatus();

    void searchGroup(String key);
}
