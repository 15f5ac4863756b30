package com.base.view.togglebutton.rebound;

public interface SpringSystemListener {


    void onBeforeIntegrate(BaseSpringSystem s);

    void onAfterIntegrate(BaseSpringSystem s);
}
