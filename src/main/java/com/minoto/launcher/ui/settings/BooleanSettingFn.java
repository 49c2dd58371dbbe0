/*
 * Captures one boolean and applies it to the argument through a selector-chosen helper, returning
 * that helper's result. Selectors 0 to 9 expect a GridConfig; 17 alone expects a ThemeConfig; 10
 * to 16 and 18 to 29 expect a LauncherSettings. The flag is fixed at construction, so each on or
 * off value needs its own instance. The default covers selector 29 and every unlisted number.
 */
package com.minoto.launcher.ui.settings;

import kotlin.jvm.functions.Function1;

import com.minoto.launcher.data.GridConfig;
import com.minoto.launcher.data.LauncherSettings;
import com.minoto.launcher.ui.theme.ThemeConfig;

public final class BooleanSettingFn implements Function1 {
   // Picks which of the merged lambda bodies invoke runs.
   public final int selector;
   /**
    * The flag is a primitive, so it is never null.
    */
   public final boolean flag;

   /**
    * The constructor order is selector, then flag, the reverse of the value-first constructors in
    * this package.
    */
   public BooleanSettingFn(int selector, boolean flag) {
      this.selector = selector;
      this.flag = flag;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.selector) {
         case 0:
            // A LauncherSettings passed to a GridConfig case like this one throws
            // ClassCastException, so the selector must match the object given to invoke.
            return GridSettingsKt$GridDockPage$3.withDockOption(this.flag, (GridConfig)p0);
         case 1:
            return GridSettingsKt$GridDrawerPage$1.withDrawerLabels(this.flag, (GridConfig)p0);
         case 2:
            return GridSettingsKt$GridDrawerPage$1.withDrawerScrollbar(this.flag, (GridConfig)p0);
         case 3:
            return GridSettingsKt$GridDrawerPage$1.withDrawerIndex(this.flag, (GridConfig)p0);
         case 4:
            return GridSettingsKt$GridDrawerPage$3.withDrawerBlur(this.flag, (GridConfig)p0);
         case 5:
            return GridSettingsKt$GridDrawerPage$3.withDrawerDim(this.flag, (GridConfig)p0);
         case 6:
            return GridSettingsKt$GridFoldersPage$2.withFolderLabels(this.flag, (GridConfig)p0);
         case 7:
            return GridSettingsKt$GridIconsPage$1.withGridIconLabels(this.flag, (GridConfig)p0);
         case 8:
            return GridSettingsKt$GridIconsPage$2.withGridIconShadow(this.flag, (GridConfig)p0);
         case 9:
            return GridSettingsKt$GridIconsPage$2.withGridIconBadges(this.flag, (GridConfig)p0);
         case 10:
            return SettingsExtrasKt$VisibilityPage$2.withStatusBarVisible(this.flag, (LauncherSettings)p0);
         case 11:
            return SettingsExtrasKt$VisibilityPage$2.withNavBarVisible(this.flag, (LauncherSettings)p0);
         case 12:
            return SettingsExtrasKt$VisibilityPage$3.withHiddenAppsVisible(this.flag, (LauncherSettings)p0);
         case 13:
            return SettingsExtrasKt$VisibilityPage$3.withWorkAppsVisible(this.flag, (LauncherSettings)p0);
         case 14:
            return SettingsExtrasKt$VisibilityPage$4.withNotificationDots(this.flag, (LauncherSettings)p0);
         case 15:
            return SettingsScreenKt$AppListPage$1.withAlphabeticalSort(this.flag, (LauncherSettings)p0);
         case 16:
            return SettingsScreenKt$AppListPage$1.withNewAppsHighlight(this.flag, (LauncherSettings)p0);
         case 17:
            // Only this case casts to ThemeConfig; passing a LauncherSettings fails here even
            // though the cases around it accept one.
            return SettingsScreenKt$ColoursPage$2$1.withDynamicColor(this.flag, (ThemeConfig)p0);
         case 18:
            return SettingsScreenKt$ColoursPage$5.withDarkTheme(this.flag, (LauncherSettings)p0);
         case 19:
            return SettingsScreenKt$DrawerBgCard$1.withDrawerBackground(this.flag, (LauncherSettings)p0);
         case 20:
            return SettingsScreenKt$HeaderPage$1.withClockShown(this.flag, (LauncherSettings)p0);
         case 21:
            return SettingsScreenKt$HeaderPage$1.withDateShown(this.flag, (LauncherSettings)p0);
         case 22:
            return SettingsScreenKt$HeaderPage$1.withWeatherShown(this.flag, (LauncherSettings)p0);
         case 23:
            return SettingsScreenKt$HeaderPage$1.withGreetingShown(this.flag, (LauncherSettings)p0);
         case 24:
            return SettingsScreenKt$IconsPage$1.withThemedIcons(this.flag, (LauncherSettings)p0);
         case 25:
            return SettingsScreenKt$IconsPage$1.withIconShadow(this.flag, (LauncherSettings)p0);
         case 26:
            return SettingsScreenKt$IconsPage$2.withIconLabels(this.flag, (LauncherSettings)p0);
         case 27:
            return SettingsScreenKt$IconsPage$3.withAdaptiveIcons(this.flag, (LauncherSettings)p0);
         case 28:
            return SettingsScreenKt$IconsPage$4.withIconBadges(this.flag, (LauncherSettings)p0);
         // Selector 29 and any value outside 0 to 28 route to withIconAnimation.
         default:
            return SettingsScreenKt$IconsPage$5.withIconAnimation(this.flag, (LauncherSettings)p0);
      }
   }
}
