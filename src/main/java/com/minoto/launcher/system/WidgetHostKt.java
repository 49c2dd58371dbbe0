/*
 * Holds the "widget:" prefix as one shared string constant.
 */
package com.minoto.launcher.system;

public final class WidgetHostKt {
    public static final String WIDGET_PREFIX = "widget:";
}
