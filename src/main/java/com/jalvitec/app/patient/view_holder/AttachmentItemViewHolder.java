/*
 * Binds one Attachment into a list row and sends taps back to the list's listener with the row's
 * adapter position. The constructor looks up the row's views once. It sets the delete icon's
 * visibility from the edit flag and makes this holder the click handler of the row, the file icon
 * and the delete icon. setData then fills the name, date and icon, and stores the position that
 * onClick later reports. The icon comes from the extension at the end of the attachment's URL.
 */
package com.jalvitec.app.patient.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.utils.DateTimeUtils;
import com.jalvitec.app.patient.listeners.OnAttachmentItemClickListener;
import com.jalvitec.app.patient.models.Attachment;

import java.util.Locale;

/**
 * One file on the patient's attachments tab: an icon for its type, its name and date. The delete
 * icon shows only when editing is allowed.
 */
public class AttachmentItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ImageView ivAttachment;
    private final TextView tvName;
    private final TextView tvDate;
    private final View ivDelete;
    private final OnAttachmentItemClickListener listener;
    /**
     * Set only in setData and reported as it stands by onClick, so it holds the index from the
     * last bind.
     */
    private int position;

    public AttachmentItemViewHolder(View itemView, boolean isEditAllowed, OnAttachmentItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        ivAttachment = itemView.findViewById(R.id.iv_attachment);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDate = itemView.findViewById(R.id.tv_date);
        ivDelete = itemView.findViewById(R.id.iv_delete_attachment);
        // GONE rather than INVISIBLE, so the hidden icon takes no room in the row and cannot be
        // tapped, even though its click handler is still attached below.
        ivDelete.setVisibility(isEditAllowed ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(this);
        ivAttachment.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    public void setData(Attachment attachment, int position) {
        this.position = position;
        tvName.setText(attachment.getName());
        // A null or empty date shows as blank instead of being passed to the formatter.
        tvDate.setText(attachment.getCreatedDate() == null || attachment.getCreatedDate().isEmpty()
                ? "" : DateTimeUtils.getFormattedDate(attachment.getCreatedDate()));
        ivAttachment.setImageResource(iconFor(attachment.getUrl()));
    }

    /** The icon of a file type, by the extension of its path. */
    private static int iconFor(String url) {
        // Lower-casing with a fixed locale lets upper-case extensions match. A null URL becomes
        // empty, fails every check and gets the placeholder.
        String path = url == null ? "" : url.toLowerCase(Locale.US);
        if (path.endsWith(".pdf")) return R.drawable.ic_pdf;
        // The checks run in order and the first match wins, so "Report.PPTX" lower-cases to
        // "report.pptx" and gets the ppt icon.
        if (path.endsWith(".ppt") || path.endsWith(".pptx")) return R.drawable.ic_ppt;
        if (path.endsWith(".xls") || path.endsWith(".xlsx")) return R.drawable.ic_xls;
        if (path.endsWith(".txt")) return R.drawable.ic_txt;
        if (path.endsWith(".doc") || path.endsWith(".docx")) return R.drawable.ic_doc;
        return R.drawable.ic_attachment_placeholder;
    }

    @Override
    public void onClick(View view) {
        // Without a listener every tap is ignored.
        if (listener == null) return;
        // Views are matched by identity. Any view that is neither the delete icon nor the file
        // icon, in practice the row itself, opens the detail.
        if (view == ivDelete) {
            listener.onAttachmentDeleteClick(position);
        } else if (view == ivAttachment) {
            listener.onAttachmentImageClick(position);
        } else {
            listener.onAttachmentDetailClick(position);
        }
    }
}
