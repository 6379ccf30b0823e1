package app.selravio.iconpack;

import android.app.ListActivity;
import android.os.Bundle;

/**
 * Start screen: lists the supported launchers and applies the pack to the one tapped.
 */
public class MainActivity extends ListActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setListAdapter(new IconAdapter(this));
  }

  public boolean isLauncherInstalled() {
    return LauncherUtils.isPackageInstalled(this, "app.selravio.launcher");
  }

  /**
   * Records the icon pack package that the launcher is to use.
   */
  public void setIconPack(String pkgName) {
    getSharedPreferences("settings", MODE_PRIVATE).edit().putString("iconpack", pkgName).apply();
  }

  /**
   * The pack was handed to the launcher, so this screen is done.
   */
  public void onLauncherApplied(String pkgName) {
    finish();
  }
}
