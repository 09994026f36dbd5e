/*
 * Screen for creating a new doctor service or editing an existing one. The mode is fixed by
 * whether SharedData holds a selected service when the fragment is constructed. The layout is
 * bound through ButterKnife and, in edit mode, filled from that service. Tapping save runs an
 * empty-field check, builds a fresh Service from the inputs and sends it through
 * WebServicesHandler. On a successful reply the new service is appended to the selected doctor
 * profile's list, or the existing one is updated in place, and SharedData's refresh flag is set.
 */
package com.jalvitec.app.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import com.jalvitec.app.doctor.models.Service;

import org.json.JSONObject;

public class AddEditServiceFragment extends BaseFragment {

  /**
   * Read from SharedData at construction; null means add mode, which decides the title, whether
   * the form is prefilled, whether an id is sent and how the server's reply is applied.
   */
  private Service service;

  @BindView(R.id.et_title)
  EditText etTitle;
  @BindView(R.id.et_description)
  EditText etDescription;
  @BindView(R.id.et_price)
  EditText etPrice;

  public AddEditServiceFragment() {
    this.service = SharedData.getInstance().getSelectedService();
  }


  @Override
  public String getTitle() {
    if (this.service == null) {
      return "Add Service";
    }
    return "Edit Service";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_add_edit_service, container, false);
    // Binding has to happen here, before onViewCreated, because setData writes straight into the
    // bound EditText fields.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setData();
  }

  private void setData() {
    // In add mode the form is left blank.
    if (this.service == null) {
      return;
    }

    this.etTitle.setText(this.service.getTitle());
    this.etDescription.setText(this.service.getDetails());
    // The price is shown through String.valueOf, so a stored 12.5 appears as "12.5"; saving parses
    // the text back with Double.parseDouble.
    this.etPrice.setText(String.valueOf(this.service.getPrice()));
  }

  @Override
  public void onClick(View view) {

    switch (view.getId()) {
      case R.id.btn_save: {
        if (validateFields()) {
          addEditService();
        }
      }
    }
  }

  /**
   * Validate fields
   *
   * @return true if data is valid
   */
  private boolean validateFields() {

    String error = null;

    // Only emptiness is tested, so text of just spaces counts as filled; whether the price is
    // numeric is checked later, in addEditService.
    if (this.etTitle.getText().toString().isEmpty()
        || this.etDescription.getText().toString().isEmpty()
        || this.etPrice.getText().toString().isEmpty()) {
      error = "Kindly fill all fields to continue";
    }

    if (error != null) {
      AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, error);
      return false;
    } else {
      return true;
    }
  }

  /**
   * add edit service in response of web success response
   *
   * @param response: web success response
   * @param updatedService: added/edited service object
   */
  private void adjustServices(RetrofitJSONResponse response, Service updatedService) {
    // Add mode: the reply carries the created record under "DoctorService", which is parsed and
    // appended to the selected doctor profile's service list; if that key is absent nothing is
    // appended, yet the refresh flag below is still set.
    if (this.service == null) {
      JSONObject jsonService = response.optJSONObject("DoctorService");
      if (jsonService != null) {
        Service s = new Service(jsonService);
        SharedData.getInstance().getSelectedDoctorProfile().getServices().add(s);
      }

    } else {
      // Edit mode: the values are copied onto the object taken from SharedData instead of
      // replacing it, so every holder of that reference sees the new values.
      this.service.setTitle(updatedService.getTitle());
      this.service.setDetails(updatedService.getDetails());
      this.service.setPrice(updatedService.getPrice());
    }

    SharedData.getInstance().setRefreshRequired(true);
  }

  /**
   * trigger web api to add/edit service
   */
  private void addEditService() {

    // Each exit path below (bad price, server success, server failure) dismisses this progress
    // indicator before it shows its alert.
    AlertUtils.showProgress(getActivity());

    final Service updatedService = new Service();
    if (this.service != null) {
      // Only an edit carries the existing id; in add mode the id stays unset on the new object.
      updatedService.setId(this.service.getId());
    }
    updatedService.setTitle(this.etTitle.getText().toString());
    updatedService.setDetails(this.etDescription.getText().toString());
    // A non-numeric entry such as "12a" stops the save and shows an alert.
    double price = 0;
    try {
      price = Double.parseDouble(this.etPrice.getText().toString());
    } catch (Exception ex) {
      // the input is not a number, so nothing is sent
      AlertUtils.dismissProgress();
      AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Kindly enter a valid price");
      return;
    }
    updatedService.setPrice(price);
    String userId = CacheManager.getInstance().getCurrentUser().getUserId();

    // The local data changes only when the reply's status is true; a false status shows the
    // server's own message and leaves the selected service untouched.
    WebServicesHandler.instance.addEditService(userId, updatedService, new CustomCallback<RetrofitJSONResponse>() {

      @Override
      public void onSuccess(RetrofitJSONResponse response) throws Exception {
        AlertUtils.dismissProgress();
        if (!response.status()) {

          AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());

        } else {
          adjustServices(response, updatedService);
          // The success alert comes after adjustServices, so the local data is already updated
          // when it appears.
          AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle,
              "Service details saved successfully");
        }
      }

      @Override
      public void onFailure(boolean isCancelled, RetrofitJSONResponse response, Exception error) {

        AlertUtils.dismissProgress();
        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
      }
    });

  }

  @Override
  public String getName() {
    return "AddEditServiceFragment";
  }

  @Override
  public boolean showHeader() {
    return true;
  }
}
