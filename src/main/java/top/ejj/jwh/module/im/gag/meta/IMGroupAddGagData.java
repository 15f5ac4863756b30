/*
 * Response wrapper for adding group gags; JSON parsing fills its single res field.
 */
package top.ejj.jwh.module.im.gag.meta;

import java.io.Serializable;

/**
 * @description ：IM群组 - 新增禁言 响应body
 */
public class IMGroupAddGagData implements Serializable {

  IMGroupAddRes res;

  public IMGroupAddRes getRes() {
    return res;
  }

  public void setRes(IMGroupAddRes res) {
    this.res = res;
  }
}
