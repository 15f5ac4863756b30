package top.ejj.jwh.module.im.conversation.medol;

import java.io.Serializable;

/**
 * SMS invitation text of a community, carried by IMCommunityData. No caller reads a field of it yet.
 */
public class IMCommunitySMS implements Serializable {

}
