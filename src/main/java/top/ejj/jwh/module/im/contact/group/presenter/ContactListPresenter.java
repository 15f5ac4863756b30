/*
 * Contract for a contact list: set up adapters, load data, leave search.
 */
package top.ejj.jwh.module.im.contact.group.presenter;

public interface ContactListPresenter {

    void initAdapter();

    void loadData();

    void cancelSearch();

    void restoreSearchState();

}
