/*
 * Holds the res part of the add-gag response: groups of users to choose from, options for gag
 * length, and a keywords string.
 */
package top.ejj.jwh.module.im.gag.meta;

import java.io.Serializable;
import java.util.List;

/**
 * @description ：IM群组 -新增禁言 响应body - res
 */
public class IMGroupAddRes implements Serializable {

  /**
   * Each entry is one titled group of users, which the presenter turns into a labeled list.
   */
  List<IMGroupAddGagUsers> users;
  /**
   * Options for the gag-length picker; when this is empty, the presenter keeps its previous
   * options.
   */
  List<IMGroupAddConfig> menuConfig;
  String keywords;

  public List<IMGroupAddGagUsers> getUsers() {
    return users;
  }

  public void setUsers(List<IMGroupAddGagUsers> users) {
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
