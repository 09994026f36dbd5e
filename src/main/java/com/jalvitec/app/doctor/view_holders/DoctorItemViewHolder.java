/*
 * Binds one doctor to a list row and turns taps on the row into listener calls. The adapter calls
 * setData, which fills the texts and the picture, shows or hides the action buttons and stores the
 * position that later taps report. The public rvSlots and tvAvailability are left for the adapter
 * to fill.
 */
package com.jalvitec.app.doctor.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvitec.app.R;
import com.jalvitec.app.doctor.listeners.OnDoctorItemClickListener;
import com.jalvitec.app.doctor.models.Doctor;

import java.util.Locale;

/**
 * A doctor row (list_item_doctor): picture, name, speciality, address and rating, the free slots
 * (rvSlots, filled by the adapter) and, when shown, the row's actions. A tap on the doctor is the
 * "info" action; every action reports the row's position to the listener.
 */
public class DoctorItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Public so that the adapter can fill the slot list and the availability text; setData does
     * not touch either of them.
     */
    public RecyclerView rvSlots;
    public TextView tvAvailability;

    private final ImageView ivProfile;
    private final TextView tvName;
    private final TextView tvSpeciality;
    private final TextView tvAddress;
    private final TextView tvRating;
    private final View contOptions;
    private final OnDoctorItemClickListener listener;
    /**
     * Set by setData and reported as it is by every tap, so it is only as current as the last
     * bind.
     */
    private int position;

    public DoctorItemViewHolder(@NonNull View itemView, OnDoctorItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        rvSlots = itemView.findViewById(R.id.rv_slots);
        tvAvailability = itemView.findViewById(R.id.tv_availability);
        ivProfile = itemView.findViewById(R.id.iv_profile);
        tvName = itemView.findViewById(R.id.tv_name);
        tvSpeciality = itemView.findViewById(R.id.tv_speciality);
        tvAddress = itemView.findViewById(R.id.tv_address);
        tvRating = itemView.findViewById(R.id.tv_rating);
        contOptions = itemView.findViewById(R.id.cont_options);
        // One handler serves the doctor area and all four buttons; onClick tells them apart by
        // view id.
        itemView.findViewById(R.id.cont_doctor).setOnClickListener(this);
        itemView.findViewById(R.id.btn_message).setOnClickListener(this);
        itemView.findViewById(R.id.btn_call).setOnClickListener(this);
        itemView.findViewById(R.id.btn_doc_profile).setOnClickListener(this);
        itemView.findViewById(R.id.btn_appointment).setOnClickListener(this);
    }

    public void setData(Doctor doctor, boolean showOptions, int position) {
        this.position = position;
        tvName.setText(doctor.getFullName());
        tvSpeciality.setText(doctor.getSpeciality());
        tvAddress.setText(doctor.getAddress());
        // Locale.US keeps a point as the decimal separator on any device; with one decimal place,
        // 3.86 shows as "3.9".
        tvRating.setText(String.format(Locale.US, "%.1f", doctor.getRating()));
        contOptions.setVisibility(showOptions ? View.VISIBLE : View.GONE);
        // The placeholder shows while the picture loads and stays in its place when the load
        // fails.
        Glide.with(itemView.getContext())
                .load(doctor.getImageUrl())
                .apply(new RequestOptions().placeholder(R.drawable.ic_profile_placeholder).error(R.drawable.ic_profile_placeholder))
                .into(ivProfile);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, every tap is ignored.
        if (listener == null) return;
        switch (view.getId()) {
            case R.id.cont_doctor:
                listener.onDoctorItemInfoClick(position);
                break;
            case R.id.btn_message:
                listener.onDoctorItemMessageClick(position);
                break;
            case R.id.btn_call:
                listener.onDoctorItemCallClick(position);
                break;
            case R.id.btn_doc_profile:
                listener.onDoctorItemDocProfileClick(position);
                break;
            case R.id.btn_appointment:
                listener.onDoctorItemAppointmentClick(position);
                break;
        }
    }
}
