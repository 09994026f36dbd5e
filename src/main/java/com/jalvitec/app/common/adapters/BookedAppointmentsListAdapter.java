/*
 * Drives a RecyclerView of booked appointments from a list handed to setAppointments, which also
 * closes every opened row and updates a no-records text held only weakly. Each bind reads the
 * current user's type from CacheManager to choose which side to show: a doctor sees the patient's
 * name and photo plus the complete button, and anyone else sees the doctor's. Rows whose index is
 * in the expanded set show their action strip, and toggleExpandAt flips one index and redraws that
 * row. Every tap in a row becomes a listener call carrying the row's current position.
 */
package com.jalvitec.app.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.listeners.OnBookedAppointmentItemClickListener;
import com.jalvitec.app.common.models.BookedAppointment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The booked appointments of one day: each row shows the other party, the time and how far the
 * appointment is from now; tapping a row opens its actions (call, video, chat, complete, cancel).
 */
public class BookedAppointmentsListAdapter extends RecyclerView.Adapter<BookedAppointmentsListAdapter.BookedAppointmentViewHolder> {

    /**
     * Never null, because the field starts empty and setAppointments swaps null for an empty list,
     * so getItemCount and getItem need no null check.
     */
    private List<BookedAppointment> appointments = new ArrayList<>();
    /**
     * Holds row positions, not appointments, so it is cleared whenever the list is replaced;
     * otherwise an opened row would stay open for whatever appointment lands at that position.
     */
    private final Set<Integer> expanded = new HashSet<>();
    /**
     * Weak so that the adapter does not keep the screen's text view alive; once the reference is
     * cleared, setAppointments just skips the visibility update.
     */
    private final WeakReference<TextView> tvNoRecords;
    private final OnBookedAppointmentItemClickListener listener;

    public BookedAppointmentsListAdapter(TextView tvNoRecords, OnBookedAppointmentItemClickListener listener) {
        this.tvNoRecords = new WeakReference<>(tvNoRecords);
        this.listener = listener;
    }

