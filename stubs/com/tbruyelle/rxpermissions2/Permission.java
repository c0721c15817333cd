package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions' Permission (com.github.tbruyelle:rxpermissions, served only by
 * JitPack): the answer for one permission name. Only the members the app calls.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
