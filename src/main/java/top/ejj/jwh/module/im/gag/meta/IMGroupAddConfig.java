package top.ejj.jwh.module.im.gag.meta;

import java.io.Serializable;

/**
 * A mute duration offered by the server (menuConfig[] of /im/getGroupUsers): index is sent back
 * with the mute, txt is shown in the picker.
 */
public class IMGroupAddConfig implements Serializable {

    int index;
    String txt;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
