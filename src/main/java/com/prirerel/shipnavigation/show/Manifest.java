/*
 * Holds two custom permission-name strings for this package as constants in a nested permission
 * class.
 */
package com.prirerel.shipnavigation.show;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.prirerel.shipnavigation.show.permission.JPUSH_MESSAGE";
        public static final String show = "getui.permission.GetuiService.com.prirerel.shipnavigation.show";
    }
}
