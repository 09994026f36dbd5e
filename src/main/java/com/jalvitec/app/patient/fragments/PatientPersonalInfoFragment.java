/*
 * Renders a patient's personal details, emergency contacts, guardians, social links and family
 * members by inflating one row layout per list entry into its container. The flags set in create
 * decide which add, edit and delete icons are shown and wired to onClick. Adding and editing go
 * through the SharedData singleton plus a SimpleFragmentActivity chosen by a fragment enum
 * ordinal. onResume redraws when SharedData reports that a refresh is needed. Deletes ask for
 * confirmation, call WebServicesHandler, and on success remove the item from the profile's own
 * list and redraw only that section.
 */
package com.jalvitec.app.patient.fragments;

import android.app.Activity;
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
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.IntentUtils;
import com.jalvitec.app.doctor.models.OverviewItem;
import com.jalvitec.app.doctor.models.SocialLink;
import com.jalvitec.app.patient.models.EmergencyContact;
import com.jalvitec.app.patient.models.FamilyMember;
import com.jalvitec.app.patient.models.Guardian;
import com.jalvitec.app.patient.models.PatientProfile;
import com.jalvitec.app.patient.models.PersonalInfo;

import java.util.List;

/**
 * The fragment is the single click listener for every interactive icon, and onClick tells them
 * apart by view id.
 */
