/*
 * Serializable data object for an article item: subject, summary and the address of its body page,
 * with plain accessors.
 */
package top.ejj.jwh.module.dynamic.model;

import java.io.Serializable;

/**
 * 文章：标题、摘要和正文页地址
 */
public class DynamicArticle implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subject;
    private String summary;
    /**
     * Kept as the raw string received; nothing here checks it.
     */
    private String url;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
