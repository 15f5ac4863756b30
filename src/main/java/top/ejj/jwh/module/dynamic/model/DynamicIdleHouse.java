/*
 * Serializable data object for a rental-house post. The descriptive fields are kept as strings,
 * and the rent and area are kept as doubles. Besides the accessors, getPriceResId picks the price
 * format resource by checking whether rentType contains the localized day-rent text. The resulting
 * price line therefore depends on the server's text containing the app's string.
 */
package top.ejj.jwh.module.dynamic.model;

import android.content.Context;

import java.io.Serializable;

import top.ejj.jwh.R;

/**
 * 租房：地址、面积、户型、朝向、人数、租期、类型、装修和租金
 */
public class DynamicIdleHouse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subject;
    private String address;
    /**
     * A double stored as received; the unit comes only from the format that getPriceResId returns.
     */
    private double price;//租金
    private double areaSize;//面积
    private String houseModel;//户型
    private String houseTowards;//朝向
    /**
     * A string rather than a number, kept exactly as received.
     */
    private String numberPeople;//可住人数
    private String rentType;//租期，如：日租/月租
    private String typeName;//出租方式，如：整租/合租
    private String houseTypeName;//房屋类型
    private String decorateDegreeName;//装修程度

    /**
     * The price format to show the rent with: per day when the rent type is a day rent, per month
     * otherwise.
     */
    public int getPriceResId(Context context) {
        // A substring match, so any rent type that contains the day-rent text counts as a day
        // rent; a null rentType falls through to the month format, and in that case the context is
        // never touched.
        if (rentType != null && rentType.contains(context.getString(R.string.rent_type_day))) {
            return R.string.price_house_day;
        }
        return R.string.price_house_month;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAreaSize() {
        return areaSize;
    }

    public void setAreaSize(double areaSize) {
        this.areaSize = areaSize;
    }

    public String getHouseModel() {
        return houseModel;
    }

    public void setHouseModel(String houseModel) {
        this.houseModel = houseModel;
    }

    public String getHouseTowards() {
        return houseTowards;
    }

    public void setHouseTowards(String houseTowards) {
        this.houseTowards = houseTowards;
    }

    public String getNumberPeople() {
        return numberPeople;
    }

    public void setNumberPeople(String numberPeople) {
        this.numberPeople = numberPeople;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public String getDecorateDegreeName() {
        return decorateDegreeName;
    }

    public void setDecorateDegreeName(String decorateDegreeName) {
        this.decorateDegreeName = decorateDegreeName;
    }
}