    public void setAppointments(List<BookedAppointment> appointments) {
        this.appointments = appointments == null ? new ArrayList<>() : appointments;
        expanded.clear();
        notifyDataSetChanged();
        if (tvNoRecords.get() != null) {
            tvNoRecords.get().setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** The appointment at this row, or null when the index is out of range. */
    public BookedAppointment getItem(int index) {
        if (index < 0 || index >= appointments.size()) {
            return null;
        }
        return appointments.get(index);
    }

    /** Opens or closes the actions of a row. */
    public void toggleExpandAt(int index) {
        // Set.remove returns true if the index was present, so one call closes an open row or else
        // opens a closed one.
        if (!expanded.remove(index)) {
            expanded.add(index);
        }
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    @NonNull
    @Override
    public BookedAppointmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_booked_appointment, parent, false);
        return new BookedAppointmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookedAppointmentViewHolder holder, int position) {
        BookedAppointment appointment = appointments.get(position);
        boolean isDoctor = CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor;

        holder.tvName.setText(isDoctor ? appointment.getPatientFullName() : "Dr. " + appointment.getDoctorFullName());
        Glide.with(ApplicationManager.getContext())
                .load(isDoctor ? appointment.getPatientProfile() : appointment.getDoctorProfile())
                .apply(GenericUtils.getRequestOptions())
                .into(holder.ivProfile);
        holder.tvTime.setText(appointment.getFormattedTime());
        // Only clinic appointments get a location suffix, e.g. "Clinic appointment, Room 4"; an
        // empty location leaves plain "Clinic appointment".
        holder.tvType.setText(appointment.getType() == Constants.AppointmentType.Tele ? "Tele appointment"
                : "Clinic appointment" + (appointment.getPhysicalLocation().isEmpty() ? "" : ", " + appointment.getPhysicalLocation()));
        holder.tvStatus.setText(getStatus(appointment));

        // Visibility is set both ways on every bind because holders are reused; setting only
        // VISIBLE would leave a recycled row open.
        holder.contOptions.setVisibility(expanded.contains(position) ? View.VISIBLE : View.GONE);
        holder.btnVideoCall.setVisibility(appointment.getType() == Constants.AppointmentType.Tele ? View.VISIBLE : View.GONE);
        holder.btnComplete.setVisibility(isDoctor ? View.VISIBLE : View.GONE);
    }

    /** How the appointment stands now, e.g. "Starts in 25 min", "In progress", "Ended". */
    private String getStatus(BookedAppointment appointment) {
        Date now = new Date();
        String status;
        if (appointment.getStartDate() == null || appointment.getEndDate() == null) {
            status = "";
        } else if (now.before(appointment.getStartDate())) {
            // Minutes are rounded up by truncating and adding 1. At 24 min 30 s ahead this gives
            // 24 + 1 = "Starts in 25 min", and at 90 min 30 s it gives 91, shown as 91 / 60 =
            // "Starts in 1 h". From 1440 minutes on, the text is "Upcoming".
            long minutes = TimeUnit.MILLISECONDS.toMinutes(appointment.getStartDate().getTime() - now.getTime()) + 1;
            status = minutes < 60 ? "Starts in " + minutes + " min"
                    : minutes < 24 * 60 ? "Starts in " + (minutes / 60) + " h" : "Upcoming";
        } else if (now.after(appointment.getEndDate())) {
            status = "Ended";
        } else {
            status = "In progress";
        }
        // The connected flag is added to whatever status was found, e.g. "Ended (connected)", or
        // stands alone as "Connected" when the dates are missing.
        if (appointment.wasAppointmentConnected()) {
            status += status.isEmpty() ? "Connected" : " (connected)";
        }
        return status;
    }

    class BookedAppointmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView ivProfile;
        final TextView tvName;
        final TextView tvTime;
        final TextView tvType;
        final TextView tvStatus;
        final View contOptions;
        final View btnVideoCall;
        final View btnComplete;

        BookedAppointmentViewHolder(View view) {
            super(view);
            ivProfile = view.findViewById(R.id.iv_profile);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvType = view.findViewById(R.id.tv_type);
            tvStatus = view.findViewById(R.id.tv_status);
            contOptions = view.findViewById(R.id.cont_options);
            btnVideoCall = view.findViewById(R.id.btn_video_call);
            btnComplete = view.findViewById(R.id.btn_complete);
            // Each of these ids must exist in list_item_booked_appointment, since findViewById's
            // result is used without a null check; all of them share this holder as one click
            // handler.
            int[] clickable = {R.id.cont_item, R.id.iv_profile, R.id.tv_name, R.id.iv_dropdown, R.id.btn_call,
                    R.id.btn_video_call, R.id.btn_chat, R.id.btn_complete, R.id.btn_cancel};
            for (int id : clickable) {
                view.findViewById(id).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            // Taps on a row that is leaving or not yet placed, or made when there is no listener,
            // are dropped.
            if (index == RecyclerView.NO_POSITION || listener == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.cont_item) {
                listener.onBookedAppointmentItemDetailClick(index);
            } else if (id == R.id.iv_profile || id == R.id.tv_name) {
                // Uses the same user-type test as binding, so the profile tap opens whichever
                // person the row shows.
                if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor) {
                    listener.onBookedAppointmentItemPatientProfileClick(index);
                } else {
                    listener.onBookedAppointmentItemDoctorProfileClick(index);
                }
            } else if (id == R.id.iv_dropdown) {
                listener.onBookedAppointmentItemDropDownClick(index);
            } else if (id == R.id.btn_call) {
                listener.onBookedAppointmentItemCallClick(index);
            } else if (id == R.id.btn_video_call) {
                listener.onBookedAppointmentItemVideoCallClick(index);
            } else if (id == R.id.btn_chat) {
                listener.onBookedAppointmentItemChatClick(index);
            } else if (id == R.id.btn_complete) {
                listener.onBookedAppointmentItemCompleteClick(index);
            } else if (id == R.id.btn_cancel) {
                listener.onBookedAppointmentItemCancelClick(index);
            }
        }
    }
}
