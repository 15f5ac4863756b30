/*
 * Advances a spring system by explicit time steps rather than real frames, starting a virtual
 * clock at zero.
 */
package com.base.view.togglebutton.rebound;

import com.facebook.rebound.SpringLooper;

public class SteppingLooper extends SpringLooper {


    private boolean mStarted;

    private long mLastTime;

    @Override
    public void start() {
        mStarted = true;
        mLastTime = 0;
    }

    /**
     * Returns false until started. Otherwise it moves the virtual clock forward, for example 0,
     * then 16, then 32, and reports whether the system is idle.
     */
    public boolean step(long timeStep) {
        if (mSpringSystem == null || !mStarted) {
            return false;
        }
        long time = mLastTime + timeStep;
        mSpringSystem.loop(time);
        mLastTime = time;
        return mSpringSystem.getIsIdle();
    }

    @Override
    public void stop() {
        mStarted = false;
    }
}
