/*
 * Draws a patient profile's medical records as inflated rows inside per-section containers and
 * sends taps to add/edit screens. create fixes the profile and the edit flag. onCreateView binds
 * the views and sets icon visibility, onViewCreated fills the sections, and onResume refills them
 * when SharedData reports a change. Every fill clears each container first, so calling setData
 * again never duplicates rows. A tap either reads the tapped record from the view tag or clears
 * the selection, stores that record and the profile in the SharedData singleton, then starts
 * SimpleFragmentActivity with the screen's enum ordinal.
 */
package com.jalvitec.app.patient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.patient.models.Allergy;
import com.jalvitec.app.patient.models.CurrentMedication;
import com.jalvitec.app.patient.models.Disease;
import com.jalvitec.app.patient.models.FamilyHistory;
import com.jalvitec.app.patient.models.Hobby;
import com.jalvitec.app.patient.models.Hospitalization;
import com.jalvitec.app.patient.models.PastPhysician;
import com.jalvitec.app.patient.models.PastSurgery;
import com.jalvitec.app.patient.models.PatientProfile;
import com.jalvitec.app.patient.models.PregnanciesHistory;
import com.jalvitec.app.patient.models.PregnancyDetail;
import com.jalvitec.app.patient.models.SocialHistory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The medical history tab of a patient's profile: one section per kind of record. Each row's edit
 * icon and each section's add icon open that record's add/edit screen, with the record (or null
 * for a new one) handed over in SharedData; the screens update the profile's lists and set
 * refreshRequired, and the tab redraws on resume. The pharmacies are those of the current
 * medications, so they are added with a medication. Pregnancy sections show for female patients.
 */
