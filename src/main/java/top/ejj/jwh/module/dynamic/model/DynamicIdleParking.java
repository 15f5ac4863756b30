/*
 * Serializable data object for a parking-space post: subject, names for the type and the rent
 * method, address, end time and price, with plain accessors.
 */
package top.ejj.jwh.module.dynamic.model;

import java.io.Serializable;

/**
 * 车位：类型、出租方式、地址、截止时间和价格
 */
public class DynamicIdleParking implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subject;
    private String typeName;//车位类型
    private String rentWayName;//出租方式
    private String address;
    /**
     * Stored as the string received; nothing here parses or compares it.
     */
    private String datetimeTo;//截止时间
    /**
     * Carries no unit or rent period; those come from the rent-method name.
     */
    private double price;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getRentWayName() {
        return rentWayName;
    }

    public void setRentWayName(String rentWayName) {
        this.rentWayName = rentWayName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDatetimeTo() {
        return datetimeTo;
    }

    public void setDatetimeTo(String datetimeTo) {
        this.datetimeTo = datetimeTo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
