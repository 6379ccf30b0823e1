/*
 * Holds the icon and four text views of one list row, plus the adapter that owns it.
 */
package app.selravio.iconpack;

import android.widget.ImageView;
import android.widget.TextView;

class ThemeItemHolder {
  final IconAdapter adapter;

  ImageView icon;
  TextView title;
  TextView summary;
  TextView action;
  TextView status;
  ThemeItemHolder(IconAdapter iconAdapter) {
    this.adapter = iconAdapter;
  }
}
