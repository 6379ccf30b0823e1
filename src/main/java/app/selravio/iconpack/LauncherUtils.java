/*
 * Static helpers for this icon pack's companion launcher: opening its store listing, starting its
 * custom MAIN action with this app's package name, and querying the package manager for the
 * version name, the installed state and the label of a package. Two constant tables of equal
 * length list launcher package names and drawable ids. Each helper handles its expected failure
 * itself and returns null, false or nothing instead of throwing.
 */
package app.selravio.iconpack;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.selravio.iconpack.blueplaza.R;

/**
 * Business helper methods to aid developers launching the theme.
 */
public class LauncherUtils {
  /**
   * Seventeen package names, the same count as ICON_RES_IDS, so entry i here shares its index with
   * entry i there; adding to, removing from or reordering one array changes which entries share an
   * index.
   */
  public static final String[] SUPPORTED_PACKAGES = {
    "app.selravio.launcher",
    "com.actionlauncher.playstore",
    "org.adw.launcher",
    "com.anddoes.launcher",
    "com.dlto.atom.launcher",
    "com.tul.aviate",
    "com.epic.launcher",
    "com.gau.go.launcherex",
    "com.mobint.hololauncher",
    "com.mobint.hololauncher.hd",
    "com.bam.android.inspirelauncher",
    "com.kk.launcher",
    "com.jiubang.go.mini.launcher",
    "com.gridappsinc.launcher.free",
    "com.teslacoilsw.launcher",
    "ginlemon.flowerfree",
    "home.solo.launcher.free"
  };
  
  public static final int[] ICON_RES_IDS = {
    R.drawable.cobo_icon,
    R.drawable.action_icon,
    R.drawable.adw_icon,
    R.drawable.apex_icon,
    R.drawable.atom_icon,
    R.drawable.aviate_icon,
    R.drawable.epic_icon,
    R.drawable.go_icon,
    R.drawable.holo_icon,
    R.drawable.holo_hd_icon,
    R.drawable.inspire_icon,
    R.drawable.kk_icon,
    R.drawable.mini_icon,
    R.drawable.nine_icon,
    R.drawable.nova_icon,
    R.drawable.smart_icon,
    R.drawable.solo_icon
  };

  /**
   * Opens the launcher's Google Play listing. Shows a toast if no store
   * app can handle the request.
   * @param context Instance of context.
   */
  public static void openPlayStoreListing(Context context) {
    // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the activity without an
    // exception.
    Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The market scheme is handled by store apps; the query names one fixed package id and adds a
    // URL-encoded referrer parameter.
    intent.setData(Uri.parse("market://details?id=" + "app.selravio.launcher"
        + "&referrer=utm_source%3Dcoboiconpack"));
    try {
      context.startActivity(intent);
    } catch (Exception anfExcept) {
      // Catching Exception covers ActivityNotFoundException, which is thrown when no installed app
      // handles the market scheme.
      Toast.makeText(context.getApplicationContext(), context.getString(R.string.no_gp), Toast.LENGTH_SHORT).show();
    }
  }
  
  /**
   * Sends intent to launch the launcher's MAIN activity, passing this icon
   * pack's package name.
   * @param context Instance of context.
   * @param pkgName Package name of the launcher to target; ignored if empty.
   */
  public static void sendLauncherMainIntent(Context context, String pkgName) {
    Intent intent = new Intent("app.selravio.launcher.action.MAIN");
    intent.putExtra("iconpack", context.getPackageName());
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // With a null or empty pkgName no package is set, so any activity declaring the action may
    // resolve it; otherwise only that package can.
    if (!TextUtils.isEmpty(pkgName)) {
      intent.setPackage(pkgName);
    }
    try {
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();    
    }
  }
  
  /**
   * Returns the versionName of this app's own package, or null when the lookup throws
   * NameNotFoundException.
   */
  public static String getAppVersionName(Context context) {
    String versionName = null;
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
          PackageManager.GET_UNINSTALLED_PACKAGES);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }

  public static boolean isPackageInstalled(Context context, String pkgName) {
    boolean installed = false;
    try {
      // For an absent package getPackageInfo throws rather than returning null, so the catch is
      // what produces false; any exception counts as not installed.
      if ( context.getPackageManager().getPackageInfo(pkgName, 0) != null ) {
        installed = true;
      }
    } catch (Exception e) {
      installed = false;
    }
    return installed;
  }
  
  /**
   * Returns the display label of pkgName, or null when the package is not found.
   */
  public static String getAppLabel(Context context, String pkgName) {
    String appLabel = null;
    PackageManager pm = context.getPackageManager();
    try {
      ApplicationInfo ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
      appLabel = pm.getApplicationLabel(ai).toString();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return appLabel;
  }
}
