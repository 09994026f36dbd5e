/*
 * Connects the booked-appointments screen's eleven view fields to their views in the layout, and
 * clears them again on unbind. These fields cover the calendar header, the CompactCalendarView,
 * the appointment list with its empty label, the next-appointment panel and the booking controls.
 * Binding must happen after the layout is inflated, and unbinding must happen exactly once.
 */
package com.jalvitec.app.common.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.jalvitec.app.R;

public class BookedAppointmentsFragment_ViewBinding implements Unbinder {
  private BookedAppointmentsFragment target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type stops binding with an
   * error naming that field. The layout must therefore provide all eleven ids with these types.
   */
  @UiThread
  public BookedAppointmentsFragment_ViewBinding(BookedAppointmentsFragment target,
      View source) {
    this.target = target;

    target.tvCalendarDate = Utils.findRequiredViewAsType(source, R.id.tv_calendar_date, "field 'tvCalendarDate'", TextView.class);
    target.tvCalendarMonth = Utils.findRequiredViewAsType(source, R.id.tv_calendar_month, "field 'tvCalendarMonth'", TextView.class);
    target.tvPlansCount = Utils.findRequiredViewAsType(source, R.id.tv_plans_count, "field 'tvPlansCount'", TextView.class);
    // The calendar is bound as a CompactCalendarView from the sundeepk library, so that id must
    // hold that view class.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CompactCalendarView.class);
    target.rvAppointments = Utils.findRequiredViewAsType(source, R.id.rv_appointments, "field 'rvAppointments'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
    target.tvCreateAppointment = Utils.findRequiredViewAsType(source, R.id.tv_create_appointment, "field 'tvCreateAppointment'", TextView.class);
    target.llNextAppointment = Utils.findRequiredViewAsType(source, R.id.ll_next_appointment, "field 'llNextAppointment'", LinearLayout.class);
    target.tvNextAppointmentDate = Utils.findRequiredViewAsType(source, R.id.tv_next_apt_date, "field 'tvNextAppointmentDate'", TextView.class);
    // bookAppointment must be an ImageButton and contBookAppointment a RelativeLayout, because the
    // declared types are checked when binding.
    target.bookAppointment = Utils.findRequiredViewAsType(source, R.id.book_appointment, "field 'bookAppointment'", ImageButton.class);
    target.contBookAppointment = Utils.findRequiredViewAsType(source, R.id.cont_book_appointment, "field 'contBookAppointment'", RelativeLayout.class);
  }

  /**
   * Every field set in the constructor is set back to null here, so after this the fragment holds
   * no references to the old views.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookedAppointmentsFragment target = this.target;
    // Guards against a second unbind, which would otherwise clear a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCalendarDate = null;
    target.tvCalendarMonth = null;
    target.tvPlansCount = null;
    target.calendar = null;
    target.rvAppointments = null;
    target.tvNoRecords = null;
    target.tvCreateAppointment = null;
    target.llNextAppointment = null;
    target.tvNextAppointmentDate = null;
    target.bookAppointment = null;
    target.contBookAppointment = null;
  }
}
