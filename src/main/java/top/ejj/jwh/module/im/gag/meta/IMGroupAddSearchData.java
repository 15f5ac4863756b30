/*
 * Response wrapper for the gag-user search; JSON parsing fills its single res field.
 */
package top.ejj.jwh.module.im.gag.meta;

import java.io.Serializable;

public class IMGroupAddSearchData implements Serializable {

  IMGroupSearchRes res;

  public IMGroupSearchRes getRes() {
    return res;
  }

  public void setRes(IMGroupSearchRes res) {
    this.res = res;
  }
}
