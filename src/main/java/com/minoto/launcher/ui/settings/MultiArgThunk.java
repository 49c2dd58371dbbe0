/*
 * Defers one of nine calls until invoke() runs, using two untyped captured values whose runtime
 * types depend on the selector. The constructor takes first, selector, second in that order, which
 * differs from the order of the fields. Each branch casts both values. A value of the wrong type
 * for its selector therefore fails with ClassCastException only when invoke() is called, not when
 * the instance is built.
 */
package com.minoto.launcher.ui.settings;

import R.Z_2;

import android.content.Context;

import com.minoto.launcher.data.Folder;
import com.minoto.launcher.data.FontChoice;
import com.minoto.launcher.system.WallStyle;

/**
 * Zero-argument callback over two captured values; {@code selector} picks the body that runs.
 */
public final class MultiArgThunk implements F2.a_2 {
    public final int selector;
    public final Object first;
    public final Object second;

    public MultiArgThunk(Object first, int selector, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: return GridSettingsKt$GridDrawerPage$3.restoreFolderWithUndo(((Folder) this.first), ((String) this.second));
            // Selectors 1, 2, 4, 5 and 6 all pass an R.d0_2 value, as second except in case 2
            // where both values have that type.
            case 1: return GridSettingsKt$GridLayoutPage$2.importFromLauncher(((Context) this.first), ((R.d0_2) this.second));
            case 2: return GridSettingsKt$GridLayoutPage$5.rebuildLayout(((R.d0_2) this.first), ((R.d0_2) this.second));
            case 3: return SettingsScreenKt$FontGrid$1.invokeOnPick(((F2.c_2) this.first), ((FontChoice) this.second));
            case 4: return ThemesKt$ApplyDialog$5$1$4.selectLook(((Look) this.first), ((R.d0_2) this.second));
            case 5: return ThemesKt$ThemesPage$1.selectStyle(((WallStyle) this.first), ((R.d0_2) this.second));
            case 6: return ThemesKt$ThemesPage$3$1.chooseTemplate(((Template) this.first), ((R.d0_2) this.second));
            case 7: return LayoutScreenKt.onSectionToggle(((F2.c_2) this.first), ((String) this.second));
            // Selector 8 and every value not matched above reach this body, which casts second to
            // Z_2.
            default: return SettingsScreenKt.sliderRowChange(((F2.c_2) this.first), ((Z_2) this.second));
        }
    }
}
