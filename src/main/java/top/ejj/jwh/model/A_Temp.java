/*
 * Serializable model with no fields, only a default constructor and a fixed serialVersionUID.
 */
package top.ejj.jwh.model;

import java.io.Serializable;

public class A_Temp implements Serializable{
	private static final long serialVersionUID = 1L;

	public A_Temp() {
		super();
	}
	
}
