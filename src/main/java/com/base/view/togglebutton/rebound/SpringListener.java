/*
 * Callbacks a Rebound spring reports: each update, coming to rest, activation and end-value
 * change.
 */
package com.base.view.togglebutton.rebound;

import com.facebook.rebound.Spring;

public interface SpringListener {


    void onSpringUpdate(Spring springe);


    void onSpringAtRest(Spring spring);


    void onSpringActivate(Spring spring);


    void onSpringEndStateChange(Spring spring);

}
