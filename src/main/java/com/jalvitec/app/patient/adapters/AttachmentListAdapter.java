/*
 * Feeds a RecyclerView with attachment rows. setAttachments swaps in the backing list, refreshes
 * every row and shows or hides an empty-state label. onCreateViewHolder inflates a row and hands
 * it the edit flag and click listener, and onBindViewHolder passes each attachment with its
 * position to the holder. The label and listener are held only weakly, so the adapter does not
 * keep them alive; once either is collected, the label is left untouched and new holders get a
 * null listener.
 */
package com.jalvitec.app.patient.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.patient.listeners.OnAttachmentItemClickListener;
import com.jalvitec.app.patient.models.Attachment;
import com.jalvitec.app.patient.view_holder.AttachmentItemViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class AttachmentListAdapter extends RecyclerView.Adapter<AttachmentItemViewHolder> {

    /**
     * Fixed at construction and passed unchanged to every holder this adapter creates.
     */
    boolean isEditAllowed;

    private List<Attachment> attachments;
    private WeakReference<TextView> tvNoRecords;
    private WeakReference<OnAttachmentItemClickListener> onAttachmentItemClickListener;

    public AttachmentListAdapter(TextView tvNoRecords, boolean isEditAllowed, OnAttachmentItemClickListener onAttachmentItemClickListener) {
        this.tvNoRecords = new WeakReference<>(tvNoRecords);    //used for scenario when list is empty to show some text
        this.isEditAllowed = isEditAllowed;
        this.onAttachmentItemClickListener = new WeakReference<>(onAttachmentItemClickListener);
    }

    /*** public void method to update the list */
    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
        notifyDataSetChanged();
        // Runs after notifyDataSetChanged and reads getItemCount, so a null or empty list shows
        // the label and any other list hides it. Nothing happens if the label was null or has been
        // collected.
        if (tvNoRecords == null || tvNoRecords.get() == null) {
        } else if (getItemCount() == 0) {
            tvNoRecords.get().setVisibility(View.VISIBLE);
        } else {
            tvNoRecords.get().setVisibility(View.GONE);
        }
    }

    @Override
    public AttachmentItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attachment, parent, false);
        OnAttachmentItemClickListener listener = onAttachmentItemClickListener != null && onAttachmentItemClickListener.get() != null ? onAttachmentItemClickListener.get() : null;
        return new AttachmentItemViewHolder(view, isEditAllowed, listener);
    }

    @Override
    public void onBindViewHolder(AttachmentItemViewHolder viewHolder, int position) {
        viewHolder.setData(getItem(position), position);
    }


    @Override
    public int getItemCount() {
        return attachments == null ? 0 : attachments.size();
    }

    /**
     * Bounds-checked lookup: with three attachments, positions 0 to 2 return an item and 3 or -1
     * return null. It expects a list to have been set first.
     */
    public Attachment getItem(int position) {
        if ((position >= 0) && (position < attachments.size())) {
            return attachments.get(position);
        } else {
            return null;
        }
    }
}
