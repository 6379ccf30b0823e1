/*
 * Builds the start screen's list rows, one for each entry of LauncherUtils.SUPPORTED_PACKAGES, in
 * that order. The constructor wraps each package name in a one-key map. getView fills a row from
 * that map with an icon, a title, the package name, the install status and an Apply action. The
 * title is the installed app's label, or the package name when there is no label. Each action view
 * gets a ThemeApplyClickListener bound to this adapter.
 */
package app.selravio.iconpack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.selravio.iconpack.blueplaza.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Shows one row per supported launcher; a tap on a row's action applies the pack to it.
 */
class IconAdapter extends BaseAdapter {
  final MainActivity activity;
  final Context context;
  /**
   * Holds immutable one-entry maps keyed "pkgName", added only in the constructor.
   */
  final List<Map<String, String>> items = new ArrayList<>();

  IconAdapter(MainActivity mainActivity) {
    this.activity = mainActivity;
    this.context = mainActivity;
    for (String pkgName : LauncherUtils.SUPPORTED_PACKAGES) {
      items.add(Collections.singletonMap("pkgName", pkgName));
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ThemeItemHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.theme_item, parent, false);
      holder = new ThemeItemHolder(this);
      holder.icon = convertView.findViewById(R.id.icon);
      holder.title = convertView.findViewById(R.id.title);
      holder.summary = convertView.findViewById(R.id.summary);
      holder.action = convertView.findViewById(R.id.action);
      holder.status = convertView.findViewById(R.id.status);
      // The listener is attached only when a row is inflated; a recycled row keeps the one it
      // already has.
      holder.action.setOnClickListener(new ThemeApplyClickListener(this));
      convertView.setTag(holder);
    } else {
      holder = (ThemeItemHolder) convertView.getTag();
    }
    final String pkgName = items.get(position).get("pkgName");
    final String label = LauncherUtils.getAppLabel(context, pkgName);
    // Icons are looked up by row position, so ICON_RES_IDS needs an entry at every index of
    // SUPPORTED_PACKAGES, in the same order.
    holder.icon.setImageResource(LauncherUtils.ICON_RES_IDS[position]);
    holder.title.setText(label != null ? label : pkgName);
    holder.summary.setText(pkgName);
    holder.status.setText(LauncherUtils.isPackageInstalled(context, pkgName)
        ? R.string.installed : R.string.not_installed);
    holder.action.setText(R.string.apply);
    // The position tag is reset on every bind because a recycled row may last have shown another
    // position.
    holder.action.setTag(position);
    return convertView;
  }
}
