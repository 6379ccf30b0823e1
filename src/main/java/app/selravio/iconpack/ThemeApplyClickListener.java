/*
 * Click handler for one launcher row: it reads the row position from the view tag, takes that
 * item's package name from the adapter, and picks the branch that hands this icon pack's package
 * name to that launcher. Depending on the branch it starts an activity with package-specific
 * extras, sends a broadcast and then opens the launcher, or opens the launcher's settings with a
 * toast asking the user to apply the pack by hand. Most branches call onLauncherApplied only after
 * their start or broadcast calls return without throwing. The companion-launcher branch calls it
 * whether or not that launcher is installed, the version-checked branch never calls it, and a
 * package name that matches no branch does nothing.
 */
package app.selravio.iconpack;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import app.selravio.iconpack.blueplaza.R;
import app.selravio.iconpack.helper.LauncherPromoHelper;

/**
 * Internal class that is responsible for launching the apply theme Intent for a
 * supported launcher.
 */
class ThemeApplyClickListener implements View.OnClickListener {
  /**
   * Source of the item list, context and activity read on every click; the listener keeps no other
   * state.
   */
  final IconAdapter adapter;

  public ThemeApplyClickListener(IconAdapter iconAdapter) {
    this.adapter = iconAdapter;
  }

  @Override
  public void onClick(View view) {
    final int position = (Integer) view.getTag();
    // The row's tag must be its Integer position and each item must map "pkgName"; any other tag,
    // or a missing key, throws before any branch runs.
    final String pkgName = adapter.items.get(position).get("pkgName");

    // The companion launcher gets the pack twice over: setIconPack on the activity, then a MAIN
    // intent restricted to pkgName by setPackage. If that launcher is absent, the store listing
    // opens instead and the promo helper records the visit.
    if (pkgName.equals("app.selravio.launcher")) {
      if (adapter.activity.isLauncherInstalled()) {
        adapter.activity.setIconPack(adapter.context.getPackageName());
        // Send launcher intent
        LauncherUtils.sendLauncherMainIntent(adapter.context, pkgName);
      } else {
        LauncherUtils.openPlayStoreListing(adapter.context);
        LauncherPromoHelper.getInstance(adapter.context.getApplicationContext()).onPlayStoreOpened();
      }

      // Runs after either path above, so opening the store listing is also reported as an apply.
      adapter.activity.onLauncherApplied(pkgName);

    } else if (pkgName.equals("com.actionlauncher.playstore")) {
      // getLaunchIntentForPackage returns null when the package is absent or has no launch
      // activity; putExtra then throws NullPointerException, the catch below ignores it, and
      // onLauncherApplied is skipped.
      final Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage("com.actionlauncher.playstore");
      try {
        intent.putExtra("apply_icon_pack", adapter.context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    } else if (pkgName.equals("org.adw.launcher")) {
      // An implicit action with no package set, so resolution depends on which installed apps
      // declare it; when none does, ActivityNotFoundException ends the branch with no message.
      final Intent intent = new Intent("org.adw.launcher.SET_THEME");
      try {
        intent.putExtra("org.adw.launcher.theme.NAME", adapter.context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    } else if (pkgName.equals("com.anddoes.launcher")) {
      final Intent intent = new Intent("com.anddoes.launcher.SET_THEME");
      try {
        intent.putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", adapter.context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    } else if (pkgName.equals("com.dlto.atom.launcher")) {
      // Here the flag is set before the extra, which does not matter because both only modify the
      // intent before startActivity.
      final Intent intent = new Intent("com.dlto.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS");
      try {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", adapter.context.getPackageName());
        adapter.context.startActivity(intent);
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    } else if (pkgName.equals("com.tul.aviate")) {
      final Intent intent = new Intent("com.tul.aviate.SET_THEME");
      try {
        intent.putExtra("THEME_PACKAGE", adapter.context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    } else if (pkgName.equals("com.epic.launcher")) {
      final Intent intent = new Intent(Intent.ACTION_MAIN);
      // An explicit component names a fixed activity class, so a missing app or class raises
      // ActivityNotFoundException before the toast or the callback runs.
      intent.setComponent(new ComponentName("com.epic.launcher", "com.epic.launcher.s"));
      try {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
        // This launcher is only opened here, so the toast tells the user to apply the pack by
        // hand.
        Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.epiclauncher) 
        + " " + adapter.context.getResources().getString(R.string.manualapply) 
        + " " + adapter.context.getResources().getString(R.string.app_name)
        + " " + adapter.context.getResources().getString(R.string.manualapply2), Toast.LENGTH_LONG).show();
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    } else if (pkgName.equals("com.gau.go.launcherex")) {
      // Two steps in order: a broadcast carrying type 1 and this package name, then the launcher's
      // own launch intent. The flag goes on launchIntent, so a null launchIntent throws at
      // setFlags before the broadcast is sent.
      final Intent launchIntent = adapter.context.getPackageManager().getLaunchIntentForPackage("com.gau.go.launcherex");
      final Intent intent = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction");
      try {
        intent.putExtra("type", 1);
        intent.putExtra("pkgname", adapter.context.getPackageName());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.sendBroadcast(intent);
        adapter.context.startActivity(launchIntent);
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    } else if (pkgName.equals("com.mobint.hololauncher")) {
      final Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.setComponent(new ComponentName("com.mobint.hololauncher", "com.mobint.hololauncher.SettingsActivity"));
      try {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
        Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.hololauncher) 
        + " " + adapter.context.getResources().getString(R.string.manualapply) 
        + " "+ adapter.context.getResources().getString(R.string.app_name)
        + " " + adapter.context.getResources().getString(R.string.manualapply2), Toast.LENGTH_LONG).show();
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    } else if (pkgName.equals("com.mobint.hololauncher.hd")) {
      final Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.setComponent(new ComponentName("com.mobint.hololauncher.hd", "com.mobint.hololauncher.SettingsActivity"));
      try {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
        Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.hololauncherhd) 
        + " " + adapter.context.getResources().getString(R.string.manualapply) 
        + " "+ adapter.context.getResources().getString(R.string.app_name)
        + " " + adapter.context.getResources().getString(R.string.manualapply2), Toast.LENGTH_LONG).show();
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }    
    } else if (pkgName.equals("com.bam.android.inspirelauncher")) {
      final Intent launchIntent = adapter.context.getPackageManager().getLaunchIntentForPackage("com.bam.android.inspirelauncher");
      // Unlike the earlier broadcast-then-launch branch, the flag is set on the broadcast intent
      // and launchIntent is started as returned; the broadcast goes out before startActivity, so
      // it has been sent even when the launch step throws.
      final Intent intent = new Intent("com.bam.android.inspirelauncher.action.ACTION_SET_THEME");
      try {
        intent.putExtra("icon_pack_name", adapter.context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.sendBroadcast(intent);
        adapter.context.startActivity(launchIntent);
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    } else if (pkgName.equals("com.kk.launcher")) {
      final Intent intent = new Intent("com.kk.launcher.APPLY_ICON_THEME");
      try {
        intent.putExtra("com.kk.launcher.theme.EXTRA_PKG", adapter.context.getPackageName());
        // This target receives both this app's package name and its display name from
        // R.string.app_name.
        intent.putExtra("com.kk.launcher.theme.EXTRA_NAME", adapter.context.getResources().getString(R.string.app_name));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        adapter.context.startActivity(intent);
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    } else if (pkgName.equals("com.jiubang.go.mini.launcher")) {
      final Intent intent = new Intent("com.jiubang.go.mini.launcher.setting.activity");
      // The explicit component decides the target; the action string is carried along but does not
      // select the activity.
      intent.setComponent(new ComponentName("com.jiubang.go.mini.launcher", "com.jiubang.go.mini.launcher.setting.MiniLauncherSettingActivity"));
      try {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        adapter.context.startActivity(intent);
        Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.minilauncher) 
        + " " + adapter.context.getResources().getString(R.string.manualapply) 
        + " "+ adapter.context.getResources().getString(R.string.app_name)
        + " " + adapter.context.getResources().getString(R.string.manualapply2), Toast.LENGTH_LONG).show();
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    } else if (pkgName.equals("com.gridappsinc.launcher.free")) {
      final Intent intent = new Intent("com.gridappsinc.launcher.action.THEME");
      try {
        // The theme broadcast goes out only when the installed version code is 12210 or higher. An
        // older version is asked to update, a missing package does nothing, and onLauncherApplied is
        // never called on this branch.
        int versionCode = adapter.context.getPackageManager().getPackageInfo("com.gridappsinc.launcher.free", 0).versionCode;
        if (versionCode >= 12210) {
          intent.putExtra("iconpkg", adapter.context.getPackageName());
          intent.putExtra("launch", true);
          adapter.context.sendBroadcast(intent);
        } else {
          // Throwing ActivityNotFoundException reuses the catch below for the outdated case: a
          // version code of 12209 lands here and shows the update toast, while 12210 sends the
          // broadcast. A missing package throws NameNotFoundException instead, which shows
          // nothing.
          throw new ActivityNotFoundException();
        }
      } catch (ActivityNotFoundException noIntentExcept) {
        Toast.makeText(adapter.context, "Please update Nine Launcher to latest version", Toast.LENGTH_SHORT).show();
      } catch (NullPointerException npExcept) {    
      } catch (PackageManager.NameNotFoundException e) {
      }
    } else if (pkgName.equals("com.teslacoilsw.launcher")) {
      final Intent intent = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME");
      try {
        // setPackage limits the implicit action to that one package; the theme type extra is the
        // fixed string GO.
        intent.setPackage("com.teslacoilsw.launcher");
        intent.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO");
        intent.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", adapter.context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    } else if (pkgName.equals("ginlemon.flowerfree")) {
      final Intent intent = new Intent("ginlemon.smartlauncher.setGSLTHEME");
      try {
        // Only the package name is passed under the key package; no display name is sent.
        intent.putExtra("package", adapter.context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        adapter.context.startActivity(intent);
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    } else if (pkgName.equals("home.solo.launcher.free")) {
      final Intent launchIntent = adapter.context.getPackageManager().getLaunchIntentForPackage("home.solo.launcher.free");
      // Same broadcast-then-launch order as the earlier two-step branch, with theme name and
      // package extras; a null launchIntent throws at setFlags before the broadcast is sent.
      final Intent intent = new Intent("home.solo.launcher.free.APPLY_THEME");
      try {
        intent.putExtra("EXTRA_THEMENAME", adapter.context.getResources().getString(R.string.app_name));
        intent.putExtra("EXTRA_PACKAGENAME", adapter.context.getPackageName());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.sendBroadcast(intent);
        adapter.context.startActivity(launchIntent);
        adapter.activity.onLauncherApplied(pkgName);
      } catch (ActivityNotFoundException noIntentExcept) {
      } catch (NullPointerException npExcept) {    
      }
    }
  }
}
