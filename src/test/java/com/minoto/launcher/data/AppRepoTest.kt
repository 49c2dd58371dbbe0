/*
 * Checks AppRepo against three launchable apps that are installed before each test. Setup resets
 * the shared stores first and only then installs the apps, so each test starts with empty
 * preferences. Results are read twice: from AppRepo's in-memory state, such as byKey and appPrefs,
 * and from the JSON blob saved under key json in the tide_apps preferences. That way each change
 * is checked both in memory and on disk. One test swaps LauncherApps' service for a recording
 * proxy to see which component a launch starts.
 */
package com.minoto.launcher.data

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.ILauncherApps
import android.content.pm.LauncherApps
import androidx.test.core.app.ApplicationProvider
import com.minoto.launcher.TideApp
import com.minoto.launcher.awaitApps
import com.minoto.launcher.freshStores
import com.minoto.launcher.installApps
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy

/** AppRepo as TideApp starts it, with three apps installed in Robolectric's package manager. */
// LauncherActivityInfo.getLabel trims labels by the glyphs Paint has, which needs native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AppRepoTest {
    private lateinit var app: Application
    private lateinit var launcherApps: LauncherApps
    private val zeta = ComponentName("com.example.zeta", "com.example.zeta.Main")
    private val alpha = ComponentName("com.example.alpha", "com.example.alpha.Main")
    private val mid = ComponentName("com.example.mid", "com.example.mid.Main")

    @Before
    fun installThreeApps() {
        app = ApplicationProvider.getApplicationContext()
        assertTrue(app is TideApp)
        // The reset comes before installApps because the store objects outlive each test's
        // application. Without it, preferences left by an earlier test would leak into this one.
        freshStores(app)
        launcherApps = app.getSystemService(LauncherApps::class.java)
        installApps(app, zeta to "Zeta", alpha to "alpha", mid to "Mid")
    }

    /**
     * Parses the saved blob. The !! fails the test outright when nothing was written.
     */
    private fun stored(): JSONObject =
        JSONObject(app.getSharedPreferences("tide_apps", Context.MODE_PRIVATE).getString("json", null)!!)

    @Test
    fun listIsSortedWithStoredRenamesAndHiddenApplied() {
        // The blob is written with commit so it is on disk before the re-init below reads it. It
        // puts mid in hidden and renames zeta to Beta.
        app.getSharedPreferences("tide_apps", Context.MODE_PRIVATE).edit().putString("json", JSONObject()
            .put("hidden", org.json.JSONArray(listOf(mid.flattenToString())))
            .put("renames", JSONObject().put(zeta.flattenToString(), "Beta")).toString()).commit()
        AppRepo.init(app)
        val apps = awaitApps(3)

        // alpha before Beta shows that the sort uses the renamed label and ignores case. By raw
        // char codes, B (66) would come before a (97), and by original labels Zeta would come
        // last.
        assertEquals(listOf("alpha", "Beta"), apps.filter { !it.hidden }.map { it.label })
        assertEquals("Zeta", AppRepo.byKey(zeta.flattenToString())!!.originalLabel)
        assertTrue(AppRepo.byKey(mid.flattenToString())!!.hidden)
    }

    @Test
    fun launchStartsTheComponentAndCountsIt() {
        val started = mutableListOf<ComponentName>()
        // This is the real binder interface behind LauncherApps. The proxy forwards every call to
        // it, after noting the component passed to startActivityAsUser as its fourth argument.
        val service = ReflectionHelpers.getField<ILauncherApps>(launcherApps, "mService")
        ReflectionHelpers.setField(launcherApps, "mService", Proxy.newProxyInstance(
            ILauncherApps::class.java.classLoader, arrayOf(ILauncherApps::class.java)) { _, m, args ->
            if (m.name == "startActivityAsUser") started += args[3] as ComponentName
            // args is null for calls without parameters, hence the empty array.
            m.invoke(service, *(args ?: emptyArray()))
        })

        AppRepo.launch(AppRepo.byKey(alpha.flattenToString())!!)

        assertEquals(listOf(alpha), started)
        // The launch count must show up both in appPrefs and in the launches object of the saved
        // blob.
        assertEquals(1, AppRepo.appPrefs.value.launches[alpha.flattenToString()])
        assertEquals(1, stored().getJSONObject("launches").getInt(alpha.flattenToString()))
    }

    @Test
    fun favoritesAndFoldersSurviveANewInit() {
        AppRepo.toggleFavorite(alpha.flattenToString())
        AppRepo.toggleFavorite(zeta.flattenToString())
        // After zeta and mid are put into a folder, favourites end as alpha then folder:id. So
        // zeta's own favourite entry is expected to be gone.
        val id = AppRepo.createFolder("Games", listOf(zeta.flattenToString(), mid.flattenToString()))
        val before = AppRepo.appPrefs.value

        // Re-init reads everything back from the saved blob. Equality with the state captured
        // before shows nothing is lost on the round trip.
        AppRepo.init(app)

        assertEquals(before, AppRepo.appPrefs.value)
        assertEquals(listOf(alpha.flattenToString(), "folder:$id"), AppRepo.appPrefs.value.favorites)
        assertEquals(Folder(id, "Games", listOf(zeta.flattenToString(), mid.flattenToString())), AppRepo.folderOf(id))
    }

    @Test
    fun hideWithUndoRestoresTheApp() {
        AppRepo.hideWithUndo(AppRepo.byKey(zeta.flattenToString())!!)
        assertTrue(AppRepo.byKey(zeta.flattenToString())!!.hidden)

        // hideWithUndo leaves its undo action in Undo.current. Running it must unhide zeta and
        // also persist an empty hidden list.
        Undo.run(Undo.current.value!!)

        assertFalse(AppRepo.byKey(zeta.flattenToString())!!.hidden)
        assertEquals(0, stored().getJSONArray("hidden").length())
    }
}
