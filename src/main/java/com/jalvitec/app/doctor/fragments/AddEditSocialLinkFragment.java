/*
 * Lets the user list, add, edit and delete the current user's social links. onCreateView takes the
 * link list from SharedData, and setSocialLinks draws one row per link, tagging its edit and
 * delete icons with the row's position. Tapping edit loads that link into the type spinner and URL
 * field and sets socialLink, which switches the title and the save path to edit mode. Save
 * validates the fields and sends the link to WebServicesHandler. Delete asks for confirmation
 * first, then calls the service and removes the link from the patient or doctor profile list that
 * matches the user's type.
 */
package com.jalvitec.app.doctor.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.doctor.models.OverviewItem;
import com.jalvitec.app.doctor.models.SocialLink;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class AddEditSocialLinkFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.sp_type)
    Spinner spType;
    @BindView(R.id.cont_social_links)
    LinearLayout conSocialLinks;
    @BindView(R.id.tv_no_data)
    TextView tvNoSocialLinks;
    /**
     * The link being edited, taken from socialLinks by editSocialLink; null means add mode, which
     * getTitle, addEditSocialLink and adjustSocialLinks all check.
     */
    private SocialLink socialLink;
    /**
     * Rows are drawn from this list, and the position tags on their icons index into it.
     */
    private List<SocialLink> socialLinks;

    @Override
    public String getTitle() {
        // The title is worked out on each call, so it reflects whether editSocialLink has set
        // socialLink yet.
        if (socialLink == null)
            return "Add Social Link";
        else
            return "Edit Social Link";
    }

    @Override
    public String getName() {
        return "AddEditSocialLinkFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_social_link, container, false);
        ButterKnife.bind(this, view);
        // The list is read here, before onViewCreated runs setData, so the first render can see
        // it.
        socialLinks = SharedData.getInstance().getSelectedSocialLink();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    private void setData() {
        // With a null list no rows are drawn and the no-data view keeps its visibility from the
        // layout.
        if (socialLinks == null)
            return;

        setSocialLinks(socialLinks);
    }

    private void setSocialLinks(List<SocialLink> socialLinks) {
        // Old rows are cleared first, so redrawing after a delete does not add the rows again.
        conSocialLinks.removeAllViews();
        for (int i = 0; i < socialLinks.size(); i++){
            // SocialLink is used as an OverviewItem, so each link fills the shared overview row
            // layout with its display title, detail and duration.
            OverviewItem overviewItem = socialLinks.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_doctor_overview, conSocialLinks, false);
            ((TextView)view.findViewById(R.id.tv_title)).setText(overviewItem.getDisplayTitle());
            ((TextView)view.findViewById(R.id.tv_details)).setText(overviewItem.getDisplayDetail());
            ((TextView)view.findViewById(R.id.tv_duration)).setText(overviewItem.getDisplayDuration());
            View ivEdit = view.findViewById(R.id.iv_edit_item);
            View ivDelete = view.findViewById(R.id.iv_delete_item);
            // The tag stores the row index that onClick casts back to int; it is only valid for
            // the list as it stood when this render ran.
            ivEdit.setTag(i);
            ivEdit.setOnClickListener(this);
            ivDelete.setTag(i);
            ivDelete.setOnClickListener(this);
            conSocialLinks.addView(view);
        }
        // An empty list shows the no-data text; any other size hides it.
        if (socialLinks.size() == 0) {
            tvNoSocialLinks.setVisibility(View.VISIBLE);
        } else {
            tvNoSocialLinks.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View view) {
        // Views are told apart by id; save only proceeds when validateFields passes, and the icons
        // pass their stored row index on.
        switch (view.getId()) {
            case R.id.btn_save:
                if (validateFields())
                    addEditSocialLink();
                break;
            case R.id.iv_edit_item:
                editSocialLink((int)view.getTag());
                break;
            case R.id.iv_delete_item:
                deleteSocialLink((int)view.getTag());
                break;
        }
    }

    private void editSocialLink(int position) {
        // The bounds check ignores a stale tag that is outside the current list.
        if (position >= 0 && position < socialLinks.size()){
            socialLink = socialLinks.get(position);
            // The link's type is looked up in the social_media string array; for example, a type
            // that is not in the array gives -1 and a match at index 0 gives 0, and in both cases
            // the spinner keeps its current selection.
            int selection = Arrays.asList(context.getResources().getStringArray(R.array.social_media)).indexOf(socialLink.getType());
            if (selection > 0) {
                spType.setSelection(selection);
            }
            etUrl.setText(socialLink.getUrl());
        }
    }

    /**
     * Yes runs the caller's listener; No only dismisses the dialog.
     */
    private void showDeleteAlert(DialogInterface.OnClickListener onYesClickListener) {
        new AlertDialog.Builder(context)
                .setTitle("Confirm")
                .setMessage("Are you sure you want to delete this record?")
                .setPositiveButton("Yes", onYesClickListener)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void deleteSocialLink(int position) {
        if (position >= 0 && position < socialLinks.size()){
            // The entry is held locally, so the screen's add or edit mode is left as it was
            // whether the delete is cancelled or completed.
            final SocialLink toDelete = socialLinks.get(position);
            showDeleteAlert(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    deleteSocialLink(toDelete);
                }
            });
        }
    }

    /**
     * Shows progress and sends the delete. A response whose status is false shows the server's
     * message. On success the link is removed from the profile list that matches the user type,
     * the rows are redrawn from socialLinks and the refresh flag is set. A transport failure shows
     * the generic error.
     */
    private void deleteSocialLink(SocialLink socialLink) {
        AlertUtils.showProgress(getActivity());
        // The delete call and the local list updated below are both picked by the current user's
        // type.
        WebServicesHandler.instance.deleteSocialLink(socialLink, CacheManager.getInstance().getCurrentUser().getUserType(), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse object) throws Exception {
                AlertUtils.dismissProgress();
                // Progress is dismissed before the status check, so it is closed on both outcomes.
                if (!object.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, object.message());
                    return;
                }
                AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Social link details deleted successfully");
                if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Patient)
                    SharedData.getInstance().getSelectedPatientProfile().getSocialLinks().remove(socialLink);
                else
                    SharedData.getInstance().getSelectedDoctorProfile().getSocialLinks().remove(socialLink);
                // The rows are redrawn from the socialLinks field, not from the profile list that
                // was just changed.
                setSocialLinks(socialLinks);
                SharedData.getInstance().setRefreshRequired(true);
            }

            @Override
            public void onFailure(boolean failure, RetrofitJSONResponse object, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * The checks run in order and the later one overwrites the message; for example, an empty URL
     * with the spinner at position 0 reports only the link type message.
     */
    private boolean validateFields() {

        String message = null;

        if (etUrl.getText().toString().isEmpty())
            message = "Kindly fill all fields to continue";

        if (spType.getSelectedItemPosition() == 0)
            message = "Kindly select link type to continue";

        if (message != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, message);
            return false;
        }
        return true;
    }

    /**
     * In add mode (socialLink null), a new link is parsed from the response object whose key
     * matches the user type and is appended to that profile's list; if the key is absent, nothing
     * is added. In edit mode the type and URL are copied onto the existing object in place, so any
     * list holding it sees the change. The refresh flag is set in both modes.
     */
    private void adjustSocialLinks(RetrofitJSONResponse jsonResponse, SocialLink updatedSocialLink) {
        if (socialLink == null) {
            JSONObject jsonObject;
            if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Patient)
                jsonObject = jsonResponse.optJSONObject("PatientSocialLink");
            else
                jsonObject = jsonResponse.optJSONObject("DoctorSocialLink");

            if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor) {
                if (jsonObject != null) {
                    SocialLink socialLink = new SocialLink(jsonObject);
                    SharedData.getInstance().getSelectedDoctorProfile().getSocialLinks().add(socialLink);
                }
            } else {
                if (jsonObject != null) {
                    SocialLink socialLink = new SocialLink(jsonObject);
                    SharedData.getInstance().getSelectedPatientProfile().getSocialLinks().add(socialLink);
                }
            }
        } else {
            socialLink.setType(updatedSocialLink.getType());
            socialLink.setUrl(updatedSocialLink.getUrl());
        }
        SharedData.getInstance().setRefreshRequired(true);
    }

    /**
     * Builds a new SocialLink from the form instead of changing the edited one, so the cached
     * entry is only changed after the server accepts the save.
     */
    private void addEditSocialLink() {
        AlertUtils.showProgress(getActivity());
        SocialLink updatedSocialLink = new SocialLink();
        // An id is copied only when editing a link that has one; otherwise the new object is sent
        // without one.
        if (socialLink != null && socialLink.getId() != null)
            updatedSocialLink.setId(socialLink.getId());
        // The type sent is the text of the selected spinner item.
        updatedSocialLink.setType(spType.getSelectedItem().toString());
        updatedSocialLink.setUrl(etUrl.getText().toString());
        // Despite its name, patientId holds the current user's id for any user type.
        String patientId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditSocialLink(patientId, updatedSocialLink, CacheManager.getInstance().getCurrentUser().getUserType(), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse object) throws Exception {
                AlertUtils.dismissProgress();
                if (!object.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, object.message());
                    return;
                }
                // The local lists are updated before the success alert is shown.
                adjustSocialLinks(object, updatedSocialLink);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Social link saved successfully");
            }

            @Override
            public void onFailure(boolean failure, RetrofitJSONResponse object, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }
}
