/*
 * Shows a numbered yes/no screening questionnaire and writes the patient's choice back into each
 * ScreeningQuestionnaire. setQuestionnaire installs the list and toggles the empty-state label.
 * Binding titles each row, restores any saved answer on its segmented yes/no group, and attaches a
 * listener that records a new choice on the model and forwards the model to the weakly held
 * OnMedicalScreeningCheckListener. Holders are not shared between positions, because each position
 * has its own view type and holders are marked not recyclable.
 */
package com.jalvitec.app.patient.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnMedicalScreeningCheckListener;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.patient.models.ScreeningQuestionnaire;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.lang.ref.WeakReference;
import java.util.List;

public class MedicalScreeningAdapter extends RecyclerView.Adapter<MedicalScreeningAdapter.DataObjectHolder> {


    private List<ScreeningQuestionnaire> screeningQuestionnaires;
    private WeakReference<TextView> tvNoRecords;
    private WeakReference<OnMedicalScreeningCheckListener> onMedicalScreenCheckListener;


    public MedicalScreeningAdapter(TextView tvNoRecords, OnMedicalScreeningCheckListener onMedicalScreenCheckListener) {
        this.tvNoRecords = new WeakReference<>(tvNoRecords);
        this.onMedicalScreenCheckListener = new WeakReference<>(onMedicalScreenCheckListener);
    }

    public void setQuestionnaire(List<ScreeningQuestionnaire> screeningQuestionnaires) {
        this.screeningQuestionnaires = screeningQuestionnaires;
        notifyDataSetChanged();
        if (tvNoRecords == null || tvNoRecords.get() == null) {
        } else if (getItemCount() == 0) {
            tvNoRecords.get().setVisibility(View.VISIBLE);
        } else {
            tvNoRecords.get().setVisibility(View.GONE);
        }
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_medical_screening, parent, false);
        if (onMedicalScreenCheckListener != null && onMedicalScreenCheckListener.get() != null) {
            OnMedicalScreeningCheckListener listener = onMedicalScreenCheckListener.get();
        }
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        Logs.appLog("Position : " + position);
        final ScreeningQuestionnaire screeningQuestionnaire = getItem(position);

        // The handler captures this position's model object. Choosing a button marks the answer as
        // done by setting answerDone to 0, and it stores true only when the yes button is the
        // checked one. It changes nothing, model included, when the listener is absent or
        // collected.
        holder.segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (onMedicalScreenCheckListener != null && onMedicalScreenCheckListener.get() != null) {
                    screeningQuestionnaire.setAnswerDone(0);
                    screeningQuestionnaire.setAnswer((checkedId == R.id.btn_yes));
                    onMedicalScreenCheckListener.get().onMedicalScreeningCheckChanged(screeningQuestionnaire);
                }
            }
        });


        // Numbers questions from 1, so position 0 shows "1. " before its question text.
        holder.tvTitle.setText((position + 1) + ". " + screeningQuestionnaire.getQuestion());
        // An answerDone of -1 means unanswered and clears both buttons; any other value restores
        // the stored yes or no.
        if (screeningQuestionnaire.getAnswerDone() != -1) {
            if (screeningQuestionnaire.isAnswer()) {
                holder.btnYes.setChecked(true);
            } else {
                holder.btnNo.setChecked(true);
            }
        } else {
            holder.btnYes.setChecked(false);
            holder.btnNo.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return screeningQuestionnaires == null ? 0 : screeningQuestionnaires.size();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.cont_item)
        RelativeLayout contItem;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.btn_yes)
        RadioButton btnYes;
        @BindView(R.id.btn_no)
        RadioButton btnNo;
        @BindView(R.id.segmented2)
        SegmentedGroup segmentedGroup;

        public DataObjectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Together with getItemViewType returning the position, this keeps a holder tied to
            // one row, so the model captured by its check listener matches the question it shows.
            setIsRecyclable(false);
        }

        @Override
        public void onClick(View view) {
            if (onMedicalScreenCheckListener != null && onMedicalScreenCheckListener.get() == null) {
            }
        }
    }

    public ScreeningQuestionnaire getItem(int position) {
        if ((position >= 0) && (position < screeningQuestionnaires.size())) {
            return screeningQuestionnaires.get(position);
        } else {
            return null;
        }
    }

    /**
     * Returning the position gives every row a distinct view type; for example, ten questions
     * yield ten types. RecyclerView therefore inflates a fresh holder per row instead of reusing
     * one.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
