/*
 * Serializable type that declares no fields or methods of its own.
 */
package top.ejj.jwh.module.im.conversation.medol;

import java.io.Serializable;

public class IMConversationItem implements Serializable {

}
