/*
 * Binds the dashboard's bottom bar, resume label, drawer and menu views onto
 * BaseDashboardActivity's fields and clears them again on unbind. The superclass binding runs
 * first and fills the shared header and overlay fields, then each dashboard field is looked up by
 * id in the given root view with a type check. unbind nulls this class's fields before passing on
 * to the superclass, and a second call throws.
 */
package com.jalvitec.app.common.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.jalvitec.app.R;

public class BaseDashboardActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  private BaseDashboardActivity target;

  public BaseDashboardActivity_ViewBinding(BaseDashboardActivity target) {
    // With no root given, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BaseDashboardActivity_ViewBinding(BaseDashboardActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, so a
    // layout missing any of these views fails here.
    target.ivNavHome = Utils.findRequiredViewAsType(source, R.id.iv_nav_home, "field 'ivNavHome'", ImageView.class);
    target.tvNavHome = Utils.findRequiredViewAsType(source, R.id.tv_nav_home, "field 'tvNavHome'", TextView.class);
    target.tvResumeCall = Utils.findRequiredViewAsType(source, R.id.tv_go_to_room, "field 'tvResumeCall'", TextView.class);
    target.ivNavNotification = Utils.findRequiredViewAsType(source, R.id.iv_nav_notification, "field 'ivNavNotification'", ImageView.class);
    target.tvNavNotification = Utils.findRequiredViewAsType(source, R.id.tv_nav_notification, "field 'tvNavNotification'", TextView.class);
    target.ivNavAppointment = Utils.findRequiredViewAsType(source, R.id.iv_nav_appointment, "field 'ivNavAppointment'", ImageView.class);
    target.tvNavAppointment = Utils.findRequiredViewAsType(source, R.id.tv_nav_appointment, "field 'tvNavAppointment'", TextView.class);
    target.ivNavProfile = Utils.findRequiredViewAsType(source, R.id.iv_nav_profile, "field 'ivNavProfile'", ImageView.class);
    target.tvNavProfile = Utils.findRequiredViewAsType(source, R.id.tv_nav_profile, "field 'tvNavProfile'", TextView.class);
    target.layoutDrawer = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'layoutDrawer'", DrawerLayout.class);
    target.ivMenuProfile = Utils.findRequiredViewAsType(source, R.id.iv_menu_profile, "field 'ivMenuProfile'", ImageView.class);
    target.tvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuName'", TextView.class);
    target.tvMenuEmail = Utils.findRequiredViewAsType(source, R.id.tv_menu_email, "field 'tvMenuEmail'", TextView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseDashboardActivity target = this.target;
    // target doubles as the bound flag: clearing it first makes a repeat unbind throw rather than
    // run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNavHome = null;
    target.tvNavHome = null;
    target.tvResumeCall = null;
    target.ivNavNotification = null;
    target.tvNavNotification = null;
    target.ivNavAppointment = null;
    target.tvNavAppointment = null;
    target.ivNavProfile = null;
    target.tvNavProfile = null;
    target.layoutDrawer = null;
    target.ivMenuProfile = null;
    target.tvMenuName = null;
    target.tvMenuEmail = null;
    target.rvMenu = null;

    super.unbind();
  }
}
