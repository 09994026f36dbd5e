/*
 * Shows subscription plans as RecyclerView rows giving each plan's name, yearly price and monthly
 * price, with a details button per row. A tap on that button sends the row's position to the
 * OnListItemClickListener, and getItem turns that position back into the plan. updateItems swaps
 * in a new list and rebinds every row.
 */
package com.jalvitec.app.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnListItemClickListener;
import com.jalvitec.app.common.models.SubscriptionModels.ListItemSubscriptionPlan;

import java.util.ArrayList;

public class AdapterSubscriptionPlans extends RecyclerView.Adapter<AdapterSubscriptionPlans.SubscriptionPlanViewHolder> {
    ArrayList<? extends ListItemSubscriptionPlan> subscriptionPlans;
    Context context;
    OnListItemClickListener onListItemClickListener;

    /**
     * Keeps the list reference given rather than a copy; updateItems replaces it.
     */
    public AdapterSubscriptionPlans(Context context, ArrayList<? extends ListItemSubscriptionPlan> subscriptionPlans, OnListItemClickListener onListItemClickListener) {
        this.context = context;
        this.subscriptionPlans = subscriptionPlans;
        this.onListItemClickListener = onListItemClickListener;
    }

    public void updateItems(ArrayList<? extends ListItemSubscriptionPlan> subscriptionPlans) {
        this.subscriptionPlans = subscriptionPlans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubscriptionPlanViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row layout is inflated with the parent's context, not the context passed to the
        // constructor.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_subscription_plan,viewGroup, false);
        return new SubscriptionPlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubscriptionPlanViewHolder holder, int position) {
        holder.tvPlanName.setText(subscriptionPlans.get(position).getName());
        holder.tvPlanPrice.setText(subscriptionPlans.get(position).getYearlyPrice());
        holder.tvPlanPriceMonthly.setText(subscriptionPlans.get(position).getMonthlyPrice());

        // A plan with no monthly price hides the whole container holding the monthly price, not
        // just its text view.
        if (subscriptionPlans.get(position).getMonthlyPrice() == null) {
            holder.contMonthlyPrice.setVisibility(View.GONE);
        }

        // The handler captures the position at bind time; updateItems rebinds all rows, so
        // positions stay current after a list swap.
        holder.btnDetails.setOnClickListener(view -> onListItemClickListener.onListItemClicked(position));
    }

    @Override
    public int getItemCount() {
        return subscriptionPlans.size();
    }

    /**
     * Indexes the current list; a position outside it throws IndexOutOfBoundsException.
     */
    public ListItemSubscriptionPlan getItem(int position) {
        return subscriptionPlans.get(position);
    }

    public class SubscriptionPlanViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_plan_name)
        TextView tvPlanName;
        @BindView(R.id.tv_plan_price)
        TextView tvPlanPrice;
        @BindView(R.id.btn_plan_details)
        Button btnDetails;
        @BindView(R.id.tv_plan_price_monthly)
        TextView tvPlanPriceMonthly;
        @BindView(R.id.cont_monthly_price)
        LinearLayout contMonthlyPrice;

        /**
         * ButterKnife.bind fills the annotated fields through the matching view binding class, so
         * each id must exist in the row layout.
         */
        public SubscriptionPlanViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
