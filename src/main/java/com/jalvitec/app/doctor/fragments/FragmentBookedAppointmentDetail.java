/*
 * newInstance puts the appointment into the arguments bundle as a Serializable, onCreate reads it
 * back, and onCreateView fills the rows from it. Because the appointment travels in the arguments,
 * a dialog the system recreates from them gets it back too. The name row depends on who is logged
 * in: a doctor sees the patient, and anyone else sees the doctor with a "Dr. " prefix.
 */
package com.jalvitec.app.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseDialogFragment;
import com.jalvitec.app.common.models.BookedAppointment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.utils.Constants;

/**
 * Dialog with the details of one booked appointment: the other party, date, time, kind, place,
 * the patient's reason and the notes.
 */
public class FragmentBookedAppointmentDetail extends BaseDialogFragment {

    private static final String BOOKED_APPOINTMENT = "BOOKED_APPOINTMENT";

    /**
     * Null when there are no arguments. The dialog is then left as inflated, with only the close
     * button working.
     */
    private BookedAppointment appointment;

    public static FragmentBookedAppointmentDetail newInstance(BookedAppointment appointment) {
        FragmentBookedAppointmentDetail fragment = new FragmentBookedAppointmentDetail();
        Bundle args = new Bundle();
        args.putSerializable(BOOKED_APPOINTMENT, appointment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            appointment = (BookedAppointment) getArguments().getSerializable(BOOKED_APPOINTMENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booked_appointment_detail, container, false);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        // With no appointment, the layout is returned unfilled, before any getter is called on it.
        if (appointment == null) {
            return view;
        }
        // Checked against the cached current user, so the same appointment shows the patient to a
        // doctor and "Dr. " plus the doctor's name to anyone else. Any type other than Tele is
        // labelled a clinic appointment.
        boolean isDoctor = CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor;
        ((TextView) view.findViewById(R.id.tv_name)).setText(isDoctor ? appointment.getPatientFullName()
                : "Dr. " + appointment.getDoctorFullName());
        ((TextView) view.findViewById(R.id.tv_date)).setText(appointment.getFormattedDate());
        ((TextView) view.findViewById(R.id.tv_time)).setText(appointment.getFormattedTime());
        ((TextView) view.findViewById(R.id.tv_type)).setText(appointment.getType() == Constants.AppointmentType.Tele
                ? "Tele appointment" : "Clinic appointment");
        // Optional rows: each one hides itself when it has no text.
        setRow(view, R.id.tv_location, appointment.getPhysicalLocation());
        setRow(view, R.id.tv_reason, appointment.getReason());
        setRow(view, R.id.tv_notes, appointment.getNotes());
        return view;
    }

    /** Shows the text, or hides the row when there is none. */
    private void setRow(View root, int id, String text) {
        TextView textView = root.findViewById(id);
        // Null and empty text both hide the row. A row with text keeps the visibility the layout
        // gave it.
        if (text == null || text.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }
}
