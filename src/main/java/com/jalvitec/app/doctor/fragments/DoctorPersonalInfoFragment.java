/*
 * Shows a doctor's profile as a stack of sections and, when editing is allowed, lets the owner
 * add, edit and delete entries in them. create stores the profile and the edit flag. onCreateView
 * binds the views and calls adjustView to show or hide the add and edit icons. Each onResume calls
 * setData, which rebuilds every section from the profile through setOverviewItems, setLanguages or
 * setSingleLineItemsForUserView, and setSocialLinkIcons. Row icons carry their list position and
 * item type as view tags, and onClick sends taps either to open* methods, which put the chosen
 * item into the SharedData singleton and start SimpleFragmentActivity with a fragment id, or to
 * delete* methods, which ask for confirmation, call WebServicesHandler and redraw the section once
 * the server reports success.
 */
package com.jalvitec.app.doctor.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.fragments.FragmentAddPaypalAccount;
import com.jalvitec.app.common.fragments.FragmentNewAccountDetail;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.IntentUtils;
import com.jalvitec.app.doctor.models.AcceptedInsurance;
import com.jalvitec.app.doctor.models.Award;
import com.jalvitec.app.doctor.models.Certification;
import com.jalvitec.app.doctor.models.ClinicLocation;
import com.jalvitec.app.doctor.models.DoctorProfile;
import com.jalvitec.app.doctor.models.EducationDetail;
import com.jalvitec.app.doctor.models.Language;
import com.jalvitec.app.doctor.models.Membership;
import com.jalvitec.app.doctor.models.OverviewItem;
import com.jalvitec.app.doctor.models.PersonalInfo;
import com.jalvitec.app.doctor.models.ReferenceDetail;
import com.jalvitec.app.doctor.models.SkillTraining;
import com.jalvitec.app.doctor.models.SocialLink;
import com.jalvitec.app.doctor.models.Speciality;
import com.jalvitec.app.doctor.models.TrainingProviderDetail;
import com.jalvitec.app.doctor.models.WorkExperience;

import de.mrapp.android.bottomsheet.BottomSheet;

import java.util.List;

/**
 * Handles every click itself. The shared row icons iv_edit_item and iv_delete_item are told apart
 * by their tags, not by their ids.
 */
