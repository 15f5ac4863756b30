/*
 * Serializable type that declares no fields or methods of its own.
 */
package top.ejj.jwh.module.im.model;

import java.io.Serializable;

public class IMResponseRes implements Serializable {
}
