/*
 * Shows each Contacts entry's name in a diagnosis chip row and forwards a tap on a row to the
 * fragment that owns the list. The fragment passed in is also cast to
 * DiagnosisRecyclerItemSelectedListener, so it must implement that interface or the constructor
 * throws ClassCastException.
 */
package com.jalvitec.app.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.FragmentSuggestionDiagnosis;
import com.jalvitec.app.common.listeners.DiagnosisRecyclerItemSelectedListener;
import com.jalvitec.app.common.models.Contacts;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DiagnosisrecyclerAdapter extends RecyclerView.Adapter<DiagnosisrecyclerAdapter.MyViewHolder> {
    /**
     * The caller's list itself; taps read from it at click time, so later changes to it show up in
     * what the listener receives.
     */
    private List<Contacts> Contacts;
    private DiagnosisRecyclerItemSelectedListener itemSelectedListener;
    private FragmentSuggestionDiagnosis context;
    public DiagnosisrecyclerAdapter(FragmentSuggestionDiagnosis context, List<Contacts> Contacts) {
        this.context=context;
        this.Contacts = Contacts;
        this.itemSelectedListener = (DiagnosisRecyclerItemSelectedListener) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.diagnosis_chip_item_layout, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Contacts Contact = Contacts.get(position);
        holder.profileName.setText(Contact.getName());
    }

    @Override
    public int getItemCount() {
        return Contacts.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView profileName;
        CircleImageView profilePic;
        LinearLayout rootView;

        public MyViewHolder(View view) {
            super(view);
            profileName = (TextView) view.findViewById(R.id.profile_name);
            profilePic = (CircleImageView) view.findViewById(R.id.profile_pic);
            rootView = (LinearLayout) view.findViewById(R.id.rootView);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is not bound to an item at this moment, so the tap is
            // ignored instead of indexing the list with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            itemSelectedListener.onItemSelected(Contacts.get(position));
        }
    }

}
