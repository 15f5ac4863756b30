package top.ejj.jwh.module.report.view;

import com.base.model.MFile;

import java.util.List;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.report.adapter.ReportTypeRecyclerAdapter;

/**
 * Report screen contract: the presenter pushes title, length limit, tips and submit state in, and
 * reads the text and images back through getContent and getMediaList.
 */
public interface IReportView extends IBaseView {

    /**
     * 初始化格式数据成功
     */
    void onGetFormDataSuccess();

    /**
     * 设置视图可编辑状态
     *
     * @param isEnable 是否可编辑
     */
    void setViewEnable(boolean isEnable);

    /**
     * 刷新标题
     *
     * @param s 标题内容
     */
    void refreshTitle(CharSequence s);

    /**
     * 刷新内容
     *
     * @param maxLength 内容最大长度
     * @param inputHint 内容输入提示
     */
    void refreshContent(int maxLength, String inputHint);

    /**
     * 刷新举报内容提示信息
     *
     * @param s 提示信息
     */
    void refreshContentTips(CharSequence s);

    /**
     * 刷新提交按钮可用状态
     *
     * @param isEnable 是否可用
     */
    void refreshSubmitEnable(boolean isEnable);

    /**
     * 设置适配器
     *
     * @param adapter 适配器
     */
    void setAdapter(ReportTypeRecyclerAdapter adapter);

    /**
     * 获取举报内容
     *
     * @return 举报内容
     */
    String getContent();

    /**
     * 获取添加的图片
     *
     * @return 图片数据
     */
    List<MFile> getMediaList();

}
