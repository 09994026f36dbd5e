/*
 * Shows a dialog for editing the two date fields of one order list item and returns the changed
 * values to its host. The arguments carry a title, the item's type and position, and two "label:
 * value" strings, whose value parts become the starting text. Tapping either field opens a date
 * picker whose tag tells onDateSet which field to fill. Each pick checks the start and end order
 * through GenericUtils and clears both on failure. Save hands the texts, type and index to the
 * listener found in onAttach, but only when something changed.
 */
package com.jalvitec.app.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.OrderListItem;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FragmentAddEditOrderListInfoDialog extends BaseDialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String DIALOG_TITLE = "dialog_title",
            FIELD_ONE = "field_one",
            FIELD_TWO = "field_two",
            INDEX = "index",
            TYPE = "type";

    /**
     * Gets the edited texts along with the type and index the dialog was created with.
     */
    public interface FragmentAddEditOrderListInfoDialogListener {
        void onBtnAddTapped(OrderListItem.OrderListType orderListType, String field_one, String field_two, int index);
    }

    @BindView(R.id.btn_save_order_list_item)
    Button btnSave;

    @BindView(R.id.et_field1)
    EditText etField1;

    @BindView(R.id.et_field2)
    EditText etField2;

    String dialogTitle;
    String fieldOne;
    String fieldTwo;

    /**
     * Dates chosen in this dialog; null until picked or read from a field, and reset to null when
     * the order check fails.
     */
    Date startDate;
    Date endDate;

    int index;

    OrderListItem.OrderListType type;

    FragmentAddEditOrderListInfoDialogListener fragmentAddEditOrderListInfoDialogListener;

    public static FragmentAddEditOrderListInfoDialog newInstance(String dialogTitle, OrderListItem.OrderListType type, int index, String fieldOne, String fieldTwo) {
        FragmentAddEditOrderListInfoDialog f = new FragmentAddEditOrderListInfoDialog();
        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, dialogTitle);
        args.putString(FIELD_ONE, fieldOne);
        args.putString(FIELD_TWO, fieldTwo);
        args.putInt(INDEX, index);
        args.putSerializable(TYPE, type);
        f.setArguments(args);
        return f;
    }

    /**
     * The parent fragment is preferred over the activity; if neither implements the listener, the
     * field stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof  FragmentAddEditOrderListInfoDialogListener) {
            fragmentAddEditOrderListInfoDialogListener = (FragmentAddEditOrderListInfoDialogListener) getParentFragment();
        } else if (getActivity() instanceof FragmentAddEditOrderListInfoDialogListener) {
            fragmentAddEditOrderListInfoDialogListener = (FragmentAddEditOrderListInfoDialogListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dialogTitle = getArguments().getString(DIALOG_TITLE);
            fieldOne = getArguments().getString(FIELD_ONE);
            fieldTwo = getArguments().getString(FIELD_TWO);
            index = getArguments().getInt(INDEX);
            type = (OrderListItem.OrderListType) getArguments().getSerializable(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_order_list_item, container, false);
        ButterKnife.bind(this, v);
        // Both field strings must contain ": "; the piece after the first one becomes the starting
        // value, so "Label: value" gives "value", and a string without it fails at index 1.
        String s1[] = fieldOne.split(": ");
        String s2[] = fieldTwo.split(": ");
        fieldOne = s1[1];
        fieldTwo = s2[1];
        etField1.setText(s1[1]);
        etField2.setText(s2[1]);
        saveClickListener();
        return v;
    }

    private void saveClickListener() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save reports and closes only when at least one field differs from its starting
                // value; with both unchanged the tap does nothing and the dialog stays open.
                if (!etField1.getText().toString().equals(fieldOne) || !etField2.getText().toString().equals(fieldTwo)) {
                    fragmentAddEditOrderListInfoDialogListener.onBtnAddTapped(type, etField1.getText().toString(), etField2.getText().toString(), index);
                    dismiss();
                }
            }
        });

        etField1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is how onDateSet later tells the two fields apart.
                openDatePicker(etField1.getText().toString(), "startDate");

            }
        });

        etField2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(etField2.getText().toString(), "endDate");
            }
        });
    }

    /**
     * An empty field opens the picker on today's date; otherwise the text is parsed by
     * GenericUtils.unFormatDate and the picker starts on that day.
     */
    private void openDatePicker(String date, String tag) {
        Date dob;
        if (date.isEmpty()) {
            dob = new Date();
        } else {
            dob = GenericUtils.unFormatDate(date);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dob);

        DatePickerDialog rangePicker = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        rangePicker.setVersion(DatePickerDialog.Version.VERSION_2);
        rangePicker.setAccentColor(getResources().getColor(R.color.light_blue));
        rangePicker.show(getActivity().getFragmentManager(), tag);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // calDate keeps the current time of day and only supplies the field text, formatted as
        // year, then two-digit month and day.
        Calendar calDate = Calendar.getInstance();
        calDate.set(Calendar.YEAR, year);
        calDate.set(Calendar.MONTH, monthOfYear);
        calDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Any tag other than "startDate", compared without case, is treated as the end field.
        if (view.getTag().equalsIgnoreCase("startDate")) {
            startDate = new Date(year, monthOfYear, dayOfMonth);
            etField1.setText(sdf.format(calDate.getTime()));
            // When the start date is set and the end date has not been picked in this dialog yet,
            // it is read from the end field, which stays null only if that field is empty.
            if (endDate == null) {
                endDate = dateFromField(etField2);
            }
            validateStartAndEndDate(startDate, endDate);
        } else {
            endDate = new Date(year, monthOfYear, dayOfMonth);
            etField2.setText(sdf.format(calDate.getTime()));
            if (startDate == null) {
                startDate = dateFromField(etField1);
            }
            validateStartAndEndDate(startDate, endDate);
        }
    }

    /**
     * Returns null for an empty field; otherwise parses the text and rebuilds it from its year,
     * month and day with the same constructor onDateSet uses, so both dates compare without a time
     * of day.
     */
    private Date dateFromField(EditText field) {
        String text = field.getText().toString();
        if (text.isEmpty()) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(GenericUtils.unFormatDate(text));
        return new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * On a failed check both fields and both dates are cleared and an error alert is shown, so the
     * user must pick both dates again.
     */
    private void validateStartAndEndDate(Date newStartDate, Date newEndDate) {
        Boolean status = GenericUtils.validateStartAndEndDateOrder(newStartDate, newEndDate);
        if (!status) {
            etField2.setText("");
            etField2.setHint("End Date");
            etField1.setText("");
            etField1.setHint("Start Date");
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, getResources().getString(R.string.start_end_date_error));
            startDate = null;
            endDate = null;
        }
    }

    /**
     * Uses the instance's toString as the fragment tag.
     */
    @Override
    public void show(FragmentManager manager) {
        super.show(manager, this.toString());
    }
}
