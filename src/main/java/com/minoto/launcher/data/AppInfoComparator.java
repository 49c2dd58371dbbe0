/*
 * Compares two objects by casting both to AppInfo and returning what AppRepo.b gives for them
 * together with the stored Collator. Collator is the locale-aware string comparison from
 * java.text.
 */
package com.minoto.launcher.data;

import F2.e_2;

import java.text.Collator;

public final class AppInfoComparator implements e_2 {
    public final Collator collator;

    public AppInfoComparator(Collator collator) {
        this.collator = collator;
    }

    @Override // F2.e_2
    public final Object invoke(Object obj, Object other) {
        // Both casts throw ClassCastException if either argument is not an AppInfo.
        AppInfo info = (AppInfo) obj;
        AppInfo otherInfo = (AppInfo) other;
        return AppRepo.b(collator, info, otherInfo);
    }
}
