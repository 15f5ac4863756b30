package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

/**
 * A user of a join request as the examine screen keeps it. No caller reads a field of it yet.
 */
public class IMGroupJoinUserData implements Serializable {

}
