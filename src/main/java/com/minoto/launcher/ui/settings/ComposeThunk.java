/*
 * Defers handing the captured inner value to one of three bodies until invoke() runs. Selector 0
 * calls setGesture, 1 calls openLayout, and any other value calls openSearch. Unlike most sibling
 * classes, the constructor takes the selector first.
 */
package com.minoto.launcher.ui.settings;

/**
 * Zero-argument callback that passes a captured one-argument callback on;
 * {@code selector} picks the body that runs.
 */
public final class ComposeThunk implements F2.a_2 {
    public final int selector;
    public final F2.c_2 inner;

    public ComposeThunk(int selector, F2.c_2 inner) {
        this.selector = selector;
        this.inner = inner;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: return SettingsExtrasKt$VisibilityPage$1$1.setGesture(this.inner);
            case 1: return SettingsScreenKt$RootPage$5.openLayout(this.inner);
            default: return SettingsScreenKt$RootPage$8.openSearch(this.inner);
        }
    }
}
