package top.ejj.jwh.module.im.notification.model;

import java.io.Serializable;

/**
 * Payload of IMNewMessageData. No caller reads a field of it yet.
 */
public class IMNewMessageRes implements Serializable {

}
