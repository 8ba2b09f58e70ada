/*
 * Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions, the RxJava 1 line). No Maven
 * registry serves that artifact, so the members the app uses are written here from its callers.
 */
package com.tbruyelle.rxpermissions;

/** The answer for one permission. */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True when the user denied it and Android would still show the request dialog again. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
