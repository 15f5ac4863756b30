/*
 * Hooks run before and after each spring system integration step.
 */
package com.base.view.togglebutton.rebound;

import com.facebook.rebound.BaseSpringSystem;

public interface SpringSystemListener {


    void onBeforeIntegrate(BaseSpringSystem s);

    void onAfterIntegrate(BaseSpringSystem s);
}
