package app.selravio.iconpack.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps track of the promotion of the launcher that this pack is made for.
 */
public class LauncherPromoHelper {
  private static LauncherPromoHelper instance;

  private final SharedPreferences prefs;

  private LauncherPromoHelper(Context context) {
    prefs = context.getSharedPreferences("launcher_promo", Context.MODE_PRIVATE);
  }

  public static synchronized LauncherPromoHelper getInstance(Context context) {
    if (instance == null) {
      instance = new LauncherPromoHelper(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Records that the launcher's store listing was opened, and when.
   */
  public void onPlayStoreOpened() {
    prefs.edit()
        .putBoolean("play_store_opened", true)
        .putLong("play_store_opened_time", System.currentTimeMillis())
        .apply();
  }
}
