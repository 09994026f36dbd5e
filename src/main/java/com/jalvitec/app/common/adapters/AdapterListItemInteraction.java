/*
 * Lists drug interactions, one row per Interaction, with the affected product name and a
 * description. RecyclerView inflates each row in onCreateViewHolder, where the holder binds its
 * two text views by annotation. onBindViewHolder then writes the interaction at that position into
 * those views. The interactions list is kept by reference, so its size and contents at bind time
 * decide what is drawn.
 */
package com.jalvitec.app.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.drugsApiResponse.Interaction;

import java.util.ArrayList;

public class AdapterListItemInteraction extends RecyclerView.Adapter<AdapterListItemInteraction.InteractionViewHolder> {

    /**
     * Shared with the caller, not copied. This adapter offers no way to replace it or notify a
     * change.
     */
    ArrayList<Interaction> interactions;
    View.OnClickListener onClickListener;
    Context context;

    public AdapterListItemInteraction(Context context, ArrayList<Interaction> interactions, View.OnClickListener onClickListener){
        this.context = context;
        this.interactions = interactions;
        this.onClickListener = onClickListener;
    }

    @Override
    public InteractionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_interaction, viewGroup, false);
        InteractionViewHolder viewHolder = new InteractionViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(InteractionViewHolder interactionViewHolder, int i) {
        // The index comes from RecyclerView and is below getItemCount, which reads the same list.
        Interaction interaction = interactions.get(i);
        interactionViewHolder.tvAllergyTo.setText(interaction.getAffectedProductName());
        // Even though the view ids say allergy, the affected product name and the interaction
        // description are shown here.
        interactionViewHolder.tvAllergyDescription.setText(interaction.getDescription());

    }

    @Override
    public int getItemCount() {
        return interactions.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Its fields are
     * set in the constructor by ButterKnife.bind.
     */
    class InteractionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_allergy_to)
        TextView tvAllergyTo;
        @BindView(R.id.tv_allergy_description)
        TextView tvAllergyDescription;

        public InteractionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
