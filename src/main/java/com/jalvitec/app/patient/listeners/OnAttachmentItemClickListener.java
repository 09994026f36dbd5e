/*
 * Three click callbacks for an attachment item, each given the item's integer position.
 */
package com.jalvitec.app.patient.listeners;

public interface OnAttachmentItemClickListener {

    void onAttachmentImageClick(int position);

    void onAttachmentDeleteClick(int position);

    void onAttachmentDetailClick(int position);

}