public class PatientPersonalInfoFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Assigned directly by create rather than through fragment arguments. setData and adjustView
     * both check it for null before reading it.
     */
    private PatientProfile profile;
    @BindView(R.id.tv_no_social_links) TextView tvNoSocialLinks;
    @BindView(R.id.tv_no_emergency_contact) TextView tvNoEmergencyContact;
    @BindView(R.id.tv_no_guardian) TextView tvNoGuardian;
    @BindView(R.id.tv_patient_dob) TextView tvPatientDob;
    @BindView(R.id.tv_patient_primary_address) TextView tvPatientPrimaryAddress;
    @BindView(R.id.tv_patient_gender) TextView tvPatientGender;
    @BindView(R.id.tv_patient_religion) TextView tvPatientReligion;
    @BindView(R.id.cont_social_links) LinearLayout conSocialLinks;
    @BindView(R.id.iv_add_guardian) ImageView ivAddGuardian;
    @BindView(R.id.iv_add_social_link) ImageView ivAddSocialLink;
    @BindView(R.id.iv_add_emergency_contact) ImageView ivAddEmergencyContact;
    @BindView(R.id.iv_edit_personal_info) ImageView ivEditPersonalInfo;
    @BindView(R.id.cont_guardian) LinearLayout contGuardian;
    @BindView(R.id.cont_emergency_contact) LinearLayout contEmergencyContact;
    @BindView(R.id.cont_family_members) LinearLayout contFamilyMembers;
    @BindView(R.id.tv_guardian) TextView tvGuardian;
    @BindView(R.id.tv_no_family_members) TextView tvNoFamilyMembers;
    @BindView(R.id.iv_add_family_member) ImageView ivAddFamilyMember;

    /**
     * Controls the personal-info edit icon and the add, edit and delete icons for emergency
     * contacts, guardians and social links. create forces it to false once the profile has been
     * submitted.
     */
    private boolean isEditAllowed = false;
    /**
     * Copies the caller's flag unchanged, so family members stay editable even after the profile
     * is submitted.
     */
    private boolean isEditFamilyMembersAllowed = false;

    /**
     * Read-only variant: both edit flags end up false.
     */
    public static PatientPersonalInfoFragment create(PatientProfile patient)
    {
        return create(patient, false);
    }
    /**
     * Example: with isEditAllowed true and a submitted profile, isEditFamilyMembersAllowed is true
     * and isEditAllowed is false. Only the add-family-member icon is then active.
     */
    public static PatientPersonalInfoFragment create(PatientProfile patient, boolean isEditAllowed)
    {
        PatientPersonalInfoFragment frag = new PatientPersonalInfoFragment();
        frag.profile = patient;
        frag.isEditFamilyMembersAllowed = isEditAllowed;
        //Profile already submitted by patient, only allow adding/editing family members
        if(patient != null && patient.getPersonalInfo() != null && patient.getPersonalInfo().isProfileSubmitted()) {
            frag.isEditAllowed = false;
        }else{
            frag.isEditAllowed = isEditAllowed;
        }
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view =  inflater.inflate(R.layout.fragment_patient_personal_info, container, false);
        // The bind must come before adjustView, which reads the bound icons. adjustView runs only
        // here, once per view creation, not on resume or after a delete.
        ButterKnife.bind(this, view);
        adjustView();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Fills the views once they exist. The same method is reused from onResume, so it must
        // tolerate being called repeatedly.
        setData();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Only reads the shared refresh flag, so the redraw depends on whoever sets and clears it
        // in SharedData.
        if(SharedData.getInstance().isRefreshRequired())
        {
            setData();
        }
    }

    /**
     * With a null profile nothing is shown. Otherwise it expects non-null personal info and
     * non-null lists. Each section clears its container before rebuilding, so repeated calls do
     * not duplicate rows.
     */
    public void setData()
    {
        if(profile == null)
            return;

        PersonalInfo personalInfo = profile.getPersonalInfo();
        // Without a formatted date the DOB view is left as it was, not cleared.
        if(personalInfo.getDobFormatted() != null)
            tvPatientDob.setText("DOB " + personalInfo.getDobFormatted());
        tvPatientGender.setText(personalInfo.getGender());
        tvPatientReligion.setText(personalInfo.getReligion());
        tvPatientPrimaryAddress.setText(personalInfo.getPrimaryAddress());

        setEmergencyContacts(profile.getEmergencyContacts());
        setGuardianDetail(profile.getGuardians());
        setSocialLinkIcons(profile.getSocialLinks());
        setFamilyMembers(profile.getFamilyMembers());
    }

    /**
     * Each row's edit and delete icons are tagged with the row's index. onClick later uses that
     * index against profile.getEmergencyContacts(), so the list passed here must be that list in
     * the same order.
     */
    private void setEmergencyContacts(List<EmergencyContact> emergencyContacts)
    {

        contEmergencyContact.removeAllViews();
        for (int i = 0; i < emergencyContacts.size(); i++)
        {
            EmergencyContact emergencyContact = emergencyContacts.get(i);
            // Inflating with the parent but attachToRoot false gives the row the container's
            // layout params. The row is then added explicitly at the end of the loop.
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_emergency_contact, contEmergencyContact, false);

            TextView tvRelation = view.findViewById(R.id.tv_relation);
            tvRelation.setText(emergencyContact.getEmergencyContactRelation());

            TextView tvDetails = view.findViewById(R.id.tv_details);
            tvDetails.setText(emergencyContact.getEmergencyContactName() + "(" + emergencyContact.getEmergencyContactPhone() + ")");

            View emergencyContactEdit = view.findViewById(R.id.iv_edit_emergency_contact);
            View emergencyContactDelete = view.findViewById(R.id.iv_delete_emergency_contact);

            // When editing is not allowed the icons are removed from the layout with GONE and
            // never receive a listener or tag.
            if(isEditAllowed) {
                emergencyContactEdit.setTag(i);
                emergencyContactEdit.setOnClickListener(this);
                emergencyContactDelete.setTag(i);
                emergencyContactDelete.setOnClickListener(this);
            }
            else{
                emergencyContactEdit.setVisibility(View.GONE);
                emergencyContactDelete.setVisibility(View.GONE);
            }

            contEmergencyContact.addView(view);
        }
        // The placeholder text appears only for an empty list.
        if(emergencyContacts.size() == 0)
            tvNoEmergencyContact.setVisibility(View.VISIBLE);
        else
            tvNoEmergencyContact.setVisibility(View.GONE);

    }

    /**
     * Same row pattern as emergency contacts: the index tags on the edit and delete icons refer to
     * positions in profile.getGuardians().
     */
    private void setGuardianDetail(List<Guardian> guardian)
    {

        contGuardian.removeAllViews();
        for (int i = 0; i < guardian.size(); i++)
        {
            Guardian temp = guardian.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_guardian, contGuardian, false);

            TextView tvGuardianName = view.findViewById(R.id.tv_guardian_name);
            tvGuardianName.setText(temp.getName());

            TextView tvGuardianHomePhone = view.findViewById(R.id.tv_guardian_home_phone);
            tvGuardianHomePhone.setText(temp.getHomePhone());

            TextView tvGuardianPersonalPhone = view.findViewById(R.id.tv_guardian_personal_phone);
            tvGuardianPersonalPhone.setText("Personal Number: " +temp.getPersonalPhone());

            TextView tvGuardianEmail = view.findViewById(R.id.tv_guardian_email);
            tvGuardianEmail.setText("Email: " +temp.getEmail());

            TextView tvGuardianRelation = view.findViewById(R.id.tv_guardian_relation);
            tvGuardianRelation.setText(temp.getRelation());

            TextView tvGuardianPrimaryAddress = view.findViewById(R.id.tv_guardian_primary_address);
            tvGuardianPrimaryAddress.setText(temp.getPrimaryAddress());

            View guardianEdit = view.findViewById(R.id.iv_edit_guardian);
            View guardianDelete = view.findViewById(R.id.iv_delete_guardian);

            if(isEditAllowed) {
                guardianEdit.setTag(i);
                guardianEdit.setOnClickListener(this);
                guardianDelete.setTag(i);
                guardianDelete.setOnClickListener(this);
            }
            else{
                guardianEdit.setVisibility(View.GONE);
                guardianDelete.setVisibility(View.GONE);
            }

            contGuardian.addView(view);
        }
        // For an empty list the placeholder depends on age. At age 17 "no guardian" is shown; at
        // 18 or older it is hidden, matching adjustView, which hides the whole guardian section
        // for adults.
        if(guardian.size() == 0) {
            if(profile.getPersonalInfo().getAge() >= 18)
                tvNoGuardian.setVisibility(View.GONE);
            else
                tvNoGuardian.setVisibility(View.VISIBLE);
        }
        else
            tvNoGuardian.setVisibility(View.GONE);

    }

    /**
     * Picks an icon by a case-insensitive match on the display title, so "facebook" and "FACEBOOK"
     * both get the Facebook icon and any unmatched title gets the generic icon.
     */
    private void setSocialLinkIcons(List<SocialLink> socialLinks)
    {
        conSocialLinks.removeAllViews();
        for (int i = 0; i < socialLinks.size(); i++)
        {
            // SocialLink entries are handled through the OverviewItem type, which supplies the
            // display title and detail used here.
            OverviewItem overviewItem = socialLinks.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_social_links, conSocialLinks, false);

            ImageView ivSocialLink = view.findViewById(R.id.iv_social_link);
            if (overviewItem.getDisplayTitle().equalsIgnoreCase("Facebook")) {
                ivSocialLink.setImageResource(R.drawable.ic_social_facebook);
            }
            else if(overviewItem.getDisplayTitle().equalsIgnoreCase("Instagram"))
            {
                ivSocialLink.setImageResource(R.drawable.ic_social_instagram);
            }
            else if(overviewItem.getDisplayTitle().equalsIgnoreCase("Twitter"))
            {
                ivSocialLink.setImageResource(R.drawable.ic_social_twitter);
            }
            else
            {
                ivSocialLink.setImageResource(R.drawable.ic_social_wifi);
            }
            // The tag is a String here, unlike the Integer index tags on other rows, and onClick
            // casts it accordingly. The listener is set regardless of the edit flags, so links can
            // always be opened.
            ivSocialLink.setTag(overviewItem.getDisplayDetail());
            ivSocialLink.setOnClickListener(this);
            conSocialLinks.addView(view);
        }

        if(socialLinks.size() == 0)
            tvNoSocialLinks.setVisibility(View.VISIBLE);
        else
            tvNoSocialLinks.setVisibility(View.GONE);
    }

    /**
     * Family member rows are display-only: no tags, listeners or per-row edit icons. The status
     * reads "Approved" when isApproved is true, otherwise "Pending".
     */
    private void setFamilyMembers(List<FamilyMember> familyMembers)
    {
        contFamilyMembers.removeAllViews();
        for (int i = 0; i < familyMembers.size(); i++)
        {
            FamilyMember familyMember = familyMembers.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_family_member, contFamilyMembers, false);

            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(familyMember.getTitle() + " " + familyMember.getFullName());
            TextView tvRelationship = view.findViewById(R.id.tv_relationship);
            tvRelationship.setText("Relation : " + familyMember.getRelationShip());
            TextView tvEmail = view.findViewById(R.id.tv_email);
            tvEmail.setText("Email: " + familyMember.getEmail());
            TextView tvStatus = view.findViewById(R.id.tv_status);
            tvStatus.setText("Status: " + ((familyMember.isApproved()) ? "Approved" : "Pending"));

            contFamilyMembers.addView(view);
        }
        if(familyMembers.size() == 0)
            tvNoFamilyMembers.setVisibility(View.VISIBLE);
        else
            tvNoFamilyMembers.setVisibility(View.GONE);
    }

    /**
     * Disabled controls are made INVISIBLE rather than GONE, so they keep their space, and they
     * get a null listener, which leaves them unclickable.
     */
    private void adjustView()
    {
        int vis1 = isEditAllowed ? View.VISIBLE : View.INVISIBLE;
        View.OnClickListener listener = isEditAllowed ? this : null;

        int vis2 = isEditFamilyMembersAllowed ? View.VISIBLE : View.INVISIBLE;
        View.OnClickListener listener2 = isEditFamilyMembersAllowed ? this : null;

        ivEditPersonalInfo.setVisibility(vis1);

        // The add-emergency-contact icon shows only while the list is empty and editing is
        // allowed. With one or more contacts it is INVISIBLE whatever the flag.
        if(profile != null && profile.getEmergencyContacts().size() > 0) {
            ivAddEmergencyContact.setVisibility(View.INVISIBLE);
        }
        else
            ivAddEmergencyContact.setVisibility(vis1);

        ivAddGuardian.setVisibility(vis1);
        ivAddSocialLink.setVisibility(vis1);
        ivAddFamilyMember.setVisibility(vis2);

        ivEditPersonalInfo.setOnClickListener(listener);
        ivAddEmergencyContact.setOnClickListener(listener);
        ivAddGuardian.setOnClickListener(listener);
        ivAddSocialLink.setOnClickListener(listener);
        ivAddFamilyMember.setOnClickListener(listener2);

        // Runs last so it overrides the visibility chosen above. For adults (age 18 or more) the
        // add icon, heading, container and placeholder for guardians are all removed.
        if(profile != null && profile.getPersonalInfo().getAge() >= 18) {
            ivAddGuardian.setVisibility(View.GONE);
            tvGuardian.setVisibility(View.GONE);
            contGuardian.setVisibility(View.GONE);
            tvNoGuardian.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Row icons share ids across rows, so the index in the tag identifies which entry was
        // tapped. Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.iv_add_social_link:
                openAddSocialLink();
                break;
            case R.id.iv_social_link:
                IntentUtils.openUrl(context, (String) view.getTag());
                break;
            case R.id.iv_edit_personal_info:
                openEditInfo();
                break;
            case R.id.iv_add_emergency_contact:
                openAddEmergencyContact();
                break;
            case R.id.iv_edit_emergency_contact:
                openEditEmergencyContact((Integer) view.getTag());
                break;
            case R.id.iv_delete_emergency_contact:
                deleteEmergencyContact((Integer)view.getTag());
                break;
            case R.id.iv_add_guardian:
                openAddGuardian();
                break;
            case R.id.iv_add_family_member:
                openAddFamilyMember();
                break;
            case R.id.iv_edit_guardian:
                openEditGuardian((Integer) view.getTag());
                break;
            case R.id.iv_delete_guardian:
                deleteGuardian((Integer)view.getTag());
                break;

        }
    }

    /**
     * Only the fragment ordinal travels in the intent, so the profile is handed over through
     * SharedData. The ordinal depends on the declaration order of Constants.Fragment.
     */
    public void openEditInfo()
    {
        SharedData.getInstance().setSelectedPatientProfile(profile);
        Intent intent = new Intent(getContext(), SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.EditPatientPersonalInfo.ordinal());
        ((BaseActivity)context).startActivity(intent, true);
    }

    /**
     * The "Yes" button runs the caller's listener. The "No" button only dismisses the dialog.
     */
    private void showDeleteAlert(DialogInterface.OnClickListener acceptClickListener){
        new AlertDialog.Builder(context)
                .setTitle("Confirm")
                .setMessage("Are you sure you want to delete this record?")
                .setPositiveButton("Yes", acceptClickListener)
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * A null selected guardian is what separates this from openEditGuardian. Both open the same
     * AddEditGuardian screen.
     */
    public void openAddGuardian()
    {
        SharedData.getInstance().setSelectedGuardian(null);
        Intent intent = new Intent(getContext(), SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditGuardian.ordinal());
        ((BaseActivity)context).startActivity(intent, true);
    }
    private void openEditGuardian(int index)
    {
        // The index comes from the row tag set in setGuardianDetail and is used without a bounds
        // check.
        SharedData.getInstance().setSelectedGuardian(profile.getGuardians().get(index));
        Intent intent = new Intent(getContext(), SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditGuardian.ordinal());
        ((BaseActivity)context).startActivity(intent, true);
    }
    /**
     * Out-of-range positions return silently. The guardian is fetched before the dialog and
     * captured, then passed to the private overload, which Java selects by the Guardian parameter
     * type.
     */
    public void deleteGuardian(int position)
    {
        if(position < 0 || position >= profile.getGuardians().size())
            return;

        Guardian guardian = profile.getGuardians().get(position);
        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteGuardian(guardian);
            }
        });

    }

    /**
     * Clearing the selection before opening AddEditEmergencyContact distinguishes adding from
     * openEditEmergencyContact.
     */
    public void openAddEmergencyContact()
    {
        SharedData.getInstance().setSelectedEmergencyContact(null);
        Intent intent = new Intent(getContext(), SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditEmergencyContact.ordinal());
        ((BaseActivity)context).startActivity(intent, true);
    }
    public void openEditEmergencyContact(int index)
    {
        // Relies on the index tag from setEmergencyContacts still matching the current list
        // position.
        SharedData.getInstance().setSelectedEmergencyContact(profile.getEmergencyContacts().get(index));
        Intent intent = new Intent(getContext(), SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditEmergencyContact.ordinal());
        ((BaseActivity)context).startActivity(intent, true);
    }
    /**
     * Same pattern as deleteGuardian(int): bounds check, capture the entry, confirm, then call the
     * private overload taking an EmergencyContact.
     */
    public void deleteEmergencyContact(int position)
    {
        if(position < 0 || position >= profile.getEmergencyContacts().size())
            return;

        EmergencyContact emergencyContact = profile.getEmergencyContacts().get(position);
        showDeleteAlert(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteEmergencyContact(emergencyContact);
            }
        });
    }

    public void openAddFamilyMember()
    {
        // Resets SharedData's selected emergency contact, then opens AddEditFamilyMember. No
        // family member object is handed over.
        SharedData.getInstance().setSelectedEmergencyContact(null);
        Intent intent = new Intent(getContext(), SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditFamilyMember.ordinal());
        ((BaseActivity)context).startActivity(intent, true);
    }

    private void openAddSocialLink()
    {
        // Hands both the current list of links and the profile to the AddEditSocialLink screen
        // through SharedData.
        SharedData.getInstance().setSelectedSocialLink(profile.getSocialLinks());
        SharedData.getInstance().setSelectedPatientProfile(profile);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        intent.putExtra("FragmentId", Constants.Fragment.AddEditSocialLink.ordinal());
        ((BaseActivity)context).startActivity(intent, true);
    }
    /**
     * Follows the same bounds-check, capture and confirm sequence as the other position-based
     * deletes before calling deleteSocialLink(SocialLink).
     */
    public void deleteSocialLink(int position)
    {
        if(position < 0 || position >= profile.getSocialLinks().size())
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




    private void deleteEmergencyContact(final EmergencyContact emergencyContact)
    {

        // Requires the hosting context to be an Activity because of the cast. The progress
        // indicator is dismissed in both callbacks.
        AlertUtils.showProgress((Activity) context);
        WebServicesHandler.instance.deleteEmergencyContact(emergencyContact, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse responseBody) throws Exception
            {
                AlertUtils.dismissProgress();
                // A response with status false shows the server's message and leaves the local
                // list untouched.
                if(!responseBody.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, responseBody.message());
                    return;
                }

                AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Emergency Contact deleted successfully");

                // Mutates the profile's own list, so other holders of the same profile object see
                // the removal. remove(Object) matches by equals, which finds the captured entry.
                // Only this section is redrawn.
                List<EmergencyContact> temp = profile.getEmergencyContacts();
                temp.remove(emergencyContact);

                setEmergencyContacts(temp);
            }

            @Override
            public void onFailure(boolean isTimeout, RetrofitJSONResponse responseBody, Exception t) {
                // Timeouts and other failures all show the same generic error, and the list is not
                // changed.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    private void deleteGuardian(final Guardian guardian)
    {

        // Same flow as the emergency contact delete: show progress, call the service, and update
        // the local list only on a true status.
        AlertUtils.showProgress((Activity) context);
        WebServicesHandler.instance.deleteGuardian(guardian, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse responseBody) throws Exception
            {
                AlertUtils.dismissProgress();
                if(!responseBody.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, responseBody.message());
                    return;
                }

                AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Guardian deleted successfully");

                // Removes the captured guardian from the profile's list and redraws the guardians.
                // setGuardianDetail then reapplies the age-based placeholder rule if the list is
                // now empty.
                List<Guardian> temp = profile.getGuardians();
                temp.remove(guardian);

                setGuardianDetail(temp);
            }

            @Override
            public void onFailure(boolean isTimeout, RetrofitJSONResponse responseBody, Exception t) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    private void deleteSocialLink(final SocialLink socialLink)
    {

        // Uses getActivity() for the progress indicator instead of casting context as the other
        // delete methods do.
        AlertUtils.showProgress(getActivity());
        // The Patient user type is passed along with the link to the shared delete endpoint.
        WebServicesHandler.instance.deleteSocialLink(socialLink, Constants.UserType.Patient,new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse responseBody) throws Exception
            {
                AlertUtils.dismissProgress();
                if(!responseBody.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, responseBody.message());
                    return;
                }

                AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Social link details deleted successfully");
                // On success the link is removed from the profile's list and the icon row is
                // rebuilt, which shows the placeholder when none remain.
                List<SocialLink> temp = profile.getSocialLinks();
                temp.remove(socialLink);
                setSocialLinkIcons(temp);
            }

            @Override
            public void onFailure(boolean isTimeout, RetrofitJSONResponse responseBody, Exception t) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Fixed identifier returned to BaseFragment.
     */
    @Override
    public String getName() {
        return "PatientPersonalInfoFragment";
    }

    /**
     * Fixed display title for this screen.
     */
    @Override
    public String getTitle() {
        return "Personal Info";
    }

}
