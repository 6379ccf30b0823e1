/*
 * Runs MainActivity under Robolectric and checks what happens when the Apply action of a
 * launcher's row is tapped. Helpers start the screen from the app's own launch intent and build a
 * fresh row through the adapter. They also click the row's action view and install fake launchers
 * in the shadow package manager. Each test then checks the intent that was started or broadcast,
 * the latest toast, the stored preferences and whether the screen is finishing. The tests cover
 * the main routes: the Selravio launcher with and without a store, direct intents, broadcasts,
 * launchers set up by hand, a version gate and a launcher that is missing.
 */
package app.selravio.iconpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.selravio.iconpack.blueplaza.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts MainActivity as the launcher does and taps a row's action view, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private MainActivity start() {
    // Starts the activity with the same intent the home screen would use for this package.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
  }

  private static View row(MainActivity activity, String pkgName) {
    ListView list = activity.getListView();
    // If pkgName is not in the list, indexOf returns -1 and the adapter's items.get(-1) throws.
    int position = Arrays.asList(LauncherUtils.SUPPORTED_PACKAGES).indexOf(pkgName);
    // Passing a null convertView makes the adapter inflate a new row with its own click listener
    // and position tag.
    return list.getAdapter().getView(position, null, list);
  }

  /** Starts the screen, taps the launcher's Apply and returns the screen. */
  private MainActivity tap(String pkgName) {
    MainActivity activity = start();
    // performClick runs the listener attached in getView, just as a real tap would.
    row(activity, pkgName).findViewById(R.id.action).performClick();
    return activity;
  }

  /** Installs a launcher with a label, a version code and a launch activity. */
  private void install(String pkgName, String label, int versionCode) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkgName;
    info.versionCode = versionCode;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkgName;
    info.applicationInfo.nonLocalizedLabel = label;
    // Without this step, isPackageInstalled and getAppLabel report the package as absent.
    shadowOf(app.getPackageManager()).installPackage(info);
    ComponentName home = new ComponentName(pkgName, pkgName + ".Home");
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    // Gives the fake package a MAIN/LAUNCHER activity named pkgName + ".Home", so that a lookup of
    // its launch activity can find it.
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
  }

  private Intent nextStarted() {
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void startListsTheSupportedLaunchersInOrder() {
    install("com.teslacoilsw.launcher", "Nova Launcher", 1);
    MainActivity activity = start();
    ListView list = activity.getListView();
    // The adapter shows exactly one row for each of the 17 supported packages.
    assertEquals(17, list.getAdapter().getCount());
    for (int i = 0; i < 17; i++) {
      View row = row(activity, LauncherUtils.SUPPORTED_PACKAGES[i]);
      assertEquals(LauncherUtils.SUPPORTED_PACKAGES[i],
          ((TextView) row.findViewById(R.id.summary)).getText().toString());
      Drawable icon = ((ImageView) row.findViewById(R.id.icon)).getDrawable();
      assertEquals(LauncherUtils.ICON_RES_IDS[i], shadowOf(icon).getCreatedFromResId());
      assertEquals("Apply", ((TextView) row.findViewById(R.id.action)).getText().toString());
    }
    // Nova is installed, so its title is the label and its status reads "Installed". ADW is not
    // installed, so the title falls back to the package name.
    View nova = row(activity, "com.teslacoilsw.launcher");
    assertEquals("Nova Launcher", ((TextView) nova.findViewById(R.id.title)).getText().toString());
    assertEquals("Installed", ((TextView) nova.findViewById(R.id.status)).getText().toString());
    View adw = row(activity, "org.adw.launcher");
    assertEquals("org.adw.launcher", ((TextView) adw.findViewById(R.id.title)).getText().toString());
    assertEquals("Not installed", ((TextView) adw.findViewById(R.id.status)).getText().toString());
  }

  @Test
  public void selravioLauncherInstalledGetsThePackAndTheScreenCloses() {
    install("app.selravio.launcher", "Selravio Launcher", 1);
    MainActivity activity = tap("app.selravio.launcher");
    // The stored pack is this app's own package name, as passed to setIconPack.
    assertEquals(app.getPackageName(),
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("iconpack", null));
    // The pack reaches the launcher in two places: a custom MAIN action limited to that package,
    // and an "iconpack" extra.
    Intent sent = nextStarted();
    assertEquals("app.selravio.launcher.action.MAIN", sent.getAction());
    assertEquals("app.selravio.launcher", sent.getPackage());
    assertEquals(app.getPackageName(), sent.getStringExtra("iconpack"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void selravioLauncherMissingOpensTheStoreListingOrSaysThereIsNoStore() {
    // The launcher is not installed here, so the tap opens its market listing. The promo helper
    // also records "play_store_opened".
    MainActivity activity = tap("app.selravio.launcher");
    Intent sent = nextStarted();
    assertEquals(Intent.ACTION_VIEW, sent.getAction());
    assertTrue(sent.getDataString().startsWith("market://details?id=app.selravio.launcher"));
    assertTrue(app.getSharedPreferences("launcher_promo", Context.MODE_PRIVATE)
        .getBoolean("play_store_opened", false));
    assertTrue(activity.isFinishing());

    // From here on, starting an activity that nothing resolves fails. This second tap therefore
    // takes the no-store path and shows the no_gp toast.
    shadowOf(app).checkActivities(true);
    tap("app.selravio.launcher");
    assertEquals(app.getString(R.string.no_gp), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void directIntentCarriesThePack() {
    // ADW is not installed, yet the SET_THEME intent is still started, with the pack name as an
    // extra.
    MainActivity activity = tap("org.adw.launcher");
    Intent sent = nextStarted();
    assertEquals("org.adw.launcher.SET_THEME", sent.getAction());
    assertEquals(app.getPackageName(), sent.getStringExtra("org.adw.launcher.theme.NAME"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void broadcastCarriesThePackAndTheLauncherStarts() {
    install("com.gau.go.launcherex", "GO Launcher", 1);
    MainActivity activity = tap("com.gau.go.launcherex");
    // GO Launcher gets a broadcast whose "type" extra is 1, and then its own activity is started.
    Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
    assertEquals("com.gau.go.launcherex.MyThemes.mythemeaction", broadcast.getAction());
    assertEquals(app.getPackageName(), broadcast.getStringExtra("pkgname"));
    assertEquals(1, broadcast.getIntExtra("type", 0));
    assertEquals("com.gau.go.launcherex", nextStarted().getComponent().getPackageName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void manualLaunchersOpenTheirSettingsAndSayWhatToChoose() {
    // Holo and Epic have no apply intent. Their settings activity is opened instead, and a toast
    // names the launcher and the pack.
    MainActivity activity = tap("com.mobint.hololauncher");
    assertEquals("com.mobint.hololauncher.SettingsActivity", nextStarted().getComponent().getClassName());
    assertEquals("Holo Launcher is open, so choose Blue Plaza as the icon pack in its settings.",
        ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());

    tap("com.epic.launcher");
    assertEquals("com.epic.launcher.s", nextStarted().getComponent().getClassName());
    assertEquals("Epic Launcher is open, so choose Blue Plaza as the icon pack in its settings.",
        ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void nineLauncherGetsTheBroadcastFromVersion12210Only() {
    // Version 12209 is below the threshold, so nothing is broadcast and the user is told to
    // update.
    install("com.gridappsinc.launcher.free", "Nine", 12209);
    tap("com.gridappsinc.launcher.free");
    assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    assertEquals("Please update Nine Launcher to latest version", ShadowToast.getTextOfLatestToast());

    // Reinstalling at 12210 replaces the earlier package info, and this time the broadcast is sent
    // with "launch" set. The screen stays open in this case.
    install("com.gridappsinc.launcher.free", "Nine", 12210);
    MainActivity activity = tap("com.gridappsinc.launcher.free");
    Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
    assertEquals("com.gridappsinc.launcher.action.THEME", broadcast.getAction());
    assertEquals(app.getPackageName(), broadcast.getStringExtra("iconpkg"));
    assertTrue(broadcast.getBooleanExtra("launch", false));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void missingLauncherStartsNothingAndTheScreenStays() {
    // An uninstalled launcher on this route starts nothing and leaves the screen open.
    MainActivity activity = tap("com.actionlauncher.playstore");
    assertNull(nextStarted());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void launcherUtilsHelpers() {
    install("com.kk.launcher", "KK Launcher", 1);
    // The version name read here is the test app's own, "1.0".
    assertEquals("1.0", LauncherUtils.getAppVersionName(app));
    assertTrue(LauncherUtils.isPackageInstalled(app, "com.kk.launcher"));
    assertFalse(LauncherUtils.isPackageInstalled(app, "org.adw.launcher"));
    // A null package name gives false.
    assertFalse(LauncherUtils.isPackageInstalled(app, null));
    assertEquals("KK Launcher", LauncherUtils.getAppLabel(app, "com.kk.launcher"));
    // getAppLabel returns null for a package that is not installed, which is what makes the
    // adapter fall back to the package name.
    assertNull(LauncherUtils.getAppLabel(app, "org.adw.launcher"));
  }
}
