/*
 * Adds keyword search of mates to the contact-list presenter contract.
 */
package top.ejj.jwh.module.user.mate.presenter;

import top.ejj.jwh.module.im.contact.group.presenter.ContactListPresenter;

public interface IMatePresenter extends ContactListPresenter {

    void searchMate(String keyword);


}
