/*
 * Serializable holder that pairs a Community with an IMCommunitySMS and a multi-community flag;
 * its package-visible fields are read and written only through plain getters and setters, with no
 * checks or copying.
 */
package top.ejj.jwh.module.im.conversation.medol;

import java.io.Serializable;

import top.ejj.jwh.model.Community;

public class IMCommunityData implements Serializable {

    Community community;
    IMCommunitySMS sms;
    boolean isMultiCommunity;

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public IMCommunitySMS getSms() {
        return sms;
    }

    public void setSms(IMCommunitySMS sms) {
        this.sms = sms;
    }

    public boolean isMultiCommunity() {
        return isMultiCommunity;
    }

    public void setMultiCommunity(boolean multiCommunity) {
        isMultiCommunity = multiCommunity;
    }
}
