/*
 * Lazily created singleton: the instance is built when getInstance first loads InstanceHolder, and
 * the class has no other members.
 */
package top.ejj.jwh.utils;

import com.base.BaseData;

public class A_TempHelper implements BaseData {

    public static A_TempHelper getInstance() {
        return A_TempHelper.InstanceHolder.instance;
    }

    private A_TempHelper() {

    }

    private static class InstanceHolder {
        private static final A_TempHelper instance = new A_TempHelper();
    }

}
