/*
 * Contract for the help screen's presenter, with a single feedback action.
 */
package top.ejj.jwh.module.help.presenter;

public interface IHelpPresenter {
    void doFeedback();
}
