/*
 * Form for adding or editing one of a doctor's skill training entries. The mode is fixed by
 * whether SharedData holds a selected entry when the fragment is constructed. onCreateView binds
 * the views and wires cascading country, state and city spinners, where each selection listener
 * rebuilds the next spinner's list. onViewCreated then prefills the form in edit mode and restores
 * the saved location through delayed posts so that the listeners do not override it. Start and end
 * dates come from a date dialog whose tag tells onDateSet which label to fill. Saving checks that
 * every text field is filled, builds a new SkillTraining from the form and sends it to the server,
 * applying the reply to the shared doctor profile data on success.
 */
package com.jalvitec.app.doctor.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.CustomCitySpinnerAdapter;
import com.jalvitec.app.common.adapters.CustomCountrySpinnerAdapter;
import com.jalvitec.app.common.adapters.CustomStateSpinnerAdapter;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.City;
import com.jalvitec.app.common.models.Country;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.State;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.doctor.models.SkillTraining;
import com.jalvitec.app.doctor.models.WorkExperience;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AddEditSkillTrainingFragment extends BaseFragment implements
    DatePickerDialog.OnDateSetListener {

  private WorkExperience workExperience;

  /**
   * Read from SharedData at construction; null selects add mode, which sets the title, skips
   * prefill, sends no id and makes the reply's record be appended rather than copied over.
   */
  private SkillTraining skillTraining;

  @BindView(R.id.et_education_type)
  EditText etEducationType;
  @BindView(R.id.et_skill)
  EditText etSkill;
  @BindView(R.id.tv_start_date)
  TextView tvStartDate;
  @BindView(R.id.tv_end_date)
  TextView tvEndDate;
  @BindView(R.id.et_institute)
  EditText etInstitute;
  @BindView(R.id.et_supervisor)
  EditText etSupervisor;
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.et_address)
  EditText etAddress;
  @BindView(R.id.sp_city)
  Spinner spCity;
  @BindView(R.id.sp_state)
  Spinner spState;
  @BindView(R.id.sp_country)
  Spinner spCountry;
  @BindView(R.id.et_notes)
  EditText etNotes;


  /**
   * Adapters and lists for the three location spinners; each pair is replaced whenever the spinner
   * above it changes selection, and setSpinnerData replaces them again when restoring a saved
   * location.
   */
  private CustomCountrySpinnerAdapter customCountryAdapter;
  private List<Country> countries;
  private CustomCitySpinnerAdapter cityAdapter;
  private List<City> cities;
  private CustomStateSpinnerAdapter stateAdapter;
  private List<State> states;

  public AddEditSkillTrainingFragment() {
    this.skillTraining = SharedData.getInstance().getSelectedSkillTraining();
  }

  @Override
  public String getTitle() {
    if (this.skillTraining == null) {
      return "Add Skill Training";
    }
    return "Edit Skill Training";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_add_edit_skill_training, container, false);
    ButterKnife.bind(this, view);
    // initView runs before onViewCreated, so the spinner listeners are already in place when
    // setData selects a saved country.
    initView();
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setData();
  }

  private void setData() {
    if (this.skillTraining == null) {
      return;
    }

    this.etEducationType.setText(this.skillTraining.getEducationType());
    this.etSkill.setText(this.skillTraining.getSkill());
    // Dates are shown in their formatted form; the same text is later parsed by
    // GenericUtils.unFormatDate, both to seed the picker and to build the raw date sent on save.
    this.tvStartDate.setText(this.skillTraining.getStartDateFormatted());
    this.tvEndDate.setText(this.skillTraining.getEndDateFormatted());
    this.etInstitute.setText(this.skillTraining.getInstitute());
    this.etSupervisor.setText(this.skillTraining.getSupervisor());
    this.etPhone.setText(this.skillTraining.getPhone());
    this.etAddress.setText(this.skillTraining.getAddress());
    // The location is restored through setSpinnerData with all three ids together, because each
    // spinner's list depends on the one above it.
    setSpinnerData(this.skillTraining.getCountryId(), this.skillTraining.getStateId(),
        this.skillTraining.getCityId());
    this.etNotes.setText(this.skillTraining.getNotes());
  }

  @Override
  public void onClick(View view) {

    switch (view.getId()) {
      case R.id.btn_save: {
        if (validateFields()) {
          addEditSkillTraining();
        }
        break;
      }
      case R.id.tv_end_date: {
        // The tag given here is what onDateSet reads back to decide which label to fill.
        openDatePicker(this.tvEndDate.getText().toString(), "endDate");
        break;
      }
      case R.id.tv_start_date: {
        openDatePicker(this.tvStartDate.getText().toString(), "startDate");
        break;
      }
    }
  }

  /**
   * Opens date picker dialog
   *
   * @param dateString : current date set in associated textview
   * @param tag : tag string to identify the selected textview
   */
  private void openDatePicker(String dateString, String tag) {

    Date d;
    // An empty label means no date has been chosen yet, so the picker opens on today; otherwise it
    // opens on the date already shown.
    if (dateString.isEmpty()) {
      d = new Date();
    } else {
      d = GenericUtils.unFormatDate(dateString);
    }
    Calendar now = Calendar.getInstance();
    now.setTime(d);
    DatePickerDialog dpd =
        DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH));

    dpd.setVersion(DatePickerDialog.Version.VERSION_2);
    dpd.setAccentColor(getResources().getColor(R.color.light_blue));

    // The dialog is shown through the platform Activity's FragmentManager, so the cast needs the
    // inherited context to be an Activity.
    FragmentManager manager = ((Activity) context).getFragmentManager();
    dpd.show(manager, tag);
  }

  @Override
  public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
    // Starts from the current moment and overwrites only year, month and day; monthOfYear follows
    // Calendar's zero-based months, so March arrives as 2.
    Calendar now = Calendar.getInstance();
    now.set(Calendar.YEAR, year);
    now.set(Calendar.MONTH, monthOfYear);
    now.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    // Any tag other than "startDate" (compared ignoring case) fills the end date label.
    if (view.getTag().equalsIgnoreCase("startDate")) {
      this.tvStartDate.setText(GenericUtils.formatDate(now.getTime()));
    } else {
      this.tvEndDate.setText(GenericUtils.formatDate(now.getTime()));
    }
  }

  /**
   * Validate fields
   *
   * @return true if data is valid
   */
  private boolean validateFields() {

    String error = null;

    // All nine text inputs must be non-empty; the spinners are not part of this check, and text of
    // just spaces counts as filled.
    if (this.etEducationType.getText().toString().isEmpty()
        || this.etSkill.getText().toString().isEmpty()
        || this.tvStartDate.getText().toString().isEmpty()
        || this.tvEndDate.getText().toString().isEmpty()
        || this.etInstitute.getText().toString().isEmpty()
        || this.etSupervisor.getText().toString().isEmpty()
        || this.etPhone.getText().toString().isEmpty()
        || this.etAddress.getText().toString().isEmpty()
        || this.etNotes.getText().toString().isEmpty()) {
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
   * add edit skill training in response of web success response
   *
   * @param response: web success response
   * @param updatedSkillTraining: added/edited SkillTraining object
   */
  private void adjustSkillTrainings(RetrofitJSONResponse response,
      SkillTraining updatedSkillTraining) {

    // Add mode: the created record arrives under "DoctorSkill" and is parsed and appended to the
    // selected doctor profile's skill training list; if the key is absent nothing is appended, but
    // the refresh flag is still set.
    if (this.skillTraining == null) {
      JSONObject jsonService = response.optJSONObject("DoctorSkill");
      if (jsonService != null) {
        SkillTraining st = new SkillTraining(jsonService);
        SharedData.getInstance().getSelectedDoctorProfile().getSkillTrainings().add(st);
      }
    } else {
      // Edit mode: every field, including both raw and formatted dates and the location ids and
      // names, is copied onto the object from SharedData in place, so other holders of that
      // reference see the update.
      this.skillTraining.setEducationType(updatedSkillTraining.getEducationType());
      this.skillTraining.setSkill(updatedSkillTraining.getSkill());
      this.skillTraining.setStartDate(updatedSkillTraining.getStartDate());
      this.skillTraining.setStartDateFormatted(updatedSkillTraining.getStartDateFormatted());
      this.skillTraining.setEndDate(updatedSkillTraining.getEndDate());
      this.skillTraining.setEndDateFormatted(updatedSkillTraining.getEndDateFormatted());
      this.skillTraining.setInstitute(updatedSkillTraining.getInstitute());
      this.skillTraining.setSupervisor(updatedSkillTraining.getSupervisor());
      this.skillTraining.setPhone(updatedSkillTraining.getPhone());
      this.skillTraining.setAddress(updatedSkillTraining.getAddress());
      this.skillTraining.setCityId(updatedSkillTraining.getCityId());
      this.skillTraining.setCityName(updatedSkillTraining.getCityName());
      this.skillTraining.setStateId(updatedSkillTraining.getStateId());
      this.skillTraining.setStateName(updatedSkillTraining.getStateName());
      this.skillTraining.setCountryId(updatedSkillTraining.getCountryId());
      this.skillTraining.setCountryName(updatedSkillTraining.getCountryName());
      this.skillTraining.setNotes(updatedSkillTraining.getNotes());
    }

    SharedData.getInstance().setRefreshRequired(true);
  }

  /**
   * Restores a saved location in three steps: it selects the country at once, then about 100 ms
   * later rebuilds the state list for countryId and selects stateId, then after another 100 ms
   * rebuilds the city list for stateId and selects cityId. Selecting a country fires the country
   * listener, which installs a fresh state adapter; the delayed steps replace those adapters again
   * with lists built from the saved ids.
   */
  public void setSpinnerData(final String countryId, final String stateId, final String cityId) {
    this.countries = SharedData.getInstance().getCountriesList();
    this.customCountryAdapter =
        new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, this.countries);
    this.spCountry.setAdapter(this.customCountryAdapter);
    int selectedCountryIndex =
        SharedData.getInstance().getCountryIndexInList(this.countries, countryId);
    // The index comes from SharedData's lookup by id, and this selection is what fires the country
    // listener set up in initView.
    this.spCountry.setSelection(selectedCountryIndex);

    // states and cities are filled with a delay, after the selection listeners have fired
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        AddEditSkillTrainingFragment.this.states = SharedData.getInstance().
            getStatesListAgainstCountryByCountryId(countryId);
        AddEditSkillTrainingFragment.this.stateAdapter =
            new CustomStateSpinnerAdapter(getContext(), R.layout.custom_spinner_item, AddEditSkillTrainingFragment.this.states);
        AddEditSkillTrainingFragment.this.spState.setAdapter(AddEditSkillTrainingFragment.this.stateAdapter);
        int selectedStateIndex =
            SharedData.getInstance().getStateIndexInList(states, stateId);
        // This selection fires the state listener, which builds a city list from the selected
        // state; the nested post then replaces that list with one built from stateId.
        AddEditSkillTrainingFragment.this.spState.setSelection(selectedStateIndex);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            AddEditSkillTrainingFragment.this.cities = SharedData.getInstance().getCitiesListByStateId(stateId);
            AddEditSkillTrainingFragment.this.cityAdapter =
                new CustomCitySpinnerAdapter(AddEditSkillTrainingFragment.this.getContext(), R.layout.custom_spinner_item, AddEditSkillTrainingFragment.this.cities);
            AddEditSkillTrainingFragment.this.spCity.setAdapter(AddEditSkillTrainingFragment.this.cityAdapter);
            int selectedCityIndex =
                SharedData.getInstance().getCityIndexInList(cities, cityId);
            AddEditSkillTrainingFragment.this.spCity.setSelection(selectedCityIndex);
          }
        }, 100);
      }
    }, 100);
  }

  /**
   * Installs the country adapter and the two listeners that make the spinners cascade: a country
   * selection rebuilds the state list, and a state selection rebuilds the city list, each looked
   * up in SharedData by the selected item's id.
   */
  private void initView() {
    this.countries = SharedData.getInstance().getCountriesList();
    this.customCountryAdapter =
        new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, countries);
    this.spCountry.setAdapter(this.customCountryAdapter);
    this.spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position,
          long id) {
        Country c = (Country) parentView.getSelectedItem();
        states = SharedData.getInstance()
            .getStatesListAgainstCountryByCountryId(Integer.toString(c.countryId));
        stateAdapter =
            new CustomStateSpinnerAdapter(getContext(), R.layout.custom_spinner_item, states);
        // The city spinner is not touched here; it follows through the state listener once the
        // state spinner reports a selection.
        spState.setAdapter(stateAdapter);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parentView) {

      }
    });
    this.spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        State s = (State) parent.getItemAtPosition(position);
        cities = SharedData.getInstance().getCitiesListByStateId(s.getStateId());
        cityAdapter = new CustomCitySpinnerAdapter(getContext(), R.layout.custom_spinner_item,
            cities);
        spCity.setAdapter(cityAdapter);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  /**
   * trigger web api to add/edit skill training
   */
  private void addEditSkillTraining() {

    AlertUtils.showProgress(getActivity());

    // A new object is built rather than editing the selected one, so the local entry changes only
    // after the server accepts the save.
    final SkillTraining updatedSkillTraining = new SkillTraining();
    if (this.skillTraining != null) {
      updatedSkillTraining.setId(this.skillTraining.getId());
    }
    updatedSkillTraining.setEducationType(this.etEducationType.getText().toString());
    updatedSkillTraining.setSkill(this.etSkill.getText().toString());
    // Each date is stored twice: the displayed text as the formatted value, and the same text
    // parsed by unFormatDate and rendered by getTimeDateString as the raw value.
    updatedSkillTraining.setStartDateFormatted(this.tvStartDate.getText().toString());
    updatedSkillTraining
        .setStartDate(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(this.tvStartDate.getText().toString())));
    updatedSkillTraining.setEndDateFormatted(this.tvEndDate.getText().toString());
    updatedSkillTraining
        .setEndDate(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(this.tvEndDate.getText().toString())));
    updatedSkillTraining.setInstitute(this.etInstitute.getText().toString());
    updatedSkillTraining.setSupervisor(this.etSupervisor.getText().toString());
    updatedSkillTraining.setPhone(etPhone.getText().toString());
    updatedSkillTraining.setAddress(etAddress.getText().toString());
    // For each of state, country and city, a missing selection or an id of "0" is sent as id "0"
    // with an empty name; otherwise the selected item's id and name are sent.
    if (this.spState.getSelectedItem() != null &&
        !((State) this.spState.getSelectedItem()).getStateId().equals("0")) {
      updatedSkillTraining.setStateId(((State) this.spState.getSelectedItem()).getStateId());
      updatedSkillTraining.setStateName(((State) this.spState.getSelectedItem()).getStateName());
    } else {
      updatedSkillTraining.setStateId("0");
      updatedSkillTraining.setStateName("");
    }
    if (this.spCountry.getSelectedItem() != null &&
        !Integer.toString(((Country) this.spCountry.getSelectedItem()).countryId).equals("0")) {
      updatedSkillTraining
          .setCountryId(Integer.toString(((Country) this.spCountry.getSelectedItem()).countryId));
      updatedSkillTraining
          .setCountryName(((Country) this.spCountry.getSelectedItem()).getCountryName());
    } else {
      updatedSkillTraining.setCountryId("0");
      updatedSkillTraining.setCountryName("");
    }
    if (this.spCity.getSelectedItem() != null &&
        !((City) this.spCity.getSelectedItem()).getCityId().equals("0")) {
      updatedSkillTraining.setCityId(((City) this.spCity.getSelectedItem()).getCityId());
      updatedSkillTraining.setCityName(((City) this.spCity.getSelectedItem()).getCityName());
    } else {
      updatedSkillTraining.setCityId("0");
      updatedSkillTraining.setCityName("");
    }
    updatedSkillTraining.setNotes(etNotes.getText().toString());
    String userId = CacheManager.getInstance().getCurrentUser().getUserId();

    // Only a true status applies the reply through adjustSkillTrainings and shows the success
    // alert; a false status shows the server's message and changes nothing locally. Both branches
    // and onFailure dismiss the progress indicator shown at the start.
    WebServicesHandler.instance
        .addEditSkillTraining(userId, updatedSkillTraining,
            new CustomCallback<RetrofitJSONResponse>() {

              @Override
              public void onSuccess(RetrofitJSONResponse response) throws Exception {

                AlertUtils.dismissProgress();

                if (!response.status()) {

                  AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());

                } else {

                  adjustSkillTrainings(response, updatedSkillTraining);
                  AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle,
                      "Skill training saved successfully");
                }
              }

              @Override
              public void onFailure(boolean isCancelled, RetrofitJSONResponse response,
                  Exception error) {

                AlertUtils.dismissProgress();
                // Cancellations and other failures show the same generic message; isCancelled and
                // error are not inspected.
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
              }
            });

  }

  @Override
  public String getName() {
    return "AddEditSkillTrainingFragment";
  }

  @Override
  public boolean showHeader() {
    return true;
  }
}
