/*
 * Marker view contract for the help screen, adding nothing to IBaseView.
 */
package top.ejj.jwh.module.help.view;

import top.ejj.jwh.IBaseView;

public interface IHelpView extends IBaseView {
}
