/*
 * A report-type Option that adds nothing to com.base.model.Option except its own serialVersionUID.
 */
package top.ejj.jwh.module.report.model;

/**
 * 举报类型
 */
public class Option extends com.base.model.Option {
    private static final long serialVersionUID = 1L;
}
