/*
 * Carries the extra data of an idle-item post: a subject plus a market price and an asking price.
 * The prices are doubles, so a value such as 99.5 keeps its fraction.
 */
package top.ejj.jwh.module.dynamic.model;

import java.io.Serializable;

public class DynamicIdle implements Serializable {
    private static final long serialVersionUID = 1L;
    private String subject;
    private double priceMarket; // 市场价
    private double price; // 标价

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public double getPriceMarket() {
        return priceMarket;
    }

    public void setPriceMarket(double priceMarket) {
        this.priceMarket = priceMarket;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
