/*
 * Serializable holder for the parameters of a menu action: a link, share content (title, text,
 * photo, url) and a phone number. Each field is an independent string that may be null, set and
 * read through its accessors; the class does no checking of its own.
 */
package top.ejj.jwh.model;

import java.io.Serializable;

/**
 * 菜单动作的参数：链接、分享内容（title、text、photo、url）和电话
 */
public class MenuParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String title;
    private String text;
    private String photo;
    private String tel;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
