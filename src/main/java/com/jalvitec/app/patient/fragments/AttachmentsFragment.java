/*
 * Lists the attachments of one PatientProfile and opens the URL of the one tapped. create stores
 * the profile on the new instance. onCreateView builds an AttachmentListAdapter with the
 * empty-state TextView and this fragment as click listener, then hands it the profile's
 * attachments. Image and detail taps both go through open, which looks up the item by position and
 * passes its URL to GenericUtils.openWebUrl.
 */
package com.jalvitec.app.patient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.patient.adapters.AttachmentListAdapter;
import com.jalvitec.app.patient.listeners.OnAttachmentItemClickListener;
import com.jalvitec.app.patient.models.Attachment;
import com.jalvitec.app.patient.models.PatientProfile;

/**
 * The attachments tab of a patient's profile: the documents on the patient's file. Tapping one
 * opens it. Files come from the profile; none are removed here.
 */
public class AttachmentsFragment extends BaseFragment implements OnAttachmentItemClickListener {

    private PatientProfile profile;
    private AttachmentListAdapter adapter;

    /**
     * Only the profile is kept. onCreateView reads it, so it must be set here before the view is
     * created.
     */
    public static AttachmentsFragment create(PatientProfile profile, boolean isEditAllowed) {
        AttachmentsFragment fragment = new AttachmentsFragment();
        fragment.profile = profile;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_attachments, container, false);
        RecyclerView rvAttachments = view.findViewById(R.id.rv_attachments);
        TextView tvNoRecords = view.findViewById(R.id.tv_no_records);
        rvAttachments.setLayoutManager(new LinearLayoutManager(context));
        // This fragment is passed as the listener for the adapter's image, delete and detail taps.
        adapter = new AttachmentListAdapter(tvNoRecords, false, this);
        rvAttachments.setAdapter(adapter);
        // With no profile, the adapter is given null rather than an empty list.
        adapter.setAttachments(profile == null ? null : profile.getAttachments());
        return view;
    }

    private void open(int position) {
        // If the adapter gives null for this position, nothing is opened.
        Attachment attachment = adapter.getItem(position);
        if (attachment != null) GenericUtils.openWebUrl(context, attachment.getUrl());
    }

    @Override
    public void onAttachmentImageClick(int position) {
        open(position);
    }

    @Override
    public void onAttachmentDeleteClick(int position) {
    }

    @Override
    public void onAttachmentDetailClick(int position) {
        open(position);
    }

    @Override
    public String getName() {
        return "AttachmentsFragment";
    }

    @Override
    public String getTitle() {
        return "Attachments";
    }
}
