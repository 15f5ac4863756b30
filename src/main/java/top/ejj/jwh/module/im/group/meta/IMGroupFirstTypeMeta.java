/*
 * One first-level group category: a numeric id, a display name, a default avatar string and the
 * list of its second-level categories. The string constants name the category ids handled
 * specially elsewhere, including "0" for all groups.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;
import java.util.List;

public class IMGroupFirstTypeMeta implements Serializable {

    /**
     * The constants are strings while id is a long, so a comparison needs a conversion first, for
     * example String.valueOf(getId()).equals(ID_GROUP_FIRST_TYPE_FUN) is true when id is 10.
     */
    public static final String ID_GROUP_FIRST_TYPE_ALL = "0";//全部群
    public static final String ID_GROUP_FIRST_TYPE_LOVE = "1";//爱生活
    public static final String ID_GROUP_FIRST_TYPE_FUN = "10";//兴趣部落
    public static final String ID_GROUP_FIRST_TYPE_OTHER = "19";//其他

    long id;
    String name;
    /**
     * Second-level categories under this one; nothing here creates the list, so it stays null
     * until setSubdata is called.
     */
    List<IMGroupSecondTypeMeta> subdata;
    String defaultAvata;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<IMGroupSecondTypeMeta> getSubdata() {
        return subdata;
    }

    public void setSubdata(List<IMGroupSecondTypeMeta> subdata) {
        this.subdata = subdata;
    }

    public String getDefaultAvata() {
        return defaultAvata;
    }

    public void setDefaultAvata(String defaultAvata) {
        this.defaultAvata = defaultAvata;
    }
}
