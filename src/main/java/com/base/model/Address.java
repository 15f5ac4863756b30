/*
 * Serializable address record that nests province, city and town as further Address objects and
 * adds flags for selection, reset, location and check state. Identity rests on id alone: equals
 * and hashCode both use it, and setInfo copies another address's data without replacing an id that
 * is already set.
 */
package com.base.model;

import com.base.utils.BaseUtils;

import java.io.Serializable;

public class Address implements Serializable {

    /**
     * Fixed, so serialized forms stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String name_en;
    private String letter;
    private String detail;
    /**
     * Each parent level is a full Address, so it can carry its own id and names.
     */
    private Address province;
    private Address city;
    private Address town;
    private Location map;
    private boolean can_delete;
    private boolean is_selected;//最后一级地址是否被选中
    private boolean isShowReset;//不详情页显示重置按钮使用
    private boolean isLocationSuccess;//不详情页定位是否成功
    private boolean isChecked;//不手动判断地址与定位的地址是否相同

    public Address() {
    }

    /**
     * info must be non-null. The id is taken from info only when BaseUtils.isEmptyString reports
     * this id as empty. map is not copied, and province, city and town end up referring to the
     * same objects as info's.
     */
    public void setInfo(Address info) {
        if (BaseUtils.isEmptyString(id)) {
            setId(info.getId());
        }
        setName(info.getName());
        setName_en(info.getName_en());
        setLetter(info.getLetter());
        setDetail(info.getDetail());
        setProvince(info.getProvince());
        setCity(info.getCity());
        setTown(info.getTown());
        setCan_delete(info.isCan_delete());
        setSelected(info.is_selected());
        setShowReset(info.isShowReset());
        setLocationSuccess(info.isLocationSuccess());
        setChecked(info.isChecked());
    }


    public Address(String name) {
        this.name = name;
    }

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

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Address getProvince() {
        return province;
    }

    public void setProvince(Address province) {
        this.province = province;
    }

    public Address getCity() {
        return city;
    }

    public void setCity(Address city) {
        this.city = city;
    }

    public Address getTown() {
        return town;
    }

    public void setTown(Address town) {
        this.town = town;
    }

    public Location getMap() {
        return map;
    }

    public void setMap(Location map) {
        this.map = map;
    }

    public boolean isCan_delete() {
        return can_delete;
    }

    public void setCan_delete(boolean can_delete) {
        this.can_delete = can_delete;
    }

    public boolean is_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    /**
     * Writes the same is_selected field as setIs_selected; setInfo uses this one.
     */
    public void setSelected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public boolean isShowReset() {
        return isShowReset;
    }

    public void setShowReset(boolean showReset) {
        isShowReset = showReset;
    }

    public boolean isLocationSuccess() {
        return isLocationSuccess;
    }

    public void setLocationSuccess(boolean locationSuccess) {
        isLocationSuccess = locationSuccess;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Address address = (Address) o;

        // This object must have a non-null id; a null id on the other side simply compares
        // unequal.
        return id.equals(address.id);
    }

    @Override
    public int hashCode() {
        // Depends only on id, like equals, so changing id after an Address is put into a HashSet
        // or HashMap stops lookups from finding it.
        return id.hashCode();
    }
}
