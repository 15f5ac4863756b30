/*
 * Process-wide singleton that records open activities in the order they were pushed. It lets code
 * count them, fetch one by index, find the newest by class name or finish them all. Every method
 * is synchronized on the single instance. pushActivity and removeActivity must be paired by the
 * activities themselves, or finished ones stay listed.
 */
package com.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的Activity栈(按打开顺序)
 */
public class LocalActivityManager {

    /**
     * The nested holder class is loaded on the first getInstance call, which creates the instance
     * lazily and only once.
     */
    private static class LocalActivityManagerHolder {
        private static final LocalActivityManager instance = new LocalActivityManager();
    }

    public static LocalActivityManager getInstance() {
        return LocalActivityManagerHolder.instance;
    }

    private final List<Activity> activityList = new ArrayList<>();

    private LocalActivityManager() {
    }

    public synchronized void pushActivity(Activity activity) {
        // Null and an activity already in the list are ignored, so the same activity is never
        // listed twice.
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public synchronized int getActivityCount() {
        return activityList.size();
    }

    public synchronized Activity getActivityByIndex(int index) {
        // Out-of-range indexes give null instead of throwing.
        return index >= 0 && index < activityList.size() ? activityList.get(index) : null;
    }

    /**
     * 按类名查找最近打开的Activity，没有为null
     */
    public synchronized Activity findActivity(String className) {
        // Walks from the end, so the most recently pushed match wins. className must be the fully
        // qualified name, since getName is compared.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束并移除所有Activity
     */
    public synchronized void clearActivity() {
        // Iterates a copy after clearing, so a removeActivity call made while activities finish
        // cannot change the list under the loop.
        List<Activity> temp = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : temp) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
