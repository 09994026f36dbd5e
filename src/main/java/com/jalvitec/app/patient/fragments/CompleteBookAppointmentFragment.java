/*
 * Shows the doctor and slot chosen earlier and books that slot for the logged-in user.
 * onCreateView binds the views, copies the selected appointment from SharedData into a field, and
 * calls setData. setData fills the doctor card from SharedData's selected doctor and the slot card
 * from that field. A btn_book click calls bookAppointment, which sends the slot's id and the
 * current user's id to the web service. On success it hides the confirmation card and clears
 * SharedData's selected appointment.
 */
package com.jalvitec.app.patient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.doctor.models.Appointment;
import com.jalvitec.app.doctor.models.Doctor;

import java.util.Locale;

/**
 * The last step of booking: the selected doctor and the selected free slot (type, day and time,
 * place, notes), and the confirmation that books the slot for the current patient.
 */
public class CompleteBookAppointmentFragment extends BaseFragment {

    @BindView(R.id.cont_confirmation)
    ViewGroup contConfirmation;
    @BindView(R.id.tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_description_title)
    TextView tvDescriptionTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_profile)
    ImageView ivDoctorProfile;
    @BindView(R.id.tv_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_speciality)
    TextView tvDoctorSpeciality;
    @BindView(R.id.tv_address)
    TextView tvDoctorAddress;
    @BindView(R.id.tv_rating)
    TextView tvDoctorRating;
    @BindView(R.id.iv_dropdown)
    ImageView ivDropDown;
    @BindView(R.id.iv_pin)
    ImageView ivLocationPin;

    /**
     * Read once in onCreateView. When it is null, setData hides the confirmation card and onClick
     * does not book.
     */
    private Appointment appointment;

    @Override
    public String getName() {
        return "CompleteBookAppointmentFragment";
    }

    @Override
    public String getTitle() {
        return "Book Appointment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete_book_appointment, container, false);
        // Binding must come before setData, which writes to the bound views.
        ButterKnife.bind(this, view);
        appointment = SharedData.getInstance().getSelectedAppointment();
        setData();
        // Each tap switches the notes text between VISIBLE and GONE. setData also hides this arrow
        // when there are no notes.
        ivDropDown.setOnClickListener(v ->
                tvDescription.setVisibility(tvDescription.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        return view;
    }

    private void setData() {
        Doctor doctor = SharedData.getInstance().getSelectedDoctor();
        if (doctor != null) {
            tvDoctorName.setText(doctor.getFullName());
            tvDoctorSpeciality.setText(doctor.getSpeciality());
            tvDoctorAddress.setText(doctor.getAddress());
            // Locale.US keeps a dot as the decimal separator on every device; a rating of 4.56 is
            // shown as 4.6.
            tvDoctorRating.setText(String.format(Locale.US, "%.1f", doctor.getRating()));
            // The placeholder shows while the photo loads, and stays if the photo fails to load.
            Glide.with(ivDoctorProfile.getContext())
                    .load(doctor.getImageUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_profile_placeholder).error(R.drawable.ic_profile_placeholder))
                    .into(ivDoctorProfile);
        }
        // The doctor card is filled even when there is no slot; only the slot part is skipped.
        if (appointment == null) {
            contConfirmation.setVisibility(View.GONE);
            return;
        }
        // Any type other than Tele is shown as a physical appointment.
        boolean isTele = appointment.getType() == Constants.AppointmentType.Tele;
        tvLocationTitle.setText(isTele ? "Tele Appointment" : "Physical Appointment");
        String when = appointment.getFormattedDate() + "\n" + appointment.getFormattedTime();
        // A tele slot shows two lines, date then time. A physical slot adds the location as a
        // third line.
        tvLocation.setText(isTele ? when : when + "\n" + appointment.getPhysicalLocation());
        ivLocationPin.setVisibility(isTele ? View.GONE : View.VISIBLE);
        // Null notes become empty, and every occurrence of the text "null" is removed. Notes that
        // read only "null" therefore count as none.
        String notes = appointment.getNotes() == null ? "" : appointment.getNotes().replace("null", "");
        tvDescription.setText(notes);
        // Title, text and arrow share one visibility: all hidden for empty notes, all shown
        // otherwise.
        int notesVisibility = notes.isEmpty() ? View.GONE : View.VISIBLE;
        tvDescriptionTitle.setVisibility(notesVisibility);
        tvDescription.setVisibility(notesVisibility);
        ivDropDown.setVisibility(notesVisibility);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_book && appointment != null) {
            bookAppointment();
        }
    }

    private void bookAppointment() {
        // Every callback path below dismisses this progress dialog.
        AlertUtils.showProgress(getActivity());
        // The booking is made for the cached current user, so getCurrentUser must not return null
        // here.
        String patientId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.bookAppointment(String.valueOf(appointment.getAppointmentId()), patientId, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                // A false status shows the server's message, and the slot stays selected in
                // SharedData.
                if (!response.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }
                // The slot is taken now; the lists behind leave it out once they load again.
                contConfirmation.setVisibility(View.GONE);
                // Once this is cleared, screens that read SharedData no longer see this slot as
                // chosen.
                SharedData.getInstance().setSelectedAppointment(null);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Your appointment is booked successfully");
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception error) {
                // A failed call always shows the generic message; the response is not read.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }
}
