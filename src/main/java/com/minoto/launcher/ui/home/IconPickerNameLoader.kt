/*
 * Reads every icon name of a pack on the IO dispatcher, for use by IconPickerSheet's produceState.
 */
package com.minoto.launcher.ui.home

import android.content.Context
import com.minoto.launcher.data.IconPacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadIconPackNames(ctx: Context, pack: IconPacks.Pack): List<String> =
    withContext(Dispatchers.IO) { IconPacks.allIcons(ctx, pack.pkg) }
