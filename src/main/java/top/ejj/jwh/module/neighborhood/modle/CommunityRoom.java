/*
 * Uses one class for every level of the community tree. Which list is filled depends on the level:
 * buildings, units and rooms hold further CommunityRoom nodes, and users holds residents. The two
 * boolean flags are view state read by the neighborhood adapters. Serializable, so a whole subtree
 * can be passed between screens in one object.
 */
package top.ejj.jwh.module.neighborhood.modle;

import com.base.model.User;

import java.io.Serializable;
import java.util.List;

/**
 * 小区中的一级：片区（buildings）、楼栋（units）、单元（rooms）或房间（users）。checked和expand只在客户端使用，
 * 标记选中与展开。equals保持对象本身的比较：选中时比较的是列表中的同一对象。
 */
public class CommunityRoom implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class changes, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private List<CommunityRoom> buildings;//片区下的楼栋
    private List<CommunityRoom> units;//楼栋下的单元
    private List<CommunityRoom> rooms;//单元下的房间
    private List<User> users;//房间里的居民

    /**
     * Read by the parent adapter to show a building or room as selected, and to keep a building
     * open while one of its rooms is checked.
     */
    private boolean checked;
    /**
     * Forces a building open in the parent adapter, but the open area only shows if the building
     * has at least one room label.
     */
    private boolean expand;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CommunityRoom> getBuildings() {
        return buildings;
    }

    public void setBuildings(List<CommunityRoom> buildings) {
        this.buildings = buildings;
    }

    public List<CommunityRoom> getUnits() {
        return units;
    }

    public void setUnits(List<CommunityRoom> units) {
        this.units = units;
    }

    public List<CommunityRoom> getRooms() {
        return rooms;
    }

    public void setRooms(List<CommunityRoom> rooms) {
        this.rooms = rooms;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
