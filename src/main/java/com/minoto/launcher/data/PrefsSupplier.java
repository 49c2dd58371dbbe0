/*
 * Takes no argument when invoked. It captures an AppPrefs plus either an AppInfo or a Folder, then
 * calls AppRepo.h or AppRepo.w with them, picked by the constructor used.
 */
package com.minoto.launcher.data;

import F2.a_2;

public final class PrefsSupplier implements a_2 {
    public final int kind;
    public final AppPrefs prefs;
    /**
     * Typed as Object so both constructors can share it; invoke casts it back to match kind.
     */
    public final Object target;

    public PrefsSupplier(AppPrefs prefs, AppInfo target) {
        this.kind = 0;
        this.prefs = prefs;
        this.target = target;
    }

    /**
     * Putting the Folder first sets kind 1, and invoke then calls AppRepo.w with the folder before
     * the prefs.
     */
    public PrefsSupplier(Folder folder, AppPrefs prefs) {
        this.kind = 1;
        this.target = folder;
        this.prefs = prefs;
    }

    @Override // F2.a_2
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AppRepo.h(prefs, (AppInfo) target);
            default:
                return AppRepo.w((Folder) target, prefs);
        }
    }
}
