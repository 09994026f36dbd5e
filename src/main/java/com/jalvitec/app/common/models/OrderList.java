/*
 * Holds the four order lists Gson fills from the "Diagnostics", "Laboratory", "PharmacyInfo" and
 * "Notes" keys. Diagnostics, laboratory orders and notes come back as sorted copies, so sorting
 * never reorders the stored lists. Prescriptions come back unsorted, as the stored list itself.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.patient.models.Diagnostic;
import com.jalvitec.app.patient.models.Laboratory;
import com.jalvitec.app.patient.models.Prescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A user's orders: diagnostic and laboratory orders, prescriptions and SOAP notes. The sorted
 * getters put the latest first (ISO dates compare as text); a missing list reads as empty.
 */
public class OrderList {

    @SerializedName("Diagnostics")
    private ArrayList<Diagnostic> diagnostics;
    @SerializedName("Laboratory")
    private ArrayList<Laboratory> laboratory;
    @SerializedName("PharmacyInfo")
    private ArrayList<Prescription> pharmacyInfo;
    @SerializedName("Notes")
    private ArrayList<Soap> notes;

    public ArrayList<Diagnostic> getSortedDiagnostics() {
        return latestFirst(diagnostics, new Comparator<Diagnostic>() {
            @Override
            public int compare(Diagnostic a, Diagnostic b) {
                // The swapped arguments give descending order; a null date reads as "", which
                // sorts below any date text, so undated orders come last.
                return text(b.getAppointmentDate()).compareTo(text(a.getAppointmentDate()));
            }
        });
    }

    public ArrayList<Laboratory> getSortedLaboratory() {
        return latestFirst(laboratory, new Comparator<Laboratory>() {
            @Override
            public int compare(Laboratory a, Laboratory b) {
                return text(b.getAppointmentDate()).compareTo(text(a.getAppointmentDate()));
            }
        });
    }

    public ArrayList<Prescription> getPharmacyInfo() {
        // A present list is returned itself, so a caller's changes reach this object; a missing
        // one gives a fresh empty list on each call.
        return pharmacyInfo == null ? new ArrayList<>() : pharmacyInfo;
    }

    public ArrayList<Soap> getNotesSorted() {
        return latestFirst(notes, new Comparator<Soap>() {
            @Override
            public int compare(Soap a, Soap b) {
                return text(b.getCreatedDate()).compareTo(text(a.getCreatedDate()));
            }
        });
    }

    private static <T> ArrayList<T> latestFirst(ArrayList<T> list, Comparator<T> comparator) {
        // Copying first leaves the field's order untouched. Collections.sort is stable, so orders
        // with equal dates keep their received order.
        ArrayList<T> sorted = list == null ? new ArrayList<>() : new ArrayList<>(list);
        Collections.sort(sorted, comparator);
        return sorted;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
