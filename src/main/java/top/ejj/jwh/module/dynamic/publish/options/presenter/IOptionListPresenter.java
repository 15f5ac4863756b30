/*
 * Contract for the option-picker presenter; setLimitCount must come before initAdapter, which
 * hands the limit to the adapter.
 */
package top.ejj.jwh.module.dynamic.publish.options.presenter;

import java.util.List;

import top.ejj.jwh.module.dynamic.publish.model.Option;

public interface IOptionListPresenter {
    void setLimitCount(int limitCount);
    void initAdapter(List<Option> optionList);
    void doSubmit();
}
