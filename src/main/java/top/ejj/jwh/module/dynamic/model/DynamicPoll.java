/*
 * Serializable data object for a poll: its texts, state flags, the voter total and list, and the
 * options. DynamicVoteListRecyclerAdapter reads going and polled to decide whether options can
 * still be picked, and uses countUsers as the denominator of each option's share. The nested
 * Option bases equality and hash code on id alone, which lets a remembered pick match a row even
 * when the two are different objects.
 */
package top.ejj.jwh.module.dynamic.model;

import com.base.model.User;

import java.io.Serializable;
import java.util.List;

/**
 * 投票：标题、截止时间、状态、是否进行中、我是否已投、投票人数和人员、各选项
 */
public class DynamicPoll implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subject;
    private String expiredTime;//截止时间
    private String stateName;//状态，如：进行中/已结束
    private boolean going;//是否进行中
    private boolean polled;//我是否已投票
    /**
     * Stored separately from users, so it is not derived from the size of that list.
     */
    private int countUsers;//投票人数
    private List<User> users;//已投票的人
    private List<Option> options;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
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

    public boolean isPolled() {
        return polled;
    }

    public void setPolled(boolean polled) {
        this.polled = polled;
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

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    /**
     * 投票选项：名称和投这一项的人数
     */
    public static class Option implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        /**
         * Votes for this option alone; nothing here checks it against the poll's countUsers.
         */
        private int countUsers;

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

        public int getCountUsers() {
            return countUsers;
        }

        public void setCountUsers(int countUsers) {
            this.countUsers = countUsers;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Uses getClass rather than instanceof, so an instance of a subclass never equals an
            // Option.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Option option = (Option) o;
            // Two options whose ids are both null count as equal.
            return id != null ? id.equals(option.id) : option.id == null;
        }

        @Override
        public int hashCode() {
            // Consistent with equals: equal ids give equal hashes, and every option with a null id
            // hashes to 0.
            return id != null ? id.hashCode() : 0;
        }
    }
}
