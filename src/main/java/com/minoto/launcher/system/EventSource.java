/*
 * Names the two event sources, Phone and Cobalt, with a shared entries list built once from
 * values().
 */
package com.minoto.launcher.system;

import k2.b_2;

import z2.a_2;

public enum EventSource {
    Phone,
    Cobalt;

    private static final a_2 entries = b_2.r(values());

    public static a_2 getEntries() {
        return entries;
    }
}
