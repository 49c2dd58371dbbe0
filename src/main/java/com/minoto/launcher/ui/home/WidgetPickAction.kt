package com.minoto.launcher.ui.home

import android.appwidget.AppWidgetProviderInfo

/** Tapping a preview card picks that widget. */
fun widgetPickAction(onPick: (AppWidgetProviderInfo) -> Unit, info: AppWidgetProviderInfo): () -> Unit = {
    onPick(info)
}
