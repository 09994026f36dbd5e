package com.jalvitec.app.common.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.jalvitec.app.R;

/**
 * Binds the map view of MapBaseFragment by id, and clears it again on unbind. Screens that
 * extend MapBaseFragment extend this binding.
 */
public class MapBaseFragment_ViewBinding implements Unbinder {
  private MapBaseFragment target;

  public MapBaseFragment_ViewBinding(MapBaseFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws, and the error names the field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    MapBaseFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the fragment no longer holds the view after unbind.
    target.mapView = null;
  }
}
