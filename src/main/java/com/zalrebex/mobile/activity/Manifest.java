/*
 * Holds the custom permission name used for push messages.
 */
package com.zalrebex.mobile.activity;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.zalrebex.mobile.app.permission.JPUSH_MESSAGE";
    }
}
