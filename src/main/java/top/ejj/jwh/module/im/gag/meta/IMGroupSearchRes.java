/*
 * Holds the res part of the gag-user search response, shaped like the add response except for how
 * users arrive.
 */
package top.ejj.jwh.module.im.gag.meta;

import java.io.Serializable;
import java.util.List;

import top.ejj.jwh.module.im.model.IMUser;

/**
 * @description ：新增禁言，搜索结果 - res
 */
public class IMGroupSearchRes implements Serializable {

  /**
   * Unlike the add response, these users come as one flat list, which doSearch places in a single
   * untitled label.
   */
  List<IMUser> users;
  /**
   * Same menu shape as the add response; doSearch does not read it.
   */
  List<IMGroupAddConfig> menuConfig;
  String keywords;

  public List<IMUser> getUsers() {
    return users;
  }

  public void setUsers(List<IMUser> users) {
    this.users = users;
  }

  public List<IMGroupAddConfig> getMenuConfig() {
    return menuConfig;
  }

  public void setMenuConfig(List<IMGroupAddConfig> menuConfig) {
    this.menuConfig = menuConfig;
  }

  public String getKeywords() {
    return keywords;
  }

  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }
}