public class DoctorPersonalInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Profile whose lists fill every section. Edit and delete handlers index into these same lists
     * with the positions stored on the row icons, so a list must not change between rendering and
     * a click without the section being redrawn.
     */
    private DoctorProfile profile;
    /**
     * Set only through create. It controls the add and edit icons in adjustView, per-row edit and
     * delete buttons, how languages are rendered, and whether the patient-only section hiding in
     * setOverviewItems can apply.
     */
    private boolean isEditAllowed;

    /**
     * Opens the bank-or-PayPal chooser. adjustView shows it according to isEditAllowed, and
     * setData hides it again once the profile has at least one bank account.
     */
    @BindView(R.id.iv_add_account)
    ImageView ivAddAccount;

    /**
     * Header label for the accounts section. It is passed to setOverviewItems along with the other
     * section headers.
     */
    @BindView(R.id.tv_accounts)
    TextView tvAccounts;

    @BindView(R.id.tv_awards)
    TextView tvAwards;

    @BindView(R.id.tv_certificates)
    TextView tvCertificates;

    @BindView(R.id.tv_insurances)
    TextView tvInsurances;

    @BindView(R.id.tv_locations)
    TextView tvLocations;

    @BindView(R.id.tv_experiences)
    TextView tvExperiences;

    @BindView(R.id.tv_education)
    TextView tvEducation;

    @BindView(R.id.tv_languages)
    TextView tvLanguages;

    @BindView(R.id.tv_memberships)
    TextView tvMemberships;

    @BindView(R.id.tv_skill_trainings)
    TextView tvSkillTrainings;

    @BindView(R.id.tv_references)
    TextView tvReferences;

    @BindView(R.id.tv_social_links)
    TextView tvSocialLinks;

    @BindView(R.id.tv_specializations)
    TextView tvSpecializations;

    @BindView(R.id.tv_training_provider)
    TextView tvTrainingProvider;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_office_phone)
    TextView tvOfficePhone;

    @BindView(R.id.tv_fax)
    TextView tvFax;

    @BindView(R.id.tv_dob)
    TextView tvDob;

    @BindView(R.id.tv_gender)
    TextView tvGender;

    @BindView(R.id.tv_marital_status)
    TextView tvMaritalStatus;

    @BindView(R.id.tv_occupation)
    TextView tvOccupation;

    /**
     * Each cont* view below is emptied and refilled with inflated rows on every render. Each
     * *Section layout wraps a whole block and is what gets hidden for patients, and each tv_no*
     * label is shown when its list is empty.
     */
    @BindView(R.id.cont_specializations)
    ViewGroup contSpecializations;

    @BindView(R.id.cont_experiences)
    ViewGroup contExperiences;

    @BindView(R.id.cont_education)
    ViewGroup contEducation;

    @BindView(R.id.education_section)
    LinearLayout educationSection;

    @BindView(R.id.cont_languages)
    ViewGroup contLanguages;

    @BindView(R.id.languages_section)
    LinearLayout languagesSection;

    @BindView(R.id.cont_awards)
    ViewGroup contAwards;

    @BindView(R.id.awards_section)
    LinearLayout awardsSection;

    @BindView(R.id.experience_section)
    LinearLayout experienceSection;

    @BindView(R.id.accounts_section)
    LinearLayout accountsSection;

    @BindView(R.id.specializations_section)
    LinearLayout specializationsSection;

    @BindView(R.id.cont_insurances)
    ViewGroup contInsurances;

    @BindView(R.id.insurance_section)
    LinearLayout insuranceSection;

    @BindView(R.id.cont_locations)
    ViewGroup contLocations;

    @BindView(R.id.locations_section)
    LinearLayout locationsSection;

    /**
     * Unlike the other containers this one is bound as a LinearLayout. setOverviewItems only needs
     * it as a ViewGroup.
     */
    @BindView(R.id.cont_accounts)
    LinearLayout contAccounts;

    @BindView(R.id.cont_memberships)
    ViewGroup contMemberships;

    @BindView(R.id.memberships_section)
    LinearLayout membershipsSection;

    @BindView(R.id.cont_certificates)
    ViewGroup contCertificates;

    @BindView(R.id.certificates_section)
    LinearLayout certificatesSection;

    @BindView(R.id.cont_references)
    ViewGroup contReferences;

    @BindView(R.id.references_section)
    LinearLayout referencesSection;

    @BindView(R.id.cont_skill_trainings)
    ViewGroup contSkillTrainings;

    @BindView(R.id.skill_trainings_section)
    LinearLayout skillTrainingsSection;

    @BindView(R.id.cont_social_links)
    ViewGroup contSocialLinks;

    @BindView(R.id.social_links_section)
    LinearLayout socialLinksSection;

    @BindView(R.id.cont_training_provider)
    ViewGroup contTrainingProvider;

    @BindView(R.id.training_providers_section)
    LinearLayout trainingProvidersSection;

    /**
     * Empty-state labels, one per section. setOverviewItems and setLanguages switch them between
     * VISIBLE and GONE depending on whether the list has any items.
     */
    @BindView(R.id.tv_no_awards)
    TextView tvNoAwards;

    @BindView(R.id.tv_no_insurances)
    TextView tvNoInsurances;

    @BindView(R.id.tv_no_locations)
    TextView tvNoLocations;

    @BindView(R.id.tv_no_education)
    TextView tvNoEducation;

    @BindView(R.id.tv_no_experiences)
    TextView tvNoExperiences;

    @BindView(R.id.tv_no_languages)
    TextView tvNoLanguages;

    @BindView(R.id.tv_no_memberships)
    TextView tvNoMemberships;

    @BindView(R.id.tv_no_certificates)
    TextView tvNoCertificates;

    @BindView(R.id.tv_no_references)
    TextView tvNoReferences;

    @BindView(R.id.tv_no_skill_trainings)
    TextView tvNoSkillTrainings;

    @BindView(R.id.tv_no_social_links)
    TextView tvNoSocialLinks;

    @BindView(R.id.tv_no_training_provider)
    TextView tvNoTrainingProvider;

    @BindView(R.id.tv_no_specializations)
    TextView tvNoSpecializations;

    @BindView(R.id.tv_no_account)
    TextView tvNoAccount;

    /**
     * Bound here but not used by any method shown in this class.
     */
    @BindView(R.id.tv_personal_info)
    TextView tvPersonalInfo;

    @BindView(R.id.cont_personal_info)
    LinearLayout contPersonalInfo;

    /**
     * The pencil for personal details plus the add icons that follow all get the same visibility
     * and listener in adjustView.
     */
    @BindView(R.id.iv_edit_personal_info)
    ImageView ivEditPersonalInfo;

    @BindView(R.id.iv_add_specialization)
    ImageView ivAddSpecialization;

    @BindView(R.id.iv_add_experience)
    ImageView ivAddExperience;

    @BindView(R.id.iv_add_education)
    ImageView ivAddEducation;

    @BindView(R.id.iv_add_language)
    ImageView ivAddLanguage;

    @BindView(R.id.iv_add_award)
    ImageView ivAddAward;

    @BindView(R.id.iv_add_membership)
    ImageView ivAddMembership;

    @BindView(R.id.iv_add_skill_training)
    ImageView ivAddSkillTraining;

    @BindView(R.id.iv_add_training_provider)
    ImageView ivAddTrainingProvider;

    @BindView(R.id.iv_add_certificate)
    ImageView ivAddCertificate;

    @BindView(R.id.iv_add_insurance)
    ImageView ivAddInsurance;

    @BindView(R.id.iv_add_reference)
    ImageView ivAddReference;

    @BindView(R.id.iv_add_location)
    ImageView ivAddLocation;

    @BindView(R.id.iv_add_social_link)
    ImageView ivAddSocialLink;

    /**
     * The profile and edit flag are assigned straight to fields, not to an arguments Bundle. A
     * fragment the framework rebuilds through the no-argument constructor therefore starts with a
     * null profile and editing off, and setData returns early in that case.
     */
    public static DoctorPersonalInfoFragment create(DoctorProfile profile, boolean isEditAllowed) {
        // Passing true lets the viewer add, edit and delete. Passing false gives a read-only view,
        // in which patients also lose most sections.
        DoctorPersonalInfoFragment frag = new DoctorPersonalInfoFragment();
        frag.profile = profile;
        frag.isEditAllowed = isEditAllowed;
        return frag;
    }

    /**
     * Fixed identifier and tab title used through the BaseFragment contract.
     */
    @Override
    public String getName() {
        return "DoctorPersonalInfoFragment";
    }

    @Override
    public String getTitle() {
        return "Overview";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_doctor_personal_info, container, false);
        // Fills every @BindView field from the inflated layout. adjustView reads those fields, so
        // it must run after this call.
        ButterKnife.bind(this, rootView);
        adjustView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Redraws every section each time the fragment comes back to the front, for example after
     * returning from an add or edit screen started here. Those screens work from SharedData and
     * the profile instead of passing a result back to this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    /**
     * Applies the edit flag to the header icons. With editing on they are VISIBLE and use this
     * fragment as their listener. With editing off they are INVISIBLE, so they keep their layout
     * space, and get a null listener, so a tap on them does nothing.
     */
    private void adjustView() {

        int visibility;
        View.OnClickListener listener;
        // A single visibility and listener pair is worked out once and applied to all fifteen
        // icons below, so they always agree with each other.
        if(isEditAllowed) {
            visibility = View.VISIBLE;
            listener = this;
        } else  {
            visibility = View.INVISIBLE;
            listener = null;
        }

        ivEditPersonalInfo.setVisibility(visibility);
        ivAddSpecialization.setVisibility(visibility);
        ivAddExperience.setVisibility(visibility);
        ivAddEducation.setVisibility(visibility);
        ivAddLanguage.setVisibility(visibility);
        ivAddAward.setVisibility(visibility);
        ivAddMembership.setVisibility(visibility);
        ivAddSkillTraining.setVisibility(visibility);
        ivAddTrainingProvider.setVisibility(visibility);
        ivAddCertificate.setVisibility(visibility);
        ivAddInsurance.setVisibility(visibility);
        ivAddReference.setVisibility(visibility);
        ivAddLocation.setVisibility(visibility);
        ivAddSocialLink.setVisibility(visibility);

        // Clearing the listener as well as hiding the icon keeps onClick from ever running for
        // these ids in read-only mode.
        ivEditPersonalInfo.setOnClickListener(listener);
        ivAddSpecialization.setOnClickListener(listener);
        ivAddExperience.setOnClickListener(listener);
        ivAddEducation.setOnClickListener(listener);
        ivAddLanguage.setOnClickListener(listener);
        ivAddAward.setOnClickListener(listener);
        ivAddMembership.setOnClickListener(listener);
        ivAddSkillTraining.setOnClickListener(listener);
        ivAddTrainingProvider.setOnClickListener(listener);
        ivAddCertificate.setOnClickListener(listener);
        ivAddInsurance.setOnClickListener(listener);
        ivAddReference.setOnClickListener(listener);
        ivAddLocation.setOnClickListener(listener);
        ivAddSocialLink.setOnClickListener(listener);
        // The add-account icon follows isEditAllowed too. setData also hides it once a bank
        // account exists.
        ivAddAccount.setVisibility(visibility);
        ivAddAccount.setOnClickListener(listener);
    }

    /**
     * Rebuilds every section from the profile. The order of steps matters only for the accounts
     * block: the rows are drawn first, and then the add-account icon is hidden if a bank account
     * exists.
     */
    private void setData() {

        // A missing profile leaves the inflated layout with its default contents.
        if(profile == null) return;
        // setPersonalInfo dereferences the value without a check, so the profile must hold a
        // non-null PersonalInfo.
        setPersonalInfo(profile.getPersonalInfo());

        // For each list section the same edit flag is used both for edit and for delete. When
        // editing is off, setOverviewItems hides both row buttons and may hide the whole section
        // for patients.
        List<Speciality> specialities = profile.getSpecialities();
        setOverviewItems(specialities, contSpecializations, specializationsSection, tvSpecializations, isEditAllowed, isEditAllowed, OverviewItem.Type.speciality, tvNoSpecializations);
        List<WorkExperience> experiences = profile.getWorkExperiences();
        setOverviewItems(experiences, contExperiences, experienceSection, tvExperiences, isEditAllowed, isEditAllowed, OverviewItem.Type.experience, tvNoExperiences);
        List<EducationDetail> education = profile.getEducationDetails();
        setOverviewItems(education, contEducation, educationSection, tvEducation, isEditAllowed, isEditAllowed, OverviewItem.Type.education, tvNoEducation);
        List<Award> awards = profile.getAwards();
        setOverviewItems(awards, contAwards, awardsSection, tvAwards, isEditAllowed, isEditAllowed, OverviewItem.Type.award, tvNoAwards);
        List<Membership> memberships = profile.getMemberships();
        setOverviewItems(memberships, contMemberships, membershipsSection, tvMemberships, isEditAllowed, isEditAllowed, OverviewItem.Type.membership, tvNoMemberships);
        List<SkillTraining> skillTrainings = profile.getSkillTrainings();
        setOverviewItems(skillTrainings, contSkillTrainings, skillTrainingsSection, tvSkillTrainings, isEditAllowed, isEditAllowed, OverviewItem.Type.skillTraining, tvNoSkillTrainings);
        List<TrainingProviderDetail> providers = profile.getTrainingProviderDetails();
        setOverviewItems(providers, contTrainingProvider, trainingProvidersSection, tvTrainingProvider, isEditAllowed, isEditAllowed, OverviewItem.Type.trainingProvider, tvNoTrainingProvider);
        List<Certification> certificates = profile.getCertifications();
        setOverviewItems(certificates, contCertificates, certificatesSection, tvCertificates, isEditAllowed, isEditAllowed, OverviewItem.Type.certificate, tvNoCertificates);
        List<AcceptedInsurance> insurances = profile.getAcceptedInsurances();
        setOverviewItems(insurances, contInsurances, insuranceSection, tvInsurances, isEditAllowed, isEditAllowed, OverviewItem.Type.insurance, tvNoInsurances);
        List<ReferenceDetail> references = profile.getReferenceDetails();
        setOverviewItems(references, contReferences, referencesSection, tvReferences, isEditAllowed, isEditAllowed, OverviewItem.Type.reference, tvNoReferences);
        List<ClinicLocation> locations = profile.getClinicLocations();
        setOverviewItems(locations, contLocations, locationsSection, tvLocations, isEditAllowed, isEditAllowed, OverviewItem.Type.location, tvNoLocations);
        // Bank accounts take precedence over PayPal accounts
        List<? extends OverviewItem> accounts;
        // Both getAccounts() and getPayPalAccounts() are dereferenced without a null check, so the
        // profile must supply both lists, even if they are empty.
        if(profile.getAccounts().size() > 0)
            accounts = profile.getAccounts();
        else
            accounts = profile.getPayPalAccounts();
        // Edit on account rows is enabled when there is an account and editing is allowed. Delete
        // is enabled only when both account lists are empty and editing is allowed.
        setOverviewItems(accounts, contAccounts, accountsSection, tvAccounts, (profile.getAccounts().size() > 0 || profile.getPayPalAccounts().size() > 0) && isEditAllowed, (profile.getAccounts().size() == 0 && profile.getPayPalAccounts().size() == 0) && isEditAllowed, OverviewItem.Type.Account, tvNoAccount);

        // Reached only after the rows are drawn. The add icon is then hidden whenever at least one
        // bank account exists, whatever isEditAllowed says.
        if (profile.getAccounts().size() > 0){
            ivAddAccount.setVisibility(View.INVISIBLE);
        }
        // Languages take one of two layouts. Editors get one row per language with its own edit
        // and delete buttons. Viewers get a single numbered block of text.
        if (isEditAllowed) {
            List<? extends OverviewItem> languages = this.profile.getLanguages();
            setLanguages(languages, contLanguages, tvNoLanguages, OverviewItem.Type.language);
        } else {
            List<? extends OverviewItem> languages = this.profile.getLanguages();
            setSingleLineItemsForUserView(languages, contLanguages, tvNoLanguages, OverviewItem.Type.language);
        }

        // Social links are shown as tappable icons that open a URL, not as overview rows.
        List<SocialLink> links = profile.getSocialLinks();
        setSocialLinkIcons(links);
    }

    /**
     * Fills the fixed personal-details labels from PersonalInfo. tvAddress receives the
     * introduction text.
     */
    private void setPersonalInfo(PersonalInfo info) {

        tvAddress.setText(info.getIntroduction());
        tvDob.setText(info.getDobFormatted());
        tvGender.setText(info.getGender());
        tvOccupation.setText(info.getOccupation());
        tvMaritalStatus.setText(info.getMaritalStatus());
        tvOfficePhone.setText(info.getOfficePhone());
        tvFax.setText(info.getFax());
    }

    /**
     * Turns the whole list into one numbered text block in one inflated row. This is the read-only
     * form of the languages section.
     */
    public void setSingleLineItemsForUserView(List<? extends OverviewItem> items, ViewGroup container, TextView tvNoRecords, OverviewItem.Type type) {

        // The container is cleared first so that repeated onResume calls do not stack old blocks.
        container.removeAllViews();
        // The row is inflated even when the list is empty, but it is added to the container only
        // if there is at least one item.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_single_line, container, false);
        String text = "";
        // Example: items titled "English" and "Spanish" produce "1. English\n2. Spanish\n", with
        // numbering from 1 and a newline after every line, including the last.
        for (int i = 0; i < items.size(); i++) {

            OverviewItem item = items.get(i);
            text = text + (i+1) + ". "+ item.getDisplayTitle()+"\n";
        }
        // An empty list leaves the container empty and shows the "no records" label.
        if (items.size() == 0) {
            tvNoRecords.setVisibility(View.VISIBLE);
        } else {
            tvNoRecords.setVisibility(View.GONE);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(text);
            container.addView(view);
        }
    }

    /**
     * Builds one list_item_doctor_language row per item. Both row buttons follow the isEditAllowed
     * field rather than a parameter, so edit and delete are always either both present or both
     * absent.
     */
    public void setLanguages(List<? extends OverviewItem> items, ViewGroup container, TextView tvNoRecords, OverviewItem.Type type) {

        container.removeAllViews();
        for (int i = 0; i < items.size(); i++) {

            OverviewItem item = items.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_doctor_language, container, false);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(item.getDisplayTitle());

            View ivEdit = view.findViewById(R.id.iv_edit_item);
            View ivDelete = view.findViewById(R.id.iv_delete_item);

            // The tags store the list index and the enum ordinal of the type. openEditOverviewItem
            // and showDeleteOverviewItem read them back to find the item.
            if (isEditAllowed) {
                ivEdit.setTag(i);
                ivEdit.setTag(R.string.overview_item_type, type.ordinal());
                ivEdit.setOnClickListener(this);

                ivDelete.setTag(i);
                ivDelete.setTag(R.string.overview_item_type, type.ordinal());
                ivDelete.setOnClickListener(this);
            } else {
                ivEdit.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
            }

            container.addView(view);
        }

        // The empty label is set after the loop, from the list size.
        if (items.size() == 0) {
            tvNoRecords.setVisibility(View.VISIBLE);
        } else {
            tvNoRecords.setVisibility(View.GONE);
        }
    }

    /**
     * Shared renderer for list sections. It clears the container, then either hides the whole
     * section for a patient viewing a read-only profile, or inflates one list_item_doctor_overview
     * row per item with its title, detail and duration and tags the row buttons. Edit and delete
     * are passed separately because the accounts section computes them differently.
     */
    private void setOverviewItems(List<? extends OverviewItem> items, ViewGroup container, LinearLayout section, TextView tvTitle, boolean isEditAllowed, boolean isDeleteAllowed, OverviewItem.Type type, TextView tvNoRecords) {

        // A null list returns before the container is cleared, so any rows already on screen stay
        // as they are.
        if (items == null) return;
        container.removeAllViews();
        // Patients viewing a doctor's profile only see a subset of the sections
        if (!isEditAllowed &&
                CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Patient &&
                (type == OverviewItem.Type.award || type == OverviewItem.Type.Account || type == OverviewItem.Type.certificate
                        || type == OverviewItem.Type.education || type == OverviewItem.Type.insurance || type == OverviewItem.Type.membership
                        || type == OverviewItem.Type.reference || type == OverviewItem.Type.trainingProvider ||
                        type == OverviewItem.Type.socialLink || type == OverviewItem.Type.skillTraining || type == OverviewItem.Type.experience)) {
            // The delete callbacks pass a null section. That is harmless here, because those calls
            // run with editing on and never enter this branch.
            if(section != null) {
                section.setVisibility(View.GONE);
            }
        }
        else {
            // Sections not named in the condition above (speciality, location, language) are
            // always drawn, as are all sections when editing is allowed or the current user is not
            // a patient.
            for (int i = 0; i < items.size(); i++) {

                OverviewItem item = items.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_doctor_overview, container, false);
                TextView tvTitle1 = view.findViewById(R.id.tv_title);
                tvTitle1.setText(item.getDisplayTitle());

                TextView tvDetail1 = view.findViewById(R.id.tv_details);
                tvDetail1.setText(item.getDisplayDetail());

                // Location rows have no duration, so that view is hidden. Every other type shows
                // getDisplayDuration().
                if(type != OverviewItem.Type.location) {
                    TextView tvDuration = view.findViewById(R.id.tv_duration);
                    tvDuration.setText(item.getDisplayDuration());
                } else {
                    TextView tvDuration = view.findViewById(R.id.tv_duration);
                    tvDuration.setVisibility(View.GONE);
                }

                View ivEdit = view.findViewById(R.id.iv_edit_item);
                View ivDelete = view.findViewById(R.id.iv_delete_item);

                // The edit button is GONE when editing is off. The delete button below is made
                // INVISIBLE instead, so it still holds its space in the row.
                if(isEditAllowed) {
                    ivEdit.setTag(i);
                    // The tag key is a string resource id, used only as a unique key. It sits
                    // beside the plain position tag and carries the type ordinal.
                    ivEdit.setTag(R.string.overview_item_type, type.ordinal());
                    ivEdit.setOnClickListener(this);
                } else {
                    ivEdit.setVisibility(View.GONE);
                }

                // For accounts, isDeleteAllowed is true only when both account lists are empty and
                // editing is on, as computed in setData.
                if (isDeleteAllowed) {
                    ivDelete.setTag(i);
                    ivDelete.setTag(R.string.overview_item_type, type.ordinal());
                    ivDelete.setOnClickListener(this);
                } else {
                    ivDelete.setVisibility(View.INVISIBLE);
                }

                container.addView(view);
            }
            // The empty label is only updated in this branch. In the patient branch above, the
            // whole section is already hidden.
            if (items.size() == 0) {
                tvNoRecords.setVisibility(View.VISIBLE);
            } else {
                tvNoRecords.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws one icon per social link. Each icon's tag holds the link's display detail, which
     * onClick passes to IntentUtils.openUrl.
     */
    private void setSocialLinkIcons(List<SocialLink> links) {

        contSocialLinks.removeAllViews();
        // Dereferences the list without a null check, so getSocialLinks() must return a list.
        for(int i = 0; i < links.size(); i++) {

            OverviewItem item = links.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_social_links, contSocialLinks, false);
            ImageView ivIcon = view.findViewById(R.id.iv_social_link);
            // The title is matched against fixed network names, ignoring case, in this order, and
            // the first match picks the drawable. Titles must match these strings exactly as
            // spelled here, for example "Flikr" and "Redit", to get their own icon.
            if (item.getDisplayTitle().equalsIgnoreCase("Facebook")){
                ivIcon.setImageResource(R.drawable.ic_social_facebook);
            }else if (item.getDisplayTitle().equalsIgnoreCase("Instagram")){
                ivIcon.setImageResource(R.drawable.ic_social_instagram);
            }else if (item.getDisplayTitle().equalsIgnoreCase("Twitter")){
                ivIcon.setImageResource(R.drawable.ic_social_twitter);
            }else if (item.getDisplayTitle().equalsIgnoreCase("youtube")){
                ivIcon.setImageResource(R.drawable.ic_youtube);
            }else if (item.getDisplayTitle().equalsIgnoreCase("Google+")){
                ivIcon.setImageResource(R.drawable.ic_google);
            }else if (item.getDisplayTitle().equalsIgnoreCase("Pinterest")){
                ivIcon.setImageResource(R.drawable.ic_pinterest);
            }else if (item.getDisplayTitle().equalsIgnoreCase("Tumblr")){
                ivIcon.setImageResource(R.drawable.ic_tumblr);
            }else if (item.getDisplayTitle().equalsIgnoreCase("Flikr")){
                ivIcon.setImageResource(R.drawable.ic_flickr);
            }else if (item.getDisplayTitle().equalsIgnoreCase("Redit")){
                ivIcon.setImageResource(R.drawable.ic_reddit);
            }else {
                ivIcon.setImageResource(R.drawable.ic_social_wifi);
            }
            // The tag is read back as a String in onClick under the iv_social_link case.
            ivIcon.setTag(item.getDisplayDetail());
            ivIcon.setOnClickListener(this);
            contSocialLinks.addView(view);
        }

        // The empty label is only hidden when there are links. With an empty list its visibility
        // is left as it was.
        if(links.size() != 0) {
            tvNoSocialLinks.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a tap to its handler by view id. Header icons go to the open* methods. Shared row
     * buttons go to openEditOverviewItem or showDeleteOverviewItem, which decode the tags set
     * during rendering. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.iv_add_specialization:
                openAddSpeciality();
                break;

            case R.id.iv_add_experience:
                openAddExperience();
                break;

            case R.id.iv_add_education:
                openAddEducation();
                break;

            case R.id.iv_add_language:
                openAddLanguage();
                break;

            case R.id.iv_add_award:
                openAddAward();
                break;

            case R.id.iv_add_membership:
                openAddMembership();
                break;

            case R.id.iv_add_skill_training:
                openAddSkillTraining();
                break;

            case R.id.iv_add_training_provider:
                openAddTrainingProvider();
                break;

            case R.id.iv_add_certificate:
                openAddCertificate();
                break;

            case R.id.iv_add_insurance:
                openAddInsurance();
                break;

            case R.id.iv_add_reference:
                openAddReference();
                break;

            case R.id.iv_add_location:
                openAddLocation();
                break;

            // The tag was set in setSocialLinkIcons from getDisplayDetail().
            case R.id.iv_social_link:
                IntentUtils.openUrl(context, (String) view.getTag());
                break;

            case R.id.iv_edit_personal_info:
                openEditPersonalInfo();
                break;

            case R.id.iv_add_social_link:
                openAddSocialLink();
                break;

            // Every row's edit and delete buttons share these two ids across all sections, so the
            // section and the item are known only from the tags.
            case R.id.iv_edit_item:
                openEditOverviewItem(view);
                break;

            case R.id.iv_delete_item:
                showDeleteOverviewItem(view);
                break;

            // Only reachable while the icon has a listener, which means editing is on.
            case R.id.iv_add_account:
                showAccountSelector();
                break;
        }
    }

    /**
     * Offers a bottom sheet with two entries. The click position depends on the order they are
     * added: bank account first, at position 0, then PayPal, at position 1.
     */
    private void showAccountSelector() {

        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());
        // The sheet has an empty title, and the platform camera and gallery drawables are used as
        // the item icons.
        builder.setTitle("");
        GenericUtils.addItemToBottomSheetDialog(builder, R.string.add_bank_account, android.R.drawable.ic_menu_camera);
        GenericUtils.addItemToBottomSheetDialog(builder, R.string.add_paypal_account, android.R.drawable.ic_menu_gallery);
        BottomSheet bottomSheet = builder.create();
        bottomSheet.setOnItemClickListener((parent, view, position, id) -> {

            // Position 0 goes through openEditAccount(false), which always opens the bank-account
            // screen, prefilled with the first bank account if one exists. Position 1 opens an
            // empty PayPal dialog.
            switch (position) {

                case 0:
                    openEditAccount(false);
                    break;

                case 1:
                    // newInstance(null) starts the PayPal form with no existing account, and it is
                    // shown through the child fragment manager.
                    FragmentAddPaypalAccount paypalAccount = FragmentAddPaypalAccount.newInstance(null);
                    paypalAccount.show(getChildFragmentManager());
                    break;
            }
        });
        bottomSheet.show();

    }

    /**
     * Chooses which account screen to open. With isEdit false it always opens the bank-account
     * screen. With isEdit true it opens the bank-account screen if a bank account exists, and
     * otherwise the PayPal dialog.
     */
    private void openEditAccount(boolean isEdit) {

        // Worked cases: isEdit true with one bank account opens the bank screen on
        // accounts.get(0). isEdit true with none but one PayPal account opens the PayPal dialog on
        // that account. isEdit true with neither opens the PayPal dialog with null.
        if (profile.getAccounts().size() > 0 || !isEdit){
            // Only the first bank account is ever passed for editing. If there is none, a null
            // account is passed and the screen opens empty.
            Bundle bundle = FragmentNewAccountDetail.newInstanceBundle((profile.getAccounts() != null && profile.getAccounts().size() > 0) ? profile.getAccounts().get(0) : null);
            SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.AddAccountDetail, bundle);
        }else{
            // Reached only when isEdit is true and there is no bank account, and it edits only the
            // first PayPal account.
            FragmentAddPaypalAccount paypalAccount = FragmentAddPaypalAccount.newInstance((profile.getPayPalAccounts().size() > 0) ? profile.getPayPalAccounts().get(0) : null);
            paypalAccount.show(getChildFragmentManager());
        }

    }

    /**
     * Opens the personal-details editor in SimpleFragmentActivity. The fragment to show is chosen
     * by the enum ordinal placed in the "FragmentId" extra.
     */
    private void openEditPersonalInfo() {

        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        // The host activity must be a BaseActivity, because the cast on the next line fails
        // otherwise. Every open* method below relies on the same cast.
        intent.putExtra("FragmentId", Constants.Fragment.EditDoctorPersonalInfo.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Decodes the row tags written in setOverviewItems or setLanguages and sends the tap to the
     * matching open-edit method. A type with no case here does nothing.
     */
    private void openEditOverviewItem(View view) {

        // The position is the index in the list as it was when the section was last drawn. Each
        // open-edit method checks it against the current list size.
        int position = (int) view.getTag();
        int type = (int) view.getTag(R.string.overview_item_type);
        // values()[ordinal] reverses type.ordinal() from rendering. This works because both run
        // against the same enum within one process.
        OverviewItem.Type itemType = OverviewItem.Type.values()[type];
        switch (itemType) {

            // The accounts section always edits through openEditAccount, so the row position is
            // not used here.
            case Account:
                openEditAccount(true);
                break;

            case speciality:
                openEditSpeciality(position);
                break;

            case experience:
                openEditExperience(position);
                break;

            case education:
                openEditEducation(position);
                break;

            case language:
                openEditLanguage(position);
                break;

            case award:
                openEditAward(position);
                break;

            case membership:
                openEditMembership(position);
                break;

            case skillTraining:
                openEditSkillTraining(position);
                break;

            case trainingProvider:
                openEditTrainingProvider(position);
                break;

            case certificate:
                openEditCertificate(position);
                break;

            case insurance:
                openEditInsurance(position);
                break;

            case reference:
                openEditReference(position);
                break;

            case location:
                openEditLocation(position);
                break;
        }
    }

    /**
     * Decodes the row tags the same way as openEditOverviewItem and sends the tap to the matching
     * positional delete method, which asks for confirmation. A type with no case here does
     * nothing.
     */
    private void showDeleteOverviewItem(View view) {

        int position = (int) view.getTag();
        int type = (int) view.getTag(R.string.overview_item_type);
        OverviewItem.Type itemType = OverviewItem.Type.values()[type];
        switch (itemType) {

            case speciality:
                deleteSpeciality(position);
                break;

            case experience:
                deleteExperience(position);
                break;

            case education:
                deleteEducation(position);
                break;

            case language:
                deleteLanguage(position);
                break;

            case award:
                deleteAward(position);
                break;

            case membership:
                deleteMembership(position);
                break;

            case skillTraining:
                deleteSkillTraining(position);
                break;

            case trainingProvider:
                deleteTrainingProvider(position);
                break;

            case certificate:
                deleteCertificate(position);
                break;

            case insurance:
                deleteInsurance(position);
                break;

            case reference:
                deleteReference(position);
                break;

            case location:
                deleteLocation(position);
                break;

            case socialLink:
                deleteSocialLink(position);
                break;
        }
    }

    /**
     * Shows a Yes/No confirmation. Only Yes runs the given listener, which is expected to close
     * the dialog itself. No just closes it.
     */
    private void showDeleteAlert(DialogInterface.OnClickListener acceptClickListener) {

        new AlertDialog.Builder(context)
                .setTitle("Confirm")
                .setMessage("Are you sure you want to delete this record?")
                .setPositiveButton("Yes", acceptClickListener)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                    }

                })
                .show();
    }

    /**
     * Clears any speciality left in SharedData by an earlier edit before launching the shared
     * add/edit screen, so that screen starts with no selection.
     */
    private void openAddSpeciality() {

        SharedData.getInstance().setSelectedSpeciality(null);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditSpeciality.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Puts the chosen speciality into SharedData and launches the same screen as the add path. The
     * only difference between the two paths is whether the selection is null or an item.
     */
    private void openEditSpeciality(int position) {

        // An out-of-range position, for example one left over from an earlier render, returns
        // quietly without launching anything.
        if (position < 0 || position >= profile.getSpecialities().size())
            return;

        Speciality speciality = profile.getSpecialities().get(position);
        SharedData.getInstance().setSelectedSpeciality(speciality);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditSpeciality.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * First step of a delete: check the position, capture the item, then confirm. The actual
     * request is made by the private overload that takes the Speciality object.
     */
    public void deleteSpeciality(int position) {

        if (position < 0 || position >= profile.getSpecialities().size())
            return;

        // The object is captured before the dialog opens, so the item that gets deleted is the one
        // that was tapped, even if the list changes before the user answers.
        Speciality speciality = profile.getSpecialities().get(position);

        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // Calls the overload that takes a Speciality, not this positional method, because
                // Java picks the overload from the argument type.
                deleteSpeciality(speciality);
            }
        });
    }

    /**
     * Same pattern as the speciality methods: clear the selection to add, or set it to an item to
     * edit, then launch the shared screen chosen by the FragmentId ordinal.
     */
    private void openAddExperience() {

        SharedData.getInstance().setSelectedWorkExperience(null);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditExperience.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Range check, then SharedData selection, then launch. Same as openEditSpeciality, but for
     * work experience.
     */
    private void openEditExperience(int position) {

        if (position < 0 || position >= profile.getWorkExperiences().size())
            return;

        WorkExperience experience = profile.getWorkExperiences().get(position);
        SharedData.getInstance().setSelectedWorkExperience(experience);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditExperience.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Confirms first, and then the WorkExperience overload sends the request.
     */
    public void deleteExperience(int position) {

        if (position < 0 || position >= profile.getWorkExperiences().size())
            return;

        WorkExperience experience = profile.getWorkExperiences().get(position);

        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                deleteExperience(experience);
            }
        });
    }

    /**
     * Adding clears the SharedData education selection so the AddEditEducationDetail screen starts
     * empty.
     */
    private void openAddEducation() {

        SharedData.getInstance().setSelectedEducationDetail(null);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditEducationDetail.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Out-of-range positions return without launching anything.
     */
    private void openEditEducation(int position) {

        if (position < 0 || position >= profile.getEducationDetails().size())
            return;

        EducationDetail educationDetail = profile.getEducationDetails().get(position);
        SharedData.getInstance().setSelectedEducationDetail(educationDetail);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditEducationDetail.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * The item is captured before the dialog opens. Yes calls the EducationDetail overload.
     */
    public void deleteEducation(int position) {

        if (position < 0 || position >= profile.getEducationDetails().size())
            return;

        EducationDetail educationDetail = profile.getEducationDetails().get(position);

        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                deleteEducation(educationDetail);
            }
        });
    }

    /**
     * Adding clears the SharedData language selection so the AddEditLanguage screen starts empty.
     */
    private void openAddLanguage() {

        SharedData.getInstance().setSelectedLanguage(null);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditLanguage.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * The tags come from setLanguages in edit mode, so the position indexes getLanguages().
     */
    private void openEditLanguage(int position) {

        if (position < 0 || position >= profile.getLanguages().size())
            return;

        Language language = profile.getLanguages().get(position);
        SharedData.getInstance().setSelectedLanguage(language);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditLanguage.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Reached from the edit-mode language rows drawn by setLanguages.
     */
    public void deleteLanguage(int position) {

        if (position < 0 || position >= profile.getLanguages().size())
            return;

        Language language = profile.getLanguages().get(position);

        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                deleteLanguage(language);
            }
        });
    }

    /**
     * Adding clears the SharedData award selection so the AddEditAward screen starts empty.
     */
    private void openAddAward() {

        SharedData.getInstance().setSelectedAward(null);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditAward.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Out-of-range positions return quietly. Otherwise the award is shared and the screen is
     * launched.
     */
    private void openEditAward(int position) {

        if (position < 0 || position >= profile.getAwards().size())
            return;

        Award award = profile.getAwards().get(position);
        SharedData.getInstance().setSelectedAward(award);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditAward.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Confirms first, and the Award overload performs the request.
     */
    public void deleteAward(int position) {

        if (position < 0 || position >= profile.getAwards().size())
            return;

        Award award = profile.getAwards().get(position);

        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                deleteAward(award);
            }
        });
    }

    /**
     * Adding clears the SharedData membership selection so the AddEditMembership screen starts
     * empty.
     */
    private void openAddMembership() {

        SharedData.getInstance().setSelectedMembership(null);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditMembership.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Range check, then share the membership, then launch the AddEditMembership screen.
     */
    private void openEditMembership(int position) {

        if (position < 0 || position >= profile.getMemberships().size())
            return;

        Membership membership = profile.getMemberships().get(position);
        SharedData.getInstance().setSelectedMembership(membership);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditMembership.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * The item is captured before confirming, and Yes calls the Membership overload.
     */
    public void deleteMembership(int position) {

        if (position < 0 || position >= profile.getMemberships().size())
            return;

        Membership membership = profile.getMemberships().get(position);

        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                deleteMembership(membership);
            }
        });
    }

    /**
     * Adding clears the SharedData skill-training selection so the AddEditSkillTraining screen
     * starts empty.
     */
    private void openAddSkillTraining() {

        SharedData.getInstance().setSelectedSkillTraining(null);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditSkillTraining.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Same range check and SharedData handoff as the other edit paths.
     */
    private void openEditSkillTraining(int position) {

        if (position < 0 || position >= profile.getSkillTrainings().size())
            return;

        SkillTraining skillTraining = profile.getSkillTrainings().get(position);
        SharedData.getInstance().setSelectedSkillTraining(skillTraining);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditSkillTraining.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Confirms first, and the SkillTraining overload performs the request.
     */
    public void deleteSkillTraining(int position) {

        if (position < 0 || position >= profile.getSkillTrainings().size())
            return;

        SkillTraining skillTraining = profile.getSkillTrainings().get(position);

        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                deleteSkillTraining(skillTraining);
            }
        });
    }

    /**
     * Adding clears the SharedData training-provider selection so the AddEditTrainingProvider
     * screen starts empty.
     */
    private void openAddTrainingProvider() {

        SharedData.getInstance().setSelectedTrainingProviderDetail(null);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditTrainingProvider.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Range check, then share the provider detail, then launch the AddEditTrainingProvider screen.
     */
    private void openEditTrainingProvider(int position) {

        if (position < 0 || position >= profile.getTrainingProviderDetails().size())
            return;

        TrainingProviderDetail providerDetail = profile.getTrainingProviderDetails().get(position);
        SharedData.getInstance().setSelectedTrainingProviderDetail(providerDetail);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditTrainingProvider.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * The item is captured before confirming, and Yes calls the TrainingProviderDetail overload.
     */
    public void deleteTrainingProvider(int position) {

        if (position < 0 || position >= profile.getTrainingProviderDetails().size())
            return;

        TrainingProviderDetail trainingProviderDetail = profile.getTrainingProviderDetails().get(position);

        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                deleteTrainingProvider(trainingProviderDetail);
            }
        });
    }

    /**
     * Adding clears the SharedData certification selection so the AddEditCertificate screen starts
     * empty.
     */
    private void openAddCertificate() {

        SharedData.getInstance().setSelectedCertification(null);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditCertificate.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Out-of-range positions return quietly. Otherwise the certification is shared and the screen
     * is launched.
     */
    private void openEditCertificate(int position) {

        if (position < 0 || position >= profile.getCertifications().size())
            return;

        Certification certification = profile.getCertifications().get(position);
        SharedData.getInstance().setSelectedCertification(certification);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditCertificate.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Confirms first, and the Certification overload performs the request.
     */
    public void deleteCertificate(int position) {

        if (position < 0 || position >= profile.getCertifications().size())
            return;

        Certification certification = profile.getCertifications().get(position);

        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                deleteCertificate(certification);
            }
        });
    }

    /**
     * Adding clears the SharedData insurance selection so the AddEditAcceptedInsurance screen
     * starts empty.
     */
    private void openAddInsurance() {

        SharedData.getInstance().setSelectedAcceptedInsurance(null);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditAcceptedInsurance.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Range check, then share the insurance, then launch the AddEditAcceptedInsurance screen.
     */
    private void openEditInsurance(int position) {

        if (position < 0 || position >= profile.getAcceptedInsurances().size())
            return;

        AcceptedInsurance insurance = profile.getAcceptedInsurances().get(position);
        SharedData.getInstance().setSelectedAcceptedInsurance(insurance);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditAcceptedInsurance.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * The item is captured before confirming, and Yes calls the AcceptedInsurance overload.
     */
    public void deleteInsurance(int position) {

        if (position < 0 || position >= profile.getAcceptedInsurances().size())
            return;

        AcceptedInsurance insurance = profile.getAcceptedInsurances().get(position);

        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                deleteInsurance(insurance);
            }
        });
    }

    /**
     * Adding clears the SharedData reference selection so the AddEditReference screen starts
     * empty.
     */
    private void openAddReference() {

        SharedData.getInstance().setSelectedReferenceDetail(null);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditReference.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Same range check and SharedData handoff as the other edit paths.
     */
    private void openEditReference(int position) {

        if (position < 0 || position >= profile.getReferenceDetails().size())
            return;

        ReferenceDetail reference = profile.getReferenceDetails().get(position);
        SharedData.getInstance().setSelectedReferenceDetail(reference);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditReference.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Confirms first, and the ReferenceDetail overload performs the request.
     */
    public void deleteReference(int position) {

        if (position < 0 || position >= profile.getReferenceDetails().size())
            return;

        ReferenceDetail referenceDetail = profile.getReferenceDetails().get(position);

        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                deleteReference(referenceDetail);
            }
        });
    }

    /**
     * Adding clears the SharedData clinic-location selection so the AddEditLocation screen starts
     * empty.
     */
    private void openAddLocation() {

        SharedData.getInstance().setSelectedClinicLocation(null);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditLocation.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Range check, then share the location, then launch the AddEditLocation screen.
     */
    private void openEditLocation(int position) {

        if (position < 0 || position >= profile.getClinicLocations().size())
            return;

        ClinicLocation clinicLocation = profile.getClinicLocations().get(position);
        SharedData.getInstance().setSelectedClinicLocation(clinicLocation);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditLocation.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * The item is captured before confirming, and Yes calls the ClinicLocation overload.
     */
    public void deleteLocation(int position) {

        if (position < 0 || position >= profile.getClinicLocations().size())
            return;

        ClinicLocation clinicLocation = profile.getClinicLocations().get(position);

        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                deleteLocation(clinicLocation);
            }
        });
    }

    /**
     * Unlike the other add paths, this one hands the whole social-link list to SharedData instead
     * of clearing a single selection, so the screen receives every existing link.
     */
    private void openAddSocialLink() {

        SharedData.getInstance().setSelectedSocialLink(profile.getSocialLinks());
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditSocialLink.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    /**
     * Positional delete for social links. It is reached through a socialLink type tag in
     * showDeleteOverviewItem.
     */
    public void deleteSocialLink(int position) {

        if (position < 0 || position >= profile.getSocialLinks().size())
            return;

        SocialLink socialLink = profile.getSocialLinks().get(position);

        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                deleteSocialLink(socialLink);
            }
        });
    }

    /**
     * Sends the delete request with a progress indicator showing. The local list and section
     * change only after the server reports success, so a failed request leaves the screen as it
     * was.
     */
    private void deleteSpeciality(Speciality speciality) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteSpeciality(speciality, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse result) throws Exception {

                // The progress indicator is dismissed first in both callbacks, so it closes
                // whatever the result is.
                AlertUtils.dismissProgress();
                // A response that arrives but carries status false counts as a failure and shows
                // the server's own message. Transport errors go to onFailure and show the generic
                // message.
                if(!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Specialty detail deleted successfully");
                    List<Speciality> list = profile.getSpecialities();
                    // List.remove(Object) removes the first element that equals the captured item,
                    // taken from the list the profile getter returns. The section is then redrawn
                    // from that list.
                    list.remove(speciality);
                    // The section and title arguments are null here. setOverviewItems reads the
                    // section only in its patient branch, which does not apply while editing is
                    // on.
                    setOverviewItems(list, contSpecializations, null, null, isEditAllowed, isEditAllowed, OverviewItem.Type.speciality, tvNoSpecializations);
                }
            }

            // Network or parsing failures do not change the list or the section.
            @Override
            public void onFailure(boolean success, RetrofitJSONResponse result, Exception ex) {

                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Same request, remove and redraw flow as deleteSpeciality, for work experience.
     */
    private void deleteExperience(WorkExperience workExperience) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteWorkExperience(workExperience, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse result) throws Exception {

                AlertUtils.dismissProgress();
                if(!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Work experience detail deleted successfully");
                    List<WorkExperience> list = profile.getWorkExperiences();
                    // The captured object is removed by equality, then the experience section is
                    // redrawn.
                    list.remove(workExperience);
                    setOverviewItems(list, contExperiences, null, null, isEditAllowed, isEditAllowed, OverviewItem.Type.experience, tvNoExperiences);
                }
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse result, Exception ex) {

                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Same flow for education details. The list is changed only after a successful response.
     */
    private void deleteEducation(EducationDetail educationDetail) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteEducationDetail(educationDetail, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse result) throws Exception {

                AlertUtils.dismissProgress();
                if(!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Education detail deleted successfully");
                    List<EducationDetail> list = profile.getEducationDetails();
                    list.remove(educationDetail);
                    setOverviewItems(list, contEducation, null, null, isEditAllowed, isEditAllowed, OverviewItem.Type.education, tvNoEducation);
                }
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse result, Exception ex) {

                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Same request flow for languages. After a successful delete, the section is redrawn with
     * setOverviewItems into the languages container, so the rows change to the overview row
     * layout.
     */
    private void deleteLanguage(Language language) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteLanguage(language, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse result) throws Exception {

                AlertUtils.dismissProgress();
                if(!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Language detail deleted successfully");
                    List<Language> list = profile.getLanguages();
                    list.remove(language);
                    setOverviewItems(list, contLanguages, null, null, isEditAllowed, isEditAllowed, OverviewItem.Type.language, tvNoLanguages);
                }
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse result, Exception ex) {

                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Same request, remove and redraw flow for awards.
     */
    private void deleteAward(Award award) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteAward(award, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse result) throws Exception {

                AlertUtils.dismissProgress();
                if(!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Award detail deleted successfully");
                    List<Award> list = profile.getAwards();
                    list.remove(award);
                    setOverviewItems(list, contAwards, null, null, isEditAllowed, isEditAllowed, OverviewItem.Type.award, tvNoAwards);
                }
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse result, Exception ex) {

                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Same request, remove and redraw flow for memberships.
     */
    private void deleteMembership(Membership membership) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteMembership(membership, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse result) throws Exception {

                AlertUtils.dismissProgress();
                if(!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Membership detail deleted successfully");
                    List<Membership> list = profile.getMemberships();
                    list.remove(membership);
                    setOverviewItems(list, contMemberships, null, null, isEditAllowed, isEditAllowed, OverviewItem.Type.membership, tvNoMemberships);
                }
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse result, Exception ex) {

                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Same request, remove and redraw flow for skill trainings.
     */
    private void deleteSkillTraining(SkillTraining skillTraining) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteSkillTraining(skillTraining, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse result) throws Exception {

                AlertUtils.dismissProgress();
                if(!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Skill training deleted successfully");
                    List<SkillTraining> list = profile.getSkillTrainings();
                    list.remove(skillTraining);
                    setOverviewItems(list, contSkillTrainings, null, null, isEditAllowed, isEditAllowed, OverviewItem.Type.skillTraining, tvNoSkillTrainings);
                }
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse result, Exception ex) {

                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Same request, remove and redraw flow for training provider details.
     */
    private void deleteTrainingProvider(TrainingProviderDetail trainingProviderDetail) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteTrainingProviderDetail(trainingProviderDetail, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse result) throws Exception {

                AlertUtils.dismissProgress();
                if(!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Training provider detail deleted successfully");
                    List<TrainingProviderDetail> list = profile.getTrainingProviderDetails();
                    list.remove(trainingProviderDetail);
                    setOverviewItems(list, contTrainingProvider, null, null, isEditAllowed, isEditAllowed, OverviewItem.Type.trainingProvider, tvNoTrainingProvider);
                }
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse result, Exception ex) {

                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Same request, remove and redraw flow for certifications.
     */
    private void deleteCertificate(Certification certification) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteCertification(certification, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse result) throws Exception {

                AlertUtils.dismissProgress();
                if(!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "License/Certificate detail deleted successfully");
                    List<Certification> list = profile.getCertifications();
                    list.remove(certification);
                    setOverviewItems(list, contCertificates, null, null, isEditAllowed, isEditAllowed, OverviewItem.Type.certificate, tvNoCertificates);
                }
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse result, Exception ex) {

                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Same request, remove and redraw flow for accepted insurances.
     */
    private void deleteInsurance(AcceptedInsurance insurance) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteAcceptedInsurance(insurance, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse result) throws Exception {

                AlertUtils.dismissProgress();
                if(!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Insurance detail deleted successfully");
                    List<AcceptedInsurance> list = profile.getAcceptedInsurances();
                    list.remove(insurance);
                    setOverviewItems(list, contInsurances, null, null, isEditAllowed, isEditAllowed, OverviewItem.Type.insurance, tvNoInsurances);
                }
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse result, Exception ex) {

                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Same request, remove and redraw flow for references.
     */
    private void deleteReference(ReferenceDetail referenceDetail) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteReferenceDetail(referenceDetail, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse result) throws Exception {

                AlertUtils.dismissProgress();
                if(!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Reference detail deleted successfully");
                    List<ReferenceDetail> list = profile.getReferenceDetails();
                    list.remove(referenceDetail);
                    setOverviewItems(list, contReferences, null, null, isEditAllowed, isEditAllowed, OverviewItem.Type.reference, tvNoReferences);
                }
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse result, Exception ex) {

                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Same request flow for clinic locations. The redraw keeps the duration hidden because the
     * type is location.
     */
    private void deleteLocation(ClinicLocation clinicLocation) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteClinicLocation(clinicLocation, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse result) throws Exception {

                AlertUtils.dismissProgress();
                if(!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Location detail deleted successfully");
                    List<ClinicLocation> list = profile.getClinicLocations();
                    list.remove(clinicLocation);
                    setOverviewItems(list, contLocations, null, null, isEditAllowed, isEditAllowed, OverviewItem.Type.location, tvNoLocations);
                }
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse result, Exception ex) {

                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Unlike the other deletes, this request also passes the Doctor user type to
     * WebServicesHandler.
     */
    private void deleteSocialLink(SocialLink socialLink) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.deleteSocialLink(socialLink, Constants.UserType.Doctor, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse result) throws Exception {

                AlertUtils.dismissProgress();
                if(!result.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, result.message());
                } else {
                    AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Social link detail deleted successfully");
                    List<SocialLink> list = profile.getSocialLinks();
                    list.remove(socialLink);
                    // After a successful delete, the social links container is redrawn with
                    // setOverviewItems overview rows, not with the icons from setSocialLinkIcons.
                    // The next onResume draws the icons again.
                    setOverviewItems(list, contSocialLinks, null, null, isEditAllowed, isEditAllowed, OverviewItem.Type.socialLink, tvNoSocialLinks);
                }
            }

            @Override
            public void onFailure(boolean success, RetrofitJSONResponse result, Exception ex) {

                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }
}
