/*
 * Binds a doctor's services to rows and reports row, edit and delete taps by adapter position to
 * OnServiceItemClickListener. isEditAllowed is fixed at construction and only decides whether the
 * edit and delete icons are visible. The list stays null, with zero rows, until setServices is
 * called, and each call rebinds every row.
 */
package com.jalvitec.app.doctor.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.doctor.listeners.OnServiceItemClickListener;
import com.jalvitec.app.doctor.models.Service;

import java.util.List;
import java.util.Locale;

/**
 * A doctor's services: title, price and details. A tap on a row asks for its details; the edit
 * and delete icons show only when editing is allowed.
 */
public class ServicesListAdapter extends RecyclerView.Adapter<ServicesListAdapter.ServiceViewHolder> {

    private final OnServiceItemClickListener listener;
    private final boolean isEditAllowed;
    private List<Service> services;

    public ServicesListAdapter(OnServiceItemClickListener listener, boolean isEditAllowed) {
        this.listener = listener;
        this.isEditAllowed = isEditAllowed;
    }

    public void setServices(List<Service> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    public Service getItem(int position) {
        // Handles an unset list and an out-of-range index alike: both return null.
        return services != null && position >= 0 && position < services.size() ? services.get(position) : null;
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_service, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        Service service = services.get(position);
        holder.tvTitle.setText(service.getTitle());
        // Two decimals with a '.' separator whatever the device locale, so a price of 12.5 shows
        // "12.50".
        holder.tvPrice.setText(String.format(Locale.US, "%.2f", service.getPrice()));
        holder.tvDetails.setText(service.getDetails());
        // Hidden icons are GONE, so they take no taps, and the edit and delete callbacks cannot
        // fire for a read-only list.
        holder.ivEdit.setVisibility(isEditAllowed ? View.VISIBLE : View.GONE);
        holder.ivDelete.setVisibility(isEditAllowed ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return services == null ? 0 : services.size();
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvPrice;
        final TextView tvDetails;
        final View ivEdit;
        final View ivDelete;

        ServiceViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDetails = itemView.findViewById(R.id.tv_details);
            ivEdit = itemView.findViewById(R.id.iv_edit_item);
            ivDelete = itemView.findViewById(R.id.iv_delete_item);
            // Each icon has its own listener, so tapping an icon does not also call
            // onServiceDetailClick.
            itemView.setOnClickListener(v -> {
                // The position check drops taps on a holder that is no longer tied to an item.
                // listener is called without a null check, so it must be non-null.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onServiceDetailClick(getAdapterPosition());
            });
            ivEdit.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onServiceEditClick(getAdapterPosition());
            });
            ivDelete.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onServiceDeleteClick(getAdapterPosition());
            });
        }
    }
}