public class MedicalHistoryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each section pairs an add icon, a row container filled by addRow, and a no-data text that
     * showEmpty toggles. ButterKnife.bind in onCreateView fills all of these fields, so none may
     * be touched before it runs.
     */
    @BindView(R.id.iv_add_disease) ImageView ivAddDisease;
    @BindView(R.id.cont_diseases) LinearLayout contDiseases;
    @BindView(R.id.tv_no_diseases) TextView tvNoDiseases;
    @BindView(R.id.iv_add_medication) ImageView ivAddMedication;
    @BindView(R.id.cont_medications) LinearLayout contMedications;
    @BindView(R.id.tv_no_medications) TextView tvNoMedications;
    @BindView(R.id.iv_add_physician) ImageView ivAddPhysician;
    @BindView(R.id.cont_physicians) LinearLayout contPhysicians;
    @BindView(R.id.tv_no_physicians) TextView tvNoPhysicians;
    @BindView(R.id.iv_add_surgery) ImageView ivAddSurgery;
    @BindView(R.id.cont_surgeries) LinearLayout contSurgeries;
    @BindView(R.id.tv_no_surgeries) TextView tvNoSurgeries;
    @BindView(R.id.iv_add_allergy) ImageView ivAddAllergy;
    @BindView(R.id.cont_allergies) LinearLayout contAllergies;
    @BindView(R.id.tv_no_allergies) TextView tvNoAllergies;
    @BindView(R.id.iv_add_pharmacy) ImageView ivAddPharmacy;
    @BindView(R.id.cont_pharmacies) LinearLayout contPharmacies;
    @BindView(R.id.tv_no_pharmacies) TextView tvNoPharmacies;
    @BindView(R.id.iv_add_hospital) ImageView ivAddHospital;
    @BindView(R.id.cont_hospitals) LinearLayout contHospitals;
    @BindView(R.id.tv_no_hospitals) TextView tvNoHospitals;
    @BindView(R.id.iv_add_family_history) ImageView ivAddFamilyHistory;
    @BindView(R.id.cont_family_histories) LinearLayout contFamilyHistories;
    @BindView(R.id.tv_no_family_histories) TextView tvNoFamilyHistories;
    @BindView(R.id.iv_add_hobby) ImageView ivAddHobby;
    /**
     * Social history and pregnancy history are single records, so each gets an edit icon instead
     * of an add icon, and their rows carry no record tag.
     */
    @BindView(R.id.iv_edit_social_history) ImageView ivEditSocialHistory;
    @BindView(R.id.cont_social_history) LinearLayout contSocialHistory;
    @BindView(R.id.cont_hobbies) LinearLayout contHobbies;
    @BindView(R.id.tv_no_hobbies) TextView tvNoHobbies;
    @BindView(R.id.tv_no_social_history) TextView tvNoSocialHistory;
    /**
     * Wraps every pregnancy view. adjustView sets it GONE unless the gender is female, but setData
     * still fills its rows.
     */
    @BindView(R.id.cont_pragnancy) RelativeLayout contPregnany;
    @BindView(R.id.iv_edit_pregnancy_history) ImageView ivEditPragnanciesHistory;
    @BindView(R.id.cont_pregnancies_history) LinearLayout contPregnancies;
    @BindView(R.id.cont_pregnancies_detail) LinearLayout contPregnancyDetail;
    @BindView(R.id.tv_no_data_pregnancy) TextView tvNoPregnancyData;
    @BindView(R.id.iv_add_pregnancy_detail) ImageView ivAddPragnancyDetail;

    /**
     * Shared by reference with the add/edit screens through SharedData, which change its lists.
     * setData rereads those lists on every redraw.
     */
    private PatientProfile profile;
    /**
     * Fixed at creation. Decides whether add and edit icons show and get click listeners, both in
     * adjustView and in each row made by addRow.
     */
    private boolean isEditAllowed;

    /**
     * Sets the fields directly rather than through fragment arguments, so an instance made any
     * other way has a null profile, and setData then draws nothing.
     */
    public static MedicalHistoryFragment create(PatientProfile profile, boolean isEditAllowed) {
        MedicalHistoryFragment fragment = new MedicalHistoryFragment();
        fragment.profile = profile;
        fragment.isEditAllowed = isEditAllowed;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_history, container, false);
        ButterKnife.bind(this, view);
        // Must follow bind, because adjustView touches the bound icons and the pregnancy
        // container.
        adjustView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, when every container is bound.
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws only when an add/edit screen has flagged a change, instead of rebuilding every
        // section on each resume.
        if (SharedData.getInstance().isRefreshRequired()) {
            setData();
        }
    }

    private void adjustView() {
        // INVISIBLE, not GONE, so each hidden icon keeps its space in the layout.
        int visibility = isEditAllowed ? View.VISIBLE : View.INVISIBLE;
        for (ImageView icon : new ImageView[]{ivAddDisease, ivAddMedication, ivAddPhysician, ivAddSurgery, ivAddAllergy,
                ivAddHospital, ivAddFamilyHistory, ivAddHobby, ivEditSocialHistory, ivEditPragnanciesHistory,
                ivAddPragnancyDetail}) {
            icon.setVisibility(visibility);
            // A null listener also removes any earlier one, so hidden icons cannot be tapped.
            icon.setOnClickListener(isEditAllowed ? this : null);
        }
        // The pharmacy add icon stays hidden and gets no listener even when editing is allowed,
        // because pharmacy rows are derived from medications.
        ivAddPharmacy.setVisibility(View.INVISIBLE);
        // The match ignores case, so "female" and "FEMALE" both pass. Any other value, or a null
        // profile, hides the pregnancy block with GONE, which also frees its space.
        boolean female = profile != null && "Female".equalsIgnoreCase(profile.getPersonalInfo().getGender());
        contPregnany.setVisibility(female ? View.VISIBLE : View.GONE);
    }

    /** Rebuilds every section from the profile in memory. */
    public void setData() {
        // Without a profile nothing is cleared or drawn, and the views stay as last shown.
        if (profile == null) return;

        contDiseases.removeAllViews();
        // Each row carries its record so the edit icon can open it. showEmpty then checks the same
        // list, which must not be null.
        for (Disease disease : profile.getDiseases()) {
            addRow(contDiseases, disease.getName(), disease.getNotes(), disease);
        }
        showEmpty(tvNoDiseases, profile.getDiseases());

        // Pharmacies have no list of their own in the profile; they are rebuilt here from the
        // medications in the same pass.
        contMedications.removeAllViews();
        contPharmacies.removeAllViews();
        List<String> pharmacies = new ArrayList<>();
        for (CurrentMedication medication : profile.getCurrentMedications()) {
            // The title joins name and strength: name Metformin with strength 500 mg gives
            // "Metformin 500 mg". The details add " (as needed)" only when asNeeded is true.
            addRow(contMedications, medication.getName() + " " + medication.getStrength(),
                    medication.getDose() + ", " + medication.getFrequency() + (medication.getAsNeeded() ? " (as needed)" : "")
                            + "\nFor: " + medication.getReason()
                            + "\nPrescribed by: " + medication.getDoctorName() + " (" + medication.getDoctorPhone() + ")"
                            + "\n" + medication.getNotes(), medication);
            String pharmacy = medication.getPharmacyName();
            // Deduplicates by exact pharmacy name. Two medications that both name pharmacy A give
            // one row, showing the first medication's number. A null or empty name gives no row.
            if (pharmacy != null && !pharmacy.isEmpty() && !pharmacies.contains(pharmacy)) {
                pharmacies.add(pharmacy);
                // Null record, so pharmacy rows get no edit icon; they change only through their
                // medication.
                addRow(contPharmacies, pharmacy, medication.getPharmacyNumber(), null);
            }
        }
        showEmpty(tvNoMedications, profile.getCurrentMedications());
        // The no-pharmacies text follows the derived list, so it shows when medications exist but
        // none names a pharmacy.
        showEmpty(tvNoPharmacies, pharmacies);

        contPhysicians.removeAllViews();
        for (PastPhysician physician : profile.getPastPhysicians()) {
            addRow(contPhysicians, physician.getName(), physician.getSpeciality() + "\n" + physician.getHospital()
                    + ", " + physician.getLocation() + "\n" + physician.getPhone() + "\n" + physician.getNotes(), physician);
        }
        showEmpty(tvNoPhysicians, profile.getPastPhysicians());

        contSurgeries.removeAllViews();
        for (PastSurgery surgery : profile.getPastSurgeries()) {
            addRow(contSurgeries, surgery.getDisease() + " (" + surgery.getType() + ")", "Surgeon: " + surgery.getSurgeonName()
                    + "\nYear: " + surgery.getYear() + "\n" + surgery.getNotes(), surgery);
        }
        showEmpty(tvNoSurgeries, profile.getPastSurgeries());

        contAllergies.removeAllViews();
        for (Allergy allergy : profile.getAllergies()) {
            addRow(contAllergies, allergy.getAllergyTo(), "Reaction: " + allergy.getReaction() + "\n" + allergy.getNotes(), allergy);
        }
        showEmpty(tvNoAllergies, profile.getAllergies());

        contHospitals.removeAllViews();
        for (Hospitalization hospitalization : profile.getHospitalizations()) {
            addRow(contHospitals, hospitalization.getHospitalName(), hospitalization.getReason() + " (" + hospitalization.getYear()
                    + ")\n" + hospitalization.getAddress() + ", " + hospitalization.getPhone() + "\n" + hospitalization.getNotes(),
                    hospitalization);
        }
        showEmpty(tvNoHospitals, profile.getHospitalizations());

        contFamilyHistories.removeAllViews();
        for (FamilyHistory familyHistory : profile.getFamilyHistories()) {
            // Adds a line only when an age is set: "62" gives the notes followed by a new line
            // "Deceased at 62", while null or empty adds nothing.
            String deceased = familyHistory.getDeceasedAge() == null || familyHistory.getDeceasedAge().isEmpty()
                    ? "" : "\nDeceased at " + familyHistory.getDeceasedAge();
            addRow(contFamilyHistories, familyHistory.getRelation() + ": " + familyHistory.getMedicationCondition(),
                    familyHistory.getNotes() + deceased, familyHistory);
        }
        showEmpty(tvNoFamilyHistories, profile.getFamilyHistories());

        contHobbies.removeAllViews();
        for (Hobby hobby : profile.getHobbies()) {
            // Empty details make addRow hide the details text, so a hobby row shows just its name.
            addRow(contHobbies, hobby.getName(), "", hobby);
        }
        showEmpty(tvNoHobbies, profile.getHobbies());

        setSocialHistory(profile.getSocialHistory());
        setPregnancies(profile.getPregnanciesHistory(), profile.getPregnancyDetails());
    }

    private void setSocialHistory(SocialHistory socialHistory) {
        contSocialHistory.removeAllViews();
        // With no social history the container stays empty and only the no-data text shows.
        if (socialHistory == null) {
            tvNoSocialHistory.setVisibility(View.VISIBLE);
            return;
        }
        tvNoSocialHistory.setVisibility(View.GONE);
        // Five fixed rows, none editable from the row itself (null record); the section's edit
        // icon opens the whole record instead. join drops empty parts, so a row with no details
        // shows only its title.
        addRow(contSocialHistory, "Tobacco: " + socialHistory.getTakeTobacco(), join(socialHistory.getTobaccoType(),
                socialHistory.getTobaccoAmountPerDay(), socialHistory.getTobaccoNumberOfYears()), null);
        addRow(contSocialHistory, "Alcohol: " + socialHistory.getTakeAlcohol(), join(socialHistory.getPreferredDrink(),
                socialHistory.getAlcoholNumberOfDrinksPerDay()), null);
        addRow(contSocialHistory, "Caffeine: " + socialHistory.getTakeCaffeine(),
                join(socialHistory.getNumberOfCaffeinatedDrinksPerDay()), null);
        addRow(contSocialHistory, "Recreational drugs: " + socialHistory.getTakeRecreationalDrugs(),
                join(socialHistory.getRecreationalDrugsType(), socialHistory.getRecreationalDrugsLastUsed()), null);
        addRow(contSocialHistory, "Exercise: " + socialHistory.getDoExercise(), join(socialHistory.getExerciseType(),
                socialHistory.getExerciseDaysPerWeek()), null);
    }

    private void setPregnancies(PregnanciesHistory history, List<PregnancyDetail> details) {
        contPregnancies.removeAllViews();
        // The history row, when present, is not tied to a record, so it has no edit icon; the
        // section icon edits it instead.
        if (history != null) {
            addRow(contPregnancies, "Menstrual period: " + history.getMenstrualPeriod(),
                    "Mammogram: " + date(history.getMammogram()) + "\nBreast exam: " + date(history.getBreastExam())
                            + "\nPap smear: " + date(history.getPapSmear()) + "\nContraception: " + history.getUseContraception()
                            + " " + history.getContraceptionType() + "\n" + history.getNotes(), null);
        }
        contPregnancyDetail.removeAllViews();
        // details must not be null, since it is iterated here and checked with isEmpty below.
        for (PregnancyDetail detail : details) {
            addRow(contPregnancyDetail, "Pregnancies: " + detail.getNumberOfPregnancies(), "Living children: "
                    + detail.getNumberOfLivingChildren() + "\nMiscarriages: " + detail.getNumberOfMiscarriages()
                    + "\nAbortions: " + detail.getNumberOfAbortions() + "\nDelivery: " + detail.getDeliveryType()
                    + "\n" + detail.getNotes(), detail);
        }
        // The no-data text shows only when there is no history and the detail list is empty.
        tvNoPregnancyData.setVisibility(history == null && details.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A row with a title and details; a record makes its edit icon open that record. */
    private void addRow(LinearLayout container, String title, String details, Object record) {
        // Inflated without attaching, so the row can be filled before addView places it at the end
        // of container.
        View row = LayoutInflater.from(context).inflate(R.layout.list_item_medical_history, container, false);
        ((TextView) row.findViewById(R.id.tv_title)).setText(title);
        TextView tvDetails = row.findViewById(R.id.tv_details);
        tvDetails.setText(details);
        // Null or empty details hide the second text instead of leaving a blank line.
        tvDetails.setVisibility(details == null || details.isEmpty() ? View.GONE : View.VISIBLE);
        View ivEdit = row.findViewById(R.id.iv_edit_item);
        // The record rides on the edit icon's tag. onClick reads it back under the shared
        // iv_edit_item id, so all editable rows share one listener.
        if (isEditAllowed && record != null) {
            ivEdit.setTag(record);
            ivEdit.setOnClickListener(this);
        } else {
            // Rows in a read-only view, or rows with no record, lose the edit icon entirely.
            ivEdit.setVisibility(View.GONE);
        }
        container.addView(row);
    }

    private static void showEmpty(TextView tvNoData, List<?> items) {
        // items must be non-null. An empty list shows the no-data text, and a non-empty one hides
        // it with GONE.
        tvNoData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Joins non-empty parts with ", ": join("Cigarettes", null, "", "10") gives "Cigarettes, 10".
     * All-empty input gives an empty string, which addRow then hides.
     */
    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            // The separator goes before every appended part except the first, so skipped parts
            // never leave stray commas.
            if (part != null && !part.isEmpty()) text.append(text.length() > 0 ? ", " : "").append(part);
        }
        return text.toString();
    }

    private static String date(long millis) {
        // Zero stands for no date and shows "-"; any other value is read as milliseconds since the
        // epoch.
        return millis == 0 ? "-" : GenericUtils.formatDate(new Date(millis));
    }

    @Override
    public void onClick(View view) {
        SharedData data = SharedData.getInstance();
        // Add icons clear the matching selection to null so the screen starts a new record. The
        // two single-record icons pass the current record instead, which may itself be null.
        switch (view.getId()) {
            case R.id.iv_add_disease:
                data.setSelectedDisease(null);
                open(Constants.Fragment.AddEditDisease);
                break;
            case R.id.iv_add_medication:
                data.setSelectedCurrentMedication(null);
                open(Constants.Fragment.AddEditCurrentMedication);
                break;
            case R.id.iv_add_physician:
                data.setSelectedPastPhysician(null);
                open(Constants.Fragment.AddEditPastPhysician);
                break;
            case R.id.iv_add_surgery:
                data.setSelectedPastSurgery(null);
                open(Constants.Fragment.AddEditPastSurgery);
                break;
            case R.id.iv_add_allergy:
                data.setSelectedAllergy(null);
                open(Constants.Fragment.AddEditAllergy);
                break;
            case R.id.iv_add_hospital:
                data.setSelectedHospitalization(null);
                open(Constants.Fragment.AddEditHospitalization);
                break;
            case R.id.iv_add_family_history:
                data.setSelectedFamilyHistory(null);
                open(Constants.Fragment.AddEditFamilyHistory);
                break;
            case R.id.iv_add_hobby:
                data.setSelectedHobby(null);
                open(Constants.Fragment.AddEditHobby);
                break;
            case R.id.iv_edit_social_history:
                data.setSelectedSocialHistory(profile.getSocialHistory());
                open(Constants.Fragment.AddEditSocialHistory);
                break;
            case R.id.iv_edit_pregnancy_history:
                data.setSelectedPregnanciesHistory(profile.getPregnanciesHistory());
                open(Constants.Fragment.AddEditPregnancy);
                break;
            case R.id.iv_add_pregnancy_detail:
                data.setSelectedPregnancyDetail(null);
                open(Constants.Fragment.AddEditPregnancyDetail);
                break;
            // Every row's edit icon shares this id; the tag set in addRow says which record was
            // tapped.
            case R.id.iv_edit_item:
                openEdit(view.getTag());
                break;
        }
    }

    /** Opens the add/edit screen of a record's kind with that record selected. */
    private void openEdit(Object record) {
        // Matches the tag's runtime type to its screen. Tags come only from addRow with a non-null
        // record, and any other type does nothing.
        SharedData data = SharedData.getInstance();
        if (record instanceof Disease) {
            data.setSelectedDisease((Disease) record);
            open(Constants.Fragment.AddEditDisease);
        } else if (record instanceof CurrentMedication) {
            data.setSelectedCurrentMedication((CurrentMedication) record);
            open(Constants.Fragment.AddEditCurrentMedication);
        } else if (record instanceof PastPhysician) {
            data.setSelectedPastPhysician((PastPhysician) record);
            open(Constants.Fragment.AddEditPastPhysician);
        } else if (record instanceof PastSurgery) {
            data.setSelectedPastSurgery((PastSurgery) record);
            open(Constants.Fragment.AddEditPastSurgery);
        } else if (record instanceof Allergy) {
            data.setSelectedAllergy((Allergy) record);
            open(Constants.Fragment.AddEditAllergy);
        } else if (record instanceof Hospitalization) {
            data.setSelectedHospitalization((Hospitalization) record);
            open(Constants.Fragment.AddEditHospitalization);
        } else if (record instanceof FamilyHistory) {
            data.setSelectedFamilyHistory((FamilyHistory) record);
            open(Constants.Fragment.AddEditFamilyHistory);
        } else if (record instanceof Hobby) {
            data.setSelectedHobby((Hobby) record);
            open(Constants.Fragment.AddEditHobby);
        } else if (record instanceof PregnancyDetail) {
            data.setSelectedPregnancyDetail((PregnancyDetail) record);
            open(Constants.Fragment.AddEditPregnancyDetail);
        }
    }

    private void open(Constants.Fragment screen) {
        // The add/edit screens append to the profile held in SharedData.
        SharedData.getInstance().setSelectedPatientProfile(profile);
        Intent intent = new Intent(getContext(), SimpleFragmentActivity.class);
        // The screen travels as its ordinal in Constants.Fragment, so the value depends on the
        // order in which that enum declares its constants.
        intent.putExtra("FragmentId", screen.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    @Override
    public String getName() {
        return "MedicalHistoryFragment";
    }

    @Override
    public String getTitle() {
        return "Medical History";
    }
}
