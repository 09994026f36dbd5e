/*
 * Non-cancelable dialog that invites the user to join a booked appointment. The notification and
 * the booked appointment arrive through the arguments bundle and are read in onCreate. The
 * description names the other party: the patient when the current user is a doctor, and the doctor
 * otherwise. Join closes the dialog and opens the appointment room for the booked appointment,
 * while Cancel only closes the dialog.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.ActivityAppointmentRoom;
import com.jalvitec.app.common.models.AppointmentNotification;
import com.jalvitec.app.common.models.BookedAppointment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.utils.Constants;

public class FragmentJoinAppointment extends BaseDialogFragment  {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    public static final String APPOINTMENT_NOTIFICATION = "APPOINTMENT_NOTIFICATION";
    public static final String BOOKED_APPOINTMENT = "BOOKED_APPOINTMENT";
    AppointmentNotification appointmentNotification;
    BookedAppointment bookedAppointment;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    public FragmentJoinAppointment() {
    }

    /**
     * Both objects are stored as Serializable arguments so they survive recreation; either may be
     * null.
     */
    public static FragmentJoinAppointment newInstance(AppointmentNotification appointmentNotification, BookedAppointment bookedAppointment) {
        FragmentJoinAppointment fragmentJoinAppointment = new FragmentJoinAppointment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(APPOINTMENT_NOTIFICATION, appointmentNotification);
        bundle.putSerializable(BOOKED_APPOINTMENT, bookedAppointment);
        fragmentJoinAppointment.setArguments(bundle);
        return fragmentJoinAppointment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            appointmentNotification = (AppointmentNotification) getArguments().getSerializable(APPOINTMENT_NOTIFICATION);
            bookedAppointment = (BookedAppointment) getArguments().getSerializable(BOOKED_APPOINTMENT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog exists, so back presses and outside taps do not close
        // it; only the two buttons can.
        getDialog().setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_join_appointment, container, false);
        ButterKnife.bind(this, view);
        // Without a booked appointment the description keeps the text from the layout.
        if (bookedAppointment != null) {
            String participantName = CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor ?
                    bookedAppointment.getPatientFullName() : bookedAppointment.getDoctorFullName();
            tvDescription.setText("You have an appointment with " + participantName);
        }
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The third argument is 10 * 60 * 1000 = 600,000 milliseconds, which is ten
                // minutes.
                ActivityAppointmentRoom.startActivity(getActivity(), bookedAppointment, 10 * 60 * 1000L);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }
}
