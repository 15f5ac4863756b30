/*
 * Serializable data object for a group-buy post: identity and text fields, fee and quota, start
 * and end times as strings, state flags and the participants. The flags going, joined and canJoin
 * are stored independently, and nothing here ties canJoin to going or to quota. countUsers and
 * users are also separate fields, so the count is not derived from the size of the list. Every
 * member is a plain getter or setter.
 */
package top.ejj.jwh.module.dynamic.model;

import com.base.model.User;

import java.io.Serializable;
import java.util.List;

/**
 * 代购（团购）：标题、地址、费用、名额、起止时间、状态，以及参与的人
 */
public class DynamicBuy implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String subject;
    private String address;
    private double fee;//费用
    private int quota;//名额
    /**
     * Both times are kept as the strings received; nothing here parses them or checks that the
     * start comes before the end.
     */
    private String dateTimeFrom;
    private String datetimeTo;
    private String stateName;//状态，如：进行中/已结束
    /**
     * Independent of stateName, which is only display text; read this flag for logic.
     */
    private boolean going;//是否进行中
    private boolean joined;//我是否已参与
    private boolean canJoin;//是否可参与
    /**
     * Set as received, not computed from users.
     */
    private int countUsers;//参与人数
    private List<User> users;//参与的人
    /**
     * An address string used as received; nothing here validates it.
     */
    private String usersUrl;//参与人员页

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public String getDateTimeFrom() {
        return dateTimeFrom;
    }

    public void setDateTimeFrom(String dateTimeFrom) {
        this.dateTimeFrom = dateTimeFrom;
    }

    public String getDatetimeTo() {
        return datetimeTo;
    }

    public void setDatetimeTo(String datetimeTo) {
        this.datetimeTo = datetimeTo;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public boolean isGoing() {
        return going;
    }

    public void setGoing(boolean going) {
        this.going = going;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public boolean isCanJoin() {
        return canJoin;
    }

    public void setCanJoin(boolean canJoin) {
        this.canJoin = canJoin;
    }

    public int getCountUsers() {
        return countUsers;
    }

    public void setCountUsers(int countUsers) {
        this.countUsers = countUsers;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public String getUsersUrl() {
        return usersUrl;
    }

    public void setUsersUrl(String usersUrl) {
        this.usersUrl = usersUrl;
    }
}
