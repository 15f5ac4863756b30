/*
 * Base listener whose onCreate hook does nothing, so subclasses override only the hooks they use.
 */
package top.ejj.jwh.interfaces;

import android.os.Bundle;

public abstract class OnActivityListener {
    public void onCreate(Bundle savedInstanceState) {
    }
}
