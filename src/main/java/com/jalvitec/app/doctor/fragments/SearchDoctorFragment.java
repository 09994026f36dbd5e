/*
 * Fetches doctors for the chosen speciality from the web service and shows them in two lists, the
 * main doctors and the specialists, narrowed by a search box. loadData calls findDoctors, and on
 * success it parses the lists and stores them in SharedData. It then calls toggleDoctorsList,
 * which runs filterDoctors. filterDoctors reads SharedData, matches it against the search text and
 * rebuilds both adapters. A spinner change sets specialityId and reloads. Taps save the chosen
 * doctor or appointment in SharedData and open SimpleFragmentActivity with a fragment id. The
 * fragment handles taps on the main list, and an inner listener handles the specialists list.
 */
package com.jalvitec.app.doctor.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.listeners.OnNestedListItemClickListener;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.widgets.CustomArrayAdapterFilter;
import com.jalvitec.app.doctor.adapters.DoctorListAdapter;
import com.jalvitec.app.doctor.listeners.OnDoctorItemClickListener;
import com.jalvitec.app.doctor.models.Appointment;
import com.jalvitec.app.doctor.models.Doctor;
import com.jalvitec.app.doctor.models.StaticData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SearchDoctorFragment extends BaseFragment implements OnDoctorItemClickListener, TextWatcher, OnNestedListItemClickListener
{
    private DoctorListAdapter adapterDoctors;
    private DoctorListAdapter specialistsAdapter;
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.rv_doctors) RecyclerView rvDoctors;
    @BindView(R.id.rv_specialist_doctors) RecyclerView rvSpecialists;
    @BindView(R.id.tv_no_records) TextView tvNoRecords;
    @BindView(R.id.tv_no_specialist_records) TextView tvNoSpecialists;
    @BindView(R.id.sp_speciality) Spinner spSpeciality;
    /**
     * Counts doctors whose slot request has finished, with success or failure;
     * LoadDoctorsAppointments compares it with the list size, and reloads reset it to 0.
     */
    int numberOfDoctorsAppointmentsLoaded = 0;
    /**
     * After a load this holds the recommended doctors followed by the available ones.
     */
    private List<Doctor> recommendedDoctors = new ArrayList<>();
    private List<Doctor> activeDoctors = new ArrayList<>();
    /**
     * Null until the first successful load.
     */
    private List<Doctor> specialistDoctors;
    /**
     * Set by toggleDoctorsList; filterDoctors reads SharedData, not this field.
     */
    private List<Doctor> doctors = new ArrayList<>();
    private ArrayList<Doctor> filteredSpecialists;

    List<Doctor> filteredDoctors = new ArrayList<>();
    /**
     * False until the spinner's first selection event has been consumed.
     */
    boolean isFirstLoad=false;
    /**
     * Speciality id sent to findDoctors; "0" until the user picks from the spinner.
     */
    private String specialityId = "0";

    @Override
    public String getName() {
        return "SearchDoctorFragment";
    }

    @Override
    public String getTitle() {
        return "Search Results";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_doctor, container, false);
        ButterKnife.bind(this, view);
        initializeShimmer(view);
        initHelper();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initHelper()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvDoctors.setLayoutManager(linearLayoutManager);
        rvSpecialists.setLayoutManager(new LinearLayoutManager(context));
        
        // The fragment is passed as both the doctor click listener and the nested slot listener,
        // so its own handlers read positions from adapterDoctors.
        adapterDoctors = new DoctorListAdapter(tvNoRecords, false, this, this);
        rvDoctors.setAdapter(adapterDoctors);
        etSearch.addTextChangedListener(this);
        // Spinner items come from SharedData's speciality list; the selection handler later casts
        // the selected item back to StaticData.
        List<StaticData> speciality = SharedData.getInstance().getSpecialityList();

        CustomArrayAdapterFilter adapter = new CustomArrayAdapterFilter(context,R.layout.search_doctor_spinner_item, speciality);
        spSpeciality.setAdapter(adapter);


        spSpeciality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("Value",""+i);

                // The casts assume that the root view of the spinner item layout is a TextView.
                if (spSpeciality.getAdapter() != null){
                    ((TextView)spSpeciality.getSelectedView()).setTextColor(getResources().getColor(R.color.white));
                    ((TextView)spSpeciality.getSelectedView()).setSingleLine();

                    // The first selection event comes from the initial spinner setup
                    if (!isFirstLoad){
                        isFirstLoad = true;
                        return;
                    }
                    if (spSpeciality.getAdapter().getCount() != 0) {
                        // Resets the slot counter so a new load starts counting from zero.
                        numberOfDoctorsAppointmentsLoaded = 0;
                        // An id of "-1" becomes "", and an id such as "3" passes through
                        // unchanged.
                        specialityId = ((StaticData) spSpeciality.getSelectedItem()).getId().replace("-1", "");
                        loadData();

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no cached list a fetch starts; otherwise the SharedData lists are shown right away.
        if(SharedData.getInstance().getFilteredDoctors() == null)
            loadData();
        else
        {
            setDoctorsToAdapter(SharedData.getInstance().getFilteredDoctors());
            setSpecialistsAdapter(SharedData.getInstance().getSpecialistdoctors());
        }
        // A refresh flag forces a new fetch with the counter reset; without it the cached lists
        // are set on the adapters again.
        if(SharedData.getInstance().isRefreshRequired())
        {
            numberOfDoctorsAppointmentsLoaded = 0;
            loadData();
        }
        else
        {
            setDoctorsToAdapter(SharedData.getInstance().getFilteredDoctors());
            setSpecialistsAdapter(SharedData.getInstance().getSpecialistdoctors());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the filters view is handled here; other ids are ignored.
        if(v.getId() == R.id.tv_filters)
            openFilters();
    }

    private void openFilters() {
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.Filters, null);
    }

    private void toggleDoctorsList(boolean showRecommended) {
        if (showRecommended) {
           doctors = recommendedDoctors;
        } else {
           doctors = activeDoctors;
        }
        // Filtering runs from SharedData, so the chosen list only changes the doctors field.
        filterDoctors();
    }

    @Override
    public void onDoctorItemInfoClick(int idx) {
        // getItem can return null, and the tap is then ignored.
        Doctor selectedDoctor = adapterDoctors.getItem(idx);
        if(selectedDoctor == null)
            return;
        SharedData.getInstance().setSelectedDoctor(selectedDoctor);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        // DoctorProfile is passed as its ordinal under the FragmentId extra.
        intent.putExtra("FragmentId", Constants.Fragment.DoctorProfile.ordinal());
        ((BaseActivity)context).startActivity(intent, true);
    }

    @Override
    public void onDoctorItemMessageClick(int idx) {

    }

    @Override
    public void onDoctorItemCallClick(int idx) {

    }

    @Override
    public void onDoctorItemAppointmentClick(int idx) {

    }

    @Override
    public void onDoctorItemDocProfileClick(int idx) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit re-filters both lists from the full SharedData lists, not from the previous
        // result.
        filterDoctors();
    }

    private void filterDoctors() {
        // Nothing to filter until SharedData holds a doctor list.
        if(SharedData.getInstance().getFilteredDoctors() == null)
            return;
        // Matching is a case-insensitive substring test, so "card" matches a speciality
        // "Cardiology" or a name containing "Card".
        String searchString = etSearch.getText().toString().toLowerCase();
        // An empty search also falls through to the loop, where "" is contained in every string,
        // so every doctor is kept and the full lists are shown again.
        if(GenericUtils.isStringEmpty(searchString))
        {
            setDoctorsToAdapter(SharedData.getInstance().getFilteredDoctors());
            setSpecialistsAdapter(SharedData.getInstance().getSpecialistdoctors());
        }
        // New lists on each call, so earlier results never carry over.
        filteredDoctors = new ArrayList<>();
        filteredSpecialists = new ArrayList<>();
        // Matching needs a non-null full name and speciality on each doctor.
        for(Doctor doctor : SharedData.getInstance().getFilteredDoctors())
        {
            if(doctor.getFullName().toLowerCase().contains(searchString) ||
                    doctor.getSpeciality().toLowerCase().contains(searchString)) {
                filteredDoctors.add(doctor);
            }
        }
        // The main list is updated before the specialist check, so it still refreshes when there
        // is no specialist list.
        setDoctorsToAdapter(filteredDoctors);
        // Specialists are filtered only when SharedData holds a specialist list.
        if(SharedData.getInstance().getSpecialistdoctors() == null)
            return;
        for(Doctor doctor : SharedData.getInstance().getSpecialistdoctors())
        {
            if(doctor.getFullName().toLowerCase().contains(searchString) ||
                    doctor.getSpeciality().toLowerCase().contains(searchString)) {
                filteredSpecialists.add(doctor);
            }
        }
        setSpecialistsAdapter(filteredSpecialists);
    }

    private void setDoctorsToAdapter(List<Doctor> filteredDoctors) {
        // Each call builds a fresh adapter bound to tvNoRecords and swaps it in; the tap handlers
        // read whichever adapter is current.
        adapterDoctors = new DoctorListAdapter(tvNoRecords, false, this, this);
        rvDoctors.setAdapter(adapterDoctors);
        adapterDoctors.setDoctors(filteredDoctors);
        // Stopping the shimmer here ends loading whether the data came from the cache, a filter or
        // a fetch.
        stopShimmerAnimation();
    }

    private void setSpecialistsAdapter(List<Doctor> filteredDoctors) {
        specialistsAdapter = new DoctorListAdapter(tvNoSpecialists, false, specialistsClickListener, specialistsClickListener);
        rvSpecialists.setAdapter(specialistsAdapter);
        specialistsAdapter.setDoctors(filteredDoctors);
        stopShimmerAnimation();
    }

    private void loadData() {
        startShimmerAnimation();
        // Only the speciality id is sent; the other five filter arguments are empty strings.
        WebServicesHandler.instance.findDoctors(specialityId, "", "",
                "",
                "",
                "", new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                if (!response.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                }
                else
                {
                    // On success the shimmer stops before parsing.
                    stopShimmerAnimation();
                    activeDoctors = Doctor.parseAvailableDoctors(response);
                    recommendedDoctors = Doctor.parseRecommendedDoctors(response);
                    // Available doctors are appended after the recommended ones, so they appear
                    // lower in the main list.
                    recommendedDoctors.addAll(activeDoctors);
                    specialistDoctors = Doctor.parseSpecialistDoctors(response);
                    // filterDoctors shows the lists held in SharedData.
                    SharedData.getInstance().setFilteredDoctors(recommendedDoctors);
                    SharedData.getInstance().setSpecialistDoctors(specialistDoctors);
                    // Passing true routes through filterDoctors, so any search text already typed
                    // is applied to the fresh data.
                    toggleDoctorsList(true);
                }
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception error) {
                stopShimmerAnimation();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public void onNestedListItemClicked(int pos, int nestedPos) {
        // pos indexes adapterDoctors, and nestedPos picks one slot from that doctor's appointment
        // slots.
        Doctor doctorToBook = adapterDoctors.getItem(pos);
        SharedData.getInstance().setSelectedDoctor(doctorToBook);
        Appointment appointmentToBook = adapterDoctors.getItem(pos).getAppointmentSlots().get(nestedPos);
        bookAppointment(appointmentToBook);
    }

    /**
     * Taps on the specialists' list: its positions are those of specialistsAdapter, while the
     * fragment's own handlers read adapterDoctors.
     */
    private final SpecialistsClickListener specialistsClickListener = new SpecialistsClickListener();

    /**
     * An inner class, so it reads the fragment's current specialistsAdapter, which
     * setSpecialistsAdapter replaces on every refresh.
     */
    private class SpecialistsClickListener implements OnDoctorItemClickListener, OnNestedListItemClickListener {
        @Override
        public void onDoctorItemInfoClick(int idx) {
            // Same flow as the fragment's info tap, but the position is looked up in the
            // specialists adapter.
            Doctor selectedDoctor = specialistsAdapter.getItem(idx);
            if(selectedDoctor == null)
                return;
            SharedData.getInstance().setSelectedDoctor(selectedDoctor);
            Intent intent = new Intent(context, SimpleFragmentActivity.class);
            intent.putExtra("FragmentId", Constants.Fragment.DoctorProfile.ordinal());
            ((BaseActivity)context).startActivity(intent, true);
        }

        @Override
        public void onNestedListItemClicked(int pos, int nestedPos) {
            Doctor doctorToBook = specialistsAdapter.getItem(pos);
            SharedData.getInstance().setSelectedDoctor(doctorToBook);
            // nestedPos selects the slot within this specialist's appointment list.
            bookAppointment(doctorToBook.getAppointmentSlots().get(nestedPos));
        }

        @Override
        public void onDoctorItemMessageClick(int idx) {
        }

        @Override
        public void onDoctorItemCallClick(int idx) {
        }

        @Override
        public void onDoctorItemAppointmentClick(int idx) {
        }

        @Override
        public void onDoctorItemDocProfileClick(int idx) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A slot whose hasPassed is true shows an alert and stops; otherwise it is stored in
     * SharedData and the booking screen opens.
     */
    public void bookAppointment(Appointment appointmentToBook) {
        if(appointmentToBook.hasPassed()){
            AlertUtils.showAlert(context, Constants.ErrorAlertTitle, "This appointment is expired.");
            return;
        }
        SharedData.getInstance().setSelectedAppointment(appointmentToBook);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        // BookAppointment is passed as its ordinal under the same FragmentId extra used for the
        // profile screen.
        intent.putExtra("FragmentId", Constants.Fragment.BookAppointment.ordinal());
        ((BaseActivity)context).startActivity(intent, true);
    }

    /**
     * Takes a doctor list as lists[0] and sends one slot request per doctor. Each callback raises
     * numberOfDoctorsAppointmentsLoaded and publishes progress. onProgressUpdate acts only when
     * the count equals the list size; with 3 doctors, it acts after the third callback.
     */
    public class LoadDoctorsAppointments extends AsyncTask<List<Doctor>, List<Doctor>, List<Doctor>>
    {
        @Override
        protected List<Doctor> doInBackground(final List<Doctor>... lists) {
            for(final Doctor doctor : lists[0])
            {
                // The loop only sends the requests; slots are attached to each doctor inside its
                // callback.
                WebServicesHandler.instance.getDoctorsAvaiableAppointmentSlots(doctor.getUserId(),
                        new CustomCallback<RetrofitJSONResponse>() {
                            @Override
                            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                                if (!response.status()) {
                                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                                    return;
                                }

                                // Slots are parsed from the "Appointments" array and adjusted with
                                // the current time and the two formats below.
                                List<Appointment> appointments = Appointment.parseAppointments(response.getJSONArray("Appointments"), true);
                                Date today = new Date();
                                SimpleDateFormat sdfDate = new SimpleDateFormat("EEEE, dd/MM/yyyy");
                                SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a");
                                for(Appointment appointment : appointments)
                                {
                                    appointment.adjustData(sdfDate, sdfTime, today, false);
                                }
                                // Only slots that have not passed are kept on the doctor.
                                ArrayList<Appointment> appointments_new = new ArrayList<Appointment>();
                                for(Appointment appointment : appointments)
                                    if(!appointment.hasPassed())
                                        appointments_new.add(appointment);
                                doctor.setAppointmentSlots(appointments_new);
                                numberOfDoctorsAppointmentsLoaded++;
                                publishProgress(lists);
                            }

                            @Override
                            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception error) {
                                // Failures are counted too, so the count can still reach the list
                                // size when a request fails.
                                numberOfDoctorsAppointmentsLoaded++;
                                publishProgress(lists);
                            }
                        });
            }
            // A final publish after the loop repeats the size check once all requests have been
            // sent.
            publishProgress(lists);
            return lists[0];
        }

        @Override
        protected void onProgressUpdate(List<Doctor>... values) {
            super.onProgressUpdate(values);
            // Only refresh once every doctor's slots have been loaded
            if(numberOfDoctorsAppointmentsLoaded == values[0].size())
            {
                recommendedDoctors = values[0];
                // Sorts by slot count, highest first, treating null as 0; slot counts of 2, null
                // and 5 end up ordered 5, 2, null.
                Collections.sort(recommendedDoctors, new Comparator<Doctor>() {
                    @Override
                    public int compare(Doctor lhs, Doctor rhs) {
                        return (rhs.getAppointmentSlots() != null ? rhs.getAppointmentSlots().size() : 0) - (lhs.getAppointmentSlots() != null ? lhs.getAppointmentSlots().size() : 0);
                    }
                });
                // The sorted list goes through toggleDoctorsList, which filters from SharedData.
                toggleDoctorsList(true);
                stopShimmerAnimation();
            }
        }

        @Override
        protected void onPostExecute(List<Doctor> doctors) {
            super.onPostExecute(doctors);
        }
    }
}
