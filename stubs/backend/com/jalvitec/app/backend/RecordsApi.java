// Part of the app server's stand-in (see BackendStandIn): the patient's records — laboratory and
// diagnostic orders, medications and pharmacies, SOAP notes, past diseases, referrals — and the
// drug database (product search and drug interactions), which can't be had either.
package com.jalvitec.app.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reference lists come from records.json: Laboratories, LaboratoryTests, DiagnosticLabs,
 * DiagnosticTests, LabTests (the searchable test catalogue), Pharmacies, Diagnosis,
 * NoteTemplates, Diseases, HomeHealthUsers, HospitalUsers, Drugs, DrugInteractions.
 *
 * A visit is one booked appointment (table "bookedAppointments": Id, DoctorId, PatientId,
 * StartTimeStamp); the app names it by the booked appointment's Id ("AppointmentId", "VisitId").
 * Tables:
 * - "labOrders" / "diagnosticOrders": PatientId, AppointmentId, DoctorId, Status, Note. Statuses:
 *   laboratory "" → "senttolab" (sent) → "completedbyadmin" (results in) → "completedbydoctor";
 *   diagnostic "" → "sent" → "completed" → "completed by doctor". The laboratory and the
 *   diagnostic centre can't be had: an order sent to them has its results by the next time it is
 *   read (a result file per test, FileUrl).
 * - "labTests": PatientsLabTestId, PatientId, AppointmentId, DoctorId, LabTesLookupId, LabTestName,
 *   LaboratoryId, LaboratoryName, Test, FileUrl, DoctorNote.
 * - "diagnosticTests": PatientDiagnosticTestId, PatientId, AppointmentId, DoctorId, LabTestId,
 *   DiagnosticTestName, Test, FileUrl, DoctorNote.
 * - "medications": the prescribed medications (keys of PatientPrescriptionResponse), with
 *   CurrentMedication 1 while the stop date is today or later, else 0.
 * - "pharmacySends": what was sent to which pharmacy.
 * - "soapNotes": the SOAP notes (keys of Soap) with AppointmentId, DoctorId, PatientId.
 * - "pastDiseases": PatientId, Name, Notes.
 * - "referrals": the referral requests as sent, with an Id.
 */
class RecordsApi {
    private static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static void register(BackendStandIn server) {
        // region orders list
        server.route("Doctor/GetOrdersListDoctor", body -> ordersList(server, "DoctorId", BackendStandIn.str(body, "DoctorId"), false));
        server.route("Patient/GetOrdersListPatient", body -> ordersList(server, "PatientId", BackendStandIn.str(body, "PatientId"), true));
        // endregion

        // region reference lists
        server.route("Doctor/GetLaboratoryLabs", body -> server.data().getAsJsonArray("Laboratories"));
        server.route("Doctor/GetLaboratoryTestList", body -> server.data().getAsJsonArray("LaboratoryTests"));
        server.route("Doctor/GetDiagnosticLabs", body -> server.data().getAsJsonArray("DiagnosticLabs"));
        server.route("Doctor/GetDiagnosticTestList", body -> server.data().getAsJsonArray("DiagnosticTests"));
        server.route("Doctor/GetPharmacyNamesList", body -> server.data().getAsJsonArray("Pharmacies"));
        server.route("Doctor/GetLabTests", body -> {
            String text = BackendStandIn.str(body, "Data").trim().toLowerCase(Locale.US);
            JsonArray result = new JsonArray();
            for (JsonElement test : server.data().getAsJsonArray("LabTests")) {
                if (BackendStandIn.str(test.getAsJsonObject(), "LabTest").toLowerCase(Locale.US).contains(text)) result.add(test);
            }
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Result", result);
            return reply;
        });
        server.route("Doctor/GetDiagnosis", body -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 1);
            reply.add("Message", server.data().getAsJsonArray("Diagnosis"));
            return reply;
        });
        // endregion

        // region laboratory
        server.route("Doctor/GetAllPatientsLaboratoryTestByPatientId", body -> {
            String patientId = BackendStandIn.str(body, "PatientId");
            String appointmentId = BackendStandIn.str(body, "AppointmentId");
            JsonObject order = order(server, "labOrders", patientId, appointmentId, false);
            if (order != null) receiveResults(server, order, true);
            return tests(server, "labTests", patientId, appointmentId);
        });
        server.route("Doctor/AddLaboratoryTest", body -> {
            String patientId = BackendStandIn.str(body, "PatientId");
            String appointmentId = BackendStandIn.str(body, "AppointmentId");
            JsonObject order = order(server, "labOrders", patientId, appointmentId, true);
            if (!BackendStandIn.str(order, "Status").isEmpty()) throw new IllegalStateException("The order has been sent already");
            order.addProperty("DoctorId", BackendStandIn.str(body, "DoctorId"));
            String testId = BackendStandIn.str(body, "LabTestId");
            String name = BackendStandIn.str(body, "LabTestName");
            if (name.isEmpty()) name = text(server.data().getAsJsonArray("LaboratoryTests"), testId);
            if (name.isEmpty()) name = labTestName(server, testId);
            if (name.isEmpty()) throw new IllegalArgumentException("Unknown test " + testId);
            String laboratoryName = text(server.data().getAsJsonArray("Laboratories"), BackendStandIn.str(body, "LaboratoryId"));
            JsonObject test = new JsonObject();
            test.addProperty("PatientsLabTestId", Integer.parseInt(server.newId()));
            test.addProperty("PatientId", patientId);
            test.addProperty("AppointmentId", appointmentId);
            test.addProperty("DoctorId", BackendStandIn.str(body, "DoctorId"));
            test.addProperty("LabTesLookupId", testId);
            test.addProperty("LabTestName", name);
            test.addProperty("LaboratoryId", BackendStandIn.str(body, "LaboratoryId"));
            test.addProperty("LaboratoryName", laboratoryName);
            test.addProperty("Test", laboratoryName.isEmpty() ? "Laboratory test" : laboratoryName);
            server.table("labTests").add(test);
            return tests(server, "labTests", patientId, appointmentId);
        });
        server.route("Doctor/DeletePatientLaboratoryTest", body -> {
            JsonObject test = server.find("labTests", "PatientsLabTestId", BackendStandIn.str(body, "PatientsLabTestId"));
            return deleteTest(server, "labTests", "labOrders", test);
        });
        server.route("Doctor/SendTestToLaboratory", body -> send(server, "labOrders", "labTests", body, "senttolab"));
        server.route("Doctor/MarkLaboratoryComplete", body ->
                markComplete(server, "labOrders", "labTests", body, "completedbyadmin", "completedbydoctor", "Laboratory"));
        // endregion

        // region diagnostic
        server.route("Doctor/GetPatientsDiagnosticTestByPatientId", body -> {
            String patientId = BackendStandIn.str(body, "PatientId");
            String appointmentId = BackendStandIn.str(body, "AppointmentId");
            JsonObject order = order(server, "diagnosticOrders", patientId, appointmentId, false);
            if (order != null) receiveResults(server, order, false);
            return tests(server, "diagnosticTests", patientId, appointmentId);
        });
        server.route("Doctor/AddPatientDiagnosticTest", body -> {
            String patientId = BackendStandIn.str(body, "PatientId");
            String appointmentId = BackendStandIn.str(body, "AppointmentId");
            JsonObject order = order(server, "diagnosticOrders", patientId, appointmentId, true);
            if (!BackendStandIn.str(order, "Status").isEmpty()) throw new IllegalStateException("The order has been sent already");
            order.addProperty("DoctorId", BackendStandIn.str(body, "DoctorId"));
            String testId = BackendStandIn.str(body, "LabTestId");
            String name = BackendStandIn.str(body, "LabTestName");
            if (name.isEmpty()) name = text(server.data().getAsJsonArray("DiagnosticTests"), testId);
            if (name.isEmpty()) name = labTestName(server, testId);
            if (name.isEmpty()) throw new IllegalArgumentException("Unknown test " + testId);
            JsonObject test = new JsonObject();
            test.addProperty("PatientDiagnosticTestId", Integer.parseInt(server.newId()));
            test.addProperty("PatientId", patientId);
            test.addProperty("AppointmentId", appointmentId);
            test.addProperty("DoctorId", BackendStandIn.str(body, "DoctorId"));
            test.addProperty("LabTestId", testId);
            test.addProperty("DiagnosticTestName", name);
            test.addProperty("Test", "Diagnostic test");
            server.table("diagnosticTests").add(test);
            return tests(server, "diagnosticTests", patientId, appointmentId);
        });
        server.route("Doctor/DeletePatientDiagnosticTest", body -> {
            JsonObject test = server.find("diagnosticTests", "PatientDiagnosticTestId", BackendStandIn.str(body, "PatientDiagnosticTestId"));
            return deleteTest(server, "diagnosticTests", "diagnosticOrders", test);
        });
        server.route("Doctor/SendTestToDiagnostic", body -> send(server, "diagnosticOrders", "diagnosticTests", body, "sent"));
        server.route("Doctor/MarkDiagnosticComplete", body ->
                markComplete(server, "diagnosticOrders", "diagnosticTests", body, "completed", "completed by doctor", "Diagnostic"));
        // endregion

        // region medications and pharmacies
        server.route("Doctor/AddPatientMedication", body -> {
            String medication = BackendStandIn.str(body, "Medication").trim();
            String patientId = BackendStandIn.str(body, "PatientProfileId");
            String startDate = BackendStandIn.str(body, "StartDate");
            String stopDate = BackendStandIn.str(body, "StopDate");
            if (medication.isEmpty() || patientId.isEmpty() || startDate.isEmpty() || stopDate.isEmpty()) {
                throw new IllegalArgumentException("Medication, patient, start and stop date are required");
            }
            if (LocalDate.parse(stopDate).isBefore(LocalDate.parse(startDate))) {
                throw new IllegalArgumentException("The stop date is before the start date");
            }
            JsonObject row = body.has("Id") ? server.find("medications", "Id", BackendStandIn.str(body, "Id")) : null;
            if (row == null) {
                row = new JsonObject();
                row.addProperty("Id", Integer.parseInt(server.newId()));
                row.addProperty("CreatedDate", now());
                server.table("medications").add(row);
            }
            for (String key : new String[]{"Medication", "Frequency", "Dose", "Unit", "MedicationComments", "EncounterComments", "StartDate", "StopDate"}) {
                row.addProperty(key, BackendStandIn.str(body, key));
            }
            row.addProperty("Medication", medication);
            row.addProperty("Reason", BackendStandIn.str(body, "MedicationComments"));
            row.addProperty("PatientProfileId", patientId);
            row.addProperty("DoctorProfileId", BackendStandIn.str(body, "DoctorProfileId"));
            row.addProperty("VisitId", BackendStandIn.str(body, "VisitId"));
            row.addProperty("CreatedBy", BackendStandIn.str(body, "CreatedBy"));
            row.addProperty("PatientName", fullName(profile(server, patientId)));
            JsonObject doctor = profile(server, BackendStandIn.str(body, "DoctorProfileId"));
            row.addProperty("DoctorName", fullName(doctor));
            row.addProperty("DoctorNumber", BackendStandIn.str(doctor, "Phone"));
            setCurrent(row);
            JsonObject reply = BackendStandIn.ok("Medication saved");
            reply.add("Medication", row);
            return reply;
        });
        server.route("Doctor/GetPatientPrescriptionsById", body -> {
            JsonArray rows = new JsonArray();
            for (JsonElement row : server.findAll("medications", "PatientProfileId", BackendStandIn.str(body, "Id"))) {
                setCurrent(row.getAsJsonObject());
                rows.add(row);
            }
            return rows;
        });
        server.route("Doctor/SendToPharmacy", body -> {
            JsonObject pharmacy = find(server.data().getAsJsonArray("Pharmacies"), "Value", BackendStandIn.str(body, "PharmacyId"));
            if (pharmacy == null) throw new IllegalArgumentException("Choose a pharmacy");
            JsonArray sent = new JsonArray();
            if (body.has("Medications") && body.get("Medications").isJsonArray()) {
                for (JsonElement element : body.getAsJsonArray("Medications")) {
                    JsonObject medication = element.getAsJsonObject();
                    JsonObject row = server.find("medications", "Id", BackendStandIn.str(medication, "Id"));
                    if (row == null) continue;
                    if (!BackendStandIn.str(medication, "StartDate").isEmpty()) row.addProperty("StartDate", BackendStandIn.str(medication, "StartDate"));
                    if (!BackendStandIn.str(medication, "StopDate").isEmpty()) row.addProperty("StopDate", BackendStandIn.str(medication, "StopDate"));
                    row.addProperty("PharmacyId", BackendStandIn.str(pharmacy, "Value"));
                    row.addProperty("PharmacyName", BackendStandIn.str(pharmacy, "Text"));
                    row.addProperty("PharmacyNumber", BackendStandIn.str(pharmacy, "Phone"));
                    setCurrent(row);
                    sent.add(row.get("Id"));
                }
            }
            JsonObject send = new JsonObject();
            send.addProperty("Id", server.newId());
            send.addProperty("PatientProfileId", BackendStandIn.str(body, "PatientProfileId"));
            send.addProperty("DoctorProfileId", BackendStandIn.str(body, "DoctorProfileId"));
            send.addProperty("VisitId", BackendStandIn.str(body, "VisitId"));
            send.addProperty("PharmacyId", BackendStandIn.str(pharmacy, "Value"));
            send.add("MedicationIds", sent);
            send.addProperty("CreatedDate", now());
            server.table("pharmacySends").add(send);
            return BackendStandIn.ok("Sent to " + BackendStandIn.str(pharmacy, "Text"));
        });
        // endregion

        // region doctor's notes
        server.route("Doctor/GetDoctorNotesUpdated", body -> {
            String patientId = BackendStandIn.str(body, "PatientId");
            JsonObject notes = new JsonObject();
            notes.add("DoctorNoteTemplates", server.data().getAsJsonArray("NoteTemplates"));
            JsonArray medications = new JsonArray();
            for (JsonElement row : server.findAll("medications", "PatientProfileId", patientId)) {
                setCurrent(row.getAsJsonObject());
                medications.add(row);
            }
            notes.add("MedicationHistory", medications);
            notes.add("DiseaseList", server.data().getAsJsonArray("Diseases"));
            notes.add("MedicalHistories", server.findAll("pastDiseases", "PatientId", patientId));
            notes.add("HomeHealthUsers", server.data().getAsJsonArray("HomeHealthUsers"));
            notes.add("HospitalUsers", server.data().getAsJsonArray("HospitalUsers"));
            notes.add("PatientInfo", patientInfo(server, patientId));
            return notes;
        });
        server.route("Doctor/AddDoctorNote", body -> {
            JsonObject soap = body.has("Soap") && body.get("Soap").isJsonObject() ? body.getAsJsonObject("Soap") : new JsonObject();
            String patientId = BackendStandIn.str(body, "PatientId");
            if (patientId.isEmpty() || BackendStandIn.str(body, "AppointmentId").isEmpty()) {
                throw new IllegalArgumentException("Patient and appointment are required");
            }
            JsonObject note = new JsonObject();
            note.addProperty("Id", server.newId());
            for (String key : new String[]{"Title", "SComplaint", "OComplaint", "AComplaint", "PComplaint", "Duration", "Severity", "SoapComments"}) {
                note.addProperty(key, BackendStandIn.str(soap, key));
            }
            if (BackendStandIn.str(note, "Title").isEmpty()) note.addProperty("Title", "SOAP Note");
            note.addProperty("Diagnosis", diagnosisNames(server, BackendStandIn.str(body, "Diagnosis")));
            note.addProperty("AppointmentId", BackendStandIn.str(body, "AppointmentId"));
            note.addProperty("DoctorId", BackendStandIn.str(body, "DoctorId"));
            note.addProperty("PatientId", patientId);
            note.addProperty("DoctorName", fullName(profile(server, BackendStandIn.str(body, "DoctorId"))));
            note.addProperty("CreatedDate", now());
            server.table("soapNotes").add(note);
            JsonObject saved = BackendStandIn.ok("Note saved");
            saved.addProperty("Id", BackendStandIn.str(note, "Id"));
            JsonArray reply = new JsonArray();
            reply.add(saved);
            return reply;
        });
        server.route("Doctor/SaveMHPastDiseaseHistory", body -> {
            String name = BackendStandIn.str(body, "Name").trim();
            if (name.isEmpty()) throw new IllegalArgumentException("The disease name is required");
            JsonObject disease = new JsonObject();
            disease.addProperty("Id", server.newId());
            disease.addProperty("PatientId", BackendStandIn.str(body, "PatientId"));
            disease.addProperty("Name", name);
            disease.addProperty("Notes", BackendStandIn.str(body, "Notes"));
            server.table("pastDiseases").add(disease);
            JsonArray reply = new JsonArray();
            reply.add(BackendStandIn.ok("Disease saved"));
            return reply;
        });
        server.route("Doctor/ReferPatient", body -> {
            String referTo = BackendStandIn.str(body, "ReferTo");
            if (!referTo.equals("HomeHealth") && !referTo.equals("Hospital") && !referTo.equals("Specialist")) {
                return BackendStandIn.fail("Choose where to refer the patient");
            }
            if (BackendStandIn.str(body, "PatientCondition").isEmpty()) return BackendStandIn.fail("The patient's condition is required");
            JsonArray users = referTo.equals("HomeHealth") ? server.data().getAsJsonArray("HomeHealthUsers")
                    : referTo.equals("Hospital") ? server.data().getAsJsonArray("HospitalUsers") : null;
            if (users != null && find(users, "UserId", BackendStandIn.str(body, "ReferToUserId")) == null) {
                return BackendStandIn.fail("Choose the user to refer the patient to");
            }
            JsonObject referral = body.deepCopy();
            referral.addProperty("Id", server.newId());
            referral.addProperty("CreatedDate", now());
            server.table("referrals").add(referral);
            JsonObject reply = BackendStandIn.ok("Patient referred");
            reply.addProperty("Data", BackendStandIn.str(referral, "Id"));
            return reply;
        });
        server.route("Doctor/GetCaseReferrals", body -> {
            String userId = BackendStandIn.str(body, "Id");
            JsonArray data = new JsonArray();
            for (JsonObject referral : server.table("referrals")) {
                if (userId.equals(BackendStandIn.str(referral, "DoctorId")) || userId.equals(BackendStandIn.str(referral, "ReferToUserId"))) {
                    data.add(referral);
                }
            }
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Data", data);
            return reply;
        });
        // endregion

        // region drug database
        server.route("Drug/SearchProducts", body -> {
            String text = BackendStandIn.str(body, "q").trim().toLowerCase(Locale.US);
            JsonArray products = new JsonArray();
            if (!text.isEmpty()) {
                for (JsonElement drug : server.data().getAsJsonArray("Drugs")) {
                    if (BackendStandIn.str(drug.getAsJsonObject(), "name").toLowerCase(Locale.US).contains(text)) products.add(drug);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("products", products);
            return reply;
        });
        server.route("Drug/GetInteractions", body -> {
            List<String> names = new ArrayList<>();
            if (body.has("products") && body.get("products").isJsonArray()) {
                for (JsonElement name : body.getAsJsonArray("products")) names.add(name.getAsString().toLowerCase(Locale.US));
            }
            JsonArray interactions = new JsonArray();
            for (JsonElement element : server.data().getAsJsonArray("DrugInteractions")) {
                JsonObject known = element.getAsJsonObject();
                String product = BackendStandIn.str(known, "product");
                String affected = BackendStandIn.str(known, "affected");
                boolean productNamed = names(names, product);
                boolean affectedNamed = names(names, affected);
                if (!productNamed && !affectedNamed) continue;
                // the drug asked about is the subject; the other one is the affected product
                JsonObject interaction = new JsonObject();
                interaction.addProperty("product_name", productNamed ? product : affected);
                interaction.addProperty("affected_product_name", productNamed ? affected : product);
                interaction.addProperty("description", BackendStandIn.str(known, "description"));
                interaction.addProperty("severity", BackendStandIn.str(known, "severity"));
                interaction.addProperty("action", BackendStandIn.str(known, "action"));
                interactions.add(interaction);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("total_results", interactions.size());
            reply.add("interactions", interactions);
            return reply;
        });
        // endregion
    }

    /** Whether one of the asked names (lower case) names the drug, e.g. "warfarin 5 mg tablet". */
    private static boolean names(List<String> names, String drug) {
        String lower = drug.toLowerCase(Locale.US);
        for (String name : names) {
            if (name.contains(lower) || lower.contains(name)) return true;
        }
        return false;
    }

    // region orders

    /** The visits of a user, each a booked appointment, latest first. */
    private static List<JsonObject> visits(BackendStandIn server, String field, String userId) {
        Map<String, JsonObject> visits = new LinkedHashMap<>();
        for (JsonElement row : server.findAll("bookedAppointments", field, userId)) {
            JsonObject appointment = row.getAsJsonObject();
            JsonObject visit = new JsonObject();
            visit.addProperty("AppointmentId", BackendStandIn.str(appointment, "Id"));
            visit.addProperty("PatientId", BackendStandIn.str(appointment, "PatientId"));
            visit.addProperty("DoctorId", BackendStandIn.str(appointment, "DoctorId"));
            visit.addProperty("Date", BackendStandIn.str(appointment, "StartTimeStamp"));
            visits.put(BackendStandIn.str(visit, "AppointmentId"), visit);
        }
        // visits whose appointment is gone still keep their records
        for (String table : new String[]{"labOrders", "diagnosticOrders"}) {
            for (JsonElement row : server.findAll(table, field, userId)) {
                JsonObject order = row.getAsJsonObject();
                if (visits.containsKey(BackendStandIn.str(order, "AppointmentId"))) continue;
                JsonObject visit = new JsonObject();
                visit.addProperty("AppointmentId", BackendStandIn.str(order, "AppointmentId"));
                visit.addProperty("PatientId", BackendStandIn.str(order, "PatientId"));
                visit.addProperty("DoctorId", BackendStandIn.str(order, "DoctorId"));
                visit.addProperty("Date", BackendStandIn.str(order, "CreatedDate"));
                visits.put(BackendStandIn.str(visit, "AppointmentId"), visit);
            }
        }
        List<JsonObject> list = new ArrayList<>(visits.values());
        list.sort((a, b) -> BackendStandIn.str(b, "Date").compareTo(BackendStandIn.str(a, "Date")));
        return list;
    }

    /**
     * The orders of a doctor's patients or of a patient. A doctor sees a laboratory and a diagnostic
     * order for every visit (to add tests to), a patient only those with tests; prescriptions are
     * the visits with medications; a patient also gets the SOAP notes.
     */
    private static JsonObject ordersList(BackendStandIn server, String field, String userId, boolean isPatient) {
        JsonArray laboratory = new JsonArray();
        JsonArray diagnostics = new JsonArray();
        JsonArray pharmacyInfo = new JsonArray();
        for (JsonObject visit : visits(server, field, userId)) {
            String patientId = BackendStandIn.str(visit, "PatientId");
            String appointmentId = BackendStandIn.str(visit, "AppointmentId");
            JsonObject patient = patientInfo(server, patientId);
            String doctorName = fullName(profile(server, BackendStandIn.str(visit, "DoctorId")));

            JsonObject labOrder = order(server, "labOrders", patientId, appointmentId, false);
            if (labOrder != null) receiveResults(server, labOrder, true);
            int labTests = tests(server, "labTests", patientId, appointmentId).size();
            if (!isPatient || labTests > 0) {
                laboratory.add(orderRow(visit, patient, doctorName, labOrder, labTests));
            }
            JsonObject diagnosticOrder = order(server, "diagnosticOrders", patientId, appointmentId, false);
            if (diagnosticOrder != null) receiveResults(server, diagnosticOrder, false);
            int diagnosticTests = tests(server, "diagnosticTests", patientId, appointmentId).size();
            if (!isPatient || diagnosticTests > 0) {
                JsonObject row = orderRow(visit, patient, doctorName, diagnosticOrder, diagnosticTests);
                row.addProperty("MrNumber", BackendStandIn.str(patient, "MrNumber"));
                diagnostics.add(row);
            }
            JsonObject prescription = prescription(server, visit, patient, doctorName);
            if (prescription != null) pharmacyInfo.add(prescription);
        }
        JsonObject reply = new JsonObject();
        reply.add("Laboratory", laboratory);
        reply.add("Diagnostics", diagnostics);
        reply.add("PharmacyInfo", pharmacyInfo);
        reply.add("Notes", isPatient ? server.findAll("soapNotes", "PatientId", userId) : new JsonArray());
        return reply;
    }

    private static JsonObject orderRow(JsonObject visit, JsonObject patient, String doctorName, JsonObject order, int testCount) {
        JsonObject row = new JsonObject();
        row.addProperty("Id", BackendStandIn.str(visit, "PatientId"));
        row.addProperty("AppointmentId", BackendStandIn.str(visit, "AppointmentId"));
        row.addProperty("AppointmentDate", BackendStandIn.str(visit, "Date"));
        row.addProperty("Status", order == null ? "" : BackendStandIn.str(order, "Status"));
        for (String key : new String[]{"FirstName", "LastName", "BloodGroup", "Gender", "Dob"}) {
            row.addProperty(key, BackendStandIn.str(patient, key));
        }
        row.addProperty("DoctorName", doctorName);
        row.addProperty("TestCount", testCount);
        return row;
    }

    /** The prescription of a visit, or null when nothing was prescribed at it. */
    private static JsonObject prescription(BackendStandIn server, JsonObject visit, JsonObject patient, String doctorName) {
        JsonArray medications = new JsonArray();
        StringBuilder text = new StringBuilder();
        String patientName = fullName(patient);
        text.append("Prescription\nPatient: ").append(patientName).append("\nDoctor: ").append(doctorName).append("\n\n");
        String created = "";
        for (JsonElement element : server.findAll("medications", "VisitId", BackendStandIn.str(visit, "AppointmentId"))) {
            JsonObject row = element.getAsJsonObject();
            JsonObject medication = new JsonObject();
            medication.addProperty("Id", BackendStandIn.str(row, "Id"));
            for (String key : new String[]{"Medication", "Frequency", "Dose", "Unit", "StartDate", "StopDate", "Reason"}) {
                medication.addProperty(key, BackendStandIn.str(row, key));
            }
            medications.add(medication);
            if (created.isEmpty()) created = BackendStandIn.str(row, "CreatedDate");
            text.append(BackendStandIn.str(row, "Medication")).append(", ").append(BackendStandIn.str(row, "Dose")).append(' ')
                    .append(BackendStandIn.str(row, "Unit")).append(", ").append(BackendStandIn.str(row, "Frequency"))
                    .append(", ").append(BackendStandIn.str(row, "StartDate")).append(" to ").append(BackendStandIn.str(row, "StopDate")).append('\n');
        }
        if (medications.size() == 0) return null;
        JsonObject prescription = new JsonObject();
        prescription.addProperty("Id", BackendStandIn.str(visit, "PatientId"));
        prescription.addProperty("PatientId", BackendStandIn.str(visit, "PatientId"));
        prescription.addProperty("DoctorId", BackendStandIn.str(visit, "DoctorId"));
        prescription.addProperty("VisitId", BackendStandIn.str(visit, "AppointmentId"));
        prescription.addProperty("FirstName", BackendStandIn.str(patient, "FirstName"));
        prescription.addProperty("LastName", BackendStandIn.str(patient, "LastName"));
        prescription.addProperty("PatientName", patientName);
        prescription.addProperty("DoctorName", doctorName);
        prescription.addProperty("DoctorImageUrl", BackendStandIn.str(profile(server, BackendStandIn.str(visit, "DoctorId")), "ImageUrl"));
        prescription.addProperty("CreatedDate", created);
        prescription.addProperty("Path", server.storeFile("prescription_" + BackendStandIn.str(visit, "AppointmentId") + ".txt",
                text.toString().getBytes(StandardCharsets.UTF_8)));
        prescription.add("Medications", medications);
        return prescription;
    }

    /** The order of a patient's visit (laboratory or diagnostic), made when create is set. */
    private static JsonObject order(BackendStandIn server, String table, String patientId, String appointmentId, boolean create) {
        for (JsonElement row : server.findAll(table, "AppointmentId", appointmentId)) {
            if (BackendStandIn.str(row.getAsJsonObject(), "PatientId").equals(patientId)) return row.getAsJsonObject();
        }
        if (!create) return null;
        JsonObject order = new JsonObject();
        order.addProperty("PatientId", patientId);
        order.addProperty("AppointmentId", appointmentId);
        order.addProperty("Status", "");
        order.addProperty("CreatedDate", now());
        server.table(table).add(order);
        return order;
    }

    private static JsonArray tests(BackendStandIn server, String table, String patientId, String appointmentId) {
        JsonArray tests = new JsonArray();
        for (JsonElement row : server.findAll(table, "AppointmentId", appointmentId)) {
            if (BackendStandIn.str(row.getAsJsonObject(), "PatientId").equals(patientId)) tests.add(row);
        }
        return tests;
    }

    /** A test is taken off an order only while the order has not been sent. */
    private static JsonObject deleteTest(BackendStandIn server, String table, String orderTable, JsonObject test) {
        if (test == null) return BackendStandIn.fail("Test not found");
        JsonObject order = order(server, orderTable, BackendStandIn.str(test, "PatientId"), BackendStandIn.str(test, "AppointmentId"), false);
        if (order != null && !BackendStandIn.str(order, "Status").isEmpty()) return BackendStandIn.fail("The order has been sent already");
        server.table(table).remove(test);
        return BackendStandIn.ok("Test deleted");
    }

    /** Sends an order with at least one test; the reply is whether it was sent. */
    private static JsonElement send(BackendStandIn server, String orderTable, String testTable, JsonObject body, String sentStatus) {
        String patientId = BackendStandIn.str(body, "PatientId");
        String appointmentId = BackendStandIn.str(body, "AppointmentId");
        JsonObject order = order(server, orderTable, patientId, appointmentId, false);
        if (order == null || tests(server, testTable, patientId, appointmentId).size() == 0
                || !BackendStandIn.str(order, "Status").isEmpty()) {
            return new com.google.gson.JsonPrimitive(false);
        }
        order.addProperty("Status", sentStatus);
        order.addProperty("SentBy", BackendStandIn.str(body, "DoctorId"));
        order.addProperty("SentOn", now());
        return new com.google.gson.JsonPrimitive(true);
    }

    /**
     * The laboratory or diagnostic centre stands in here: a sent order has its results when it is
     * next read — a result file for each test — and is marked completed by them.
     */
    private static void receiveResults(BackendStandIn server, JsonObject order, boolean isLaboratory) {
        String sent = isLaboratory ? "senttolab" : "sent";
        if (!sent.equals(BackendStandIn.str(order, "Status"))) return;
        String table = isLaboratory ? "labTests" : "diagnosticTests";
        String nameKey = isLaboratory ? "LabTestName" : "DiagnosticTestName";
        JsonObject patient = patientInfo(server, BackendStandIn.str(order, "PatientId"));
        for (JsonElement element : tests(server, table, BackendStandIn.str(order, "PatientId"), BackendStandIn.str(order, "AppointmentId"))) {
            JsonObject test = element.getAsJsonObject();
            String result = "Result: " + BackendStandIn.str(test, nameKey) + "\nPatient: " + fullName(patient)
                    + "\nDate: " + now() + "\nFindings: within normal limits\n";
            test.addProperty("FileUrl", server.storeFile("result_" + BackendStandIn.str(test, nameKey).replace(' ', '_') + ".txt",
                    result.getBytes(StandardCharsets.UTF_8)));
        }
        order.addProperty("Status", isLaboratory ? "completedbyadmin" : "completed");
    }

    /** The doctor completes an order whose results are in; the note goes on each of its tests. */
    private static JsonObject markComplete(BackendStandIn server, String orderTable, String testTable, JsonObject body,
                                           String resultsIn, String completed, String kind) {
        String appointmentId = BackendStandIn.str(body, "AppointmentId");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement row : server.findAll(orderTable, "AppointmentId", appointmentId)) orders.add(row.getAsJsonObject());
        if (orders.isEmpty()) return BackendStandIn.fail(kind + " order not found");
        for (JsonObject order : orders) {
            if (!resultsIn.equals(BackendStandIn.str(order, "Status"))) return BackendStandIn.fail("The results of this order are not in yet");
        }
        String note = BackendStandIn.str(body, "Note");
        for (JsonObject order : orders) {
            order.addProperty("Status", completed);
            order.addProperty("Note", note);
            for (JsonElement test : tests(server, testTable, BackendStandIn.str(order, "PatientId"), appointmentId)) {
                test.getAsJsonObject().addProperty("DoctorNote", note);
            }
        }
        JsonObject reply = BackendStandIn.ok(kind + " order marked as complete");
        reply.addProperty("Data", completed);
        return reply;
    }
    // endregion

    // region helpers

    /** The profile (the "User" object) of the user with this UserId, or an empty object. */
    private static JsonObject profile(BackendStandIn server, String userId) {
        if (userId != null && !userId.isEmpty()) {
            for (JsonObject row : server.table("users")) {
                JsonObject user = row.has("User") && row.get("User").isJsonObject() ? row.getAsJsonObject("User") : null;
                if (user != null && userId.equals(BackendStandIn.str(user, "UserId"))) return user;
            }
        }
        return new JsonObject();
    }

    /** What the records screens show of a patient: name, blood group, gender, birth date, MR no. */
    private static JsonObject patientInfo(BackendStandIn server, String patientId) {
        JsonObject user = profile(server, patientId);
        JsonObject info = new JsonObject();
        info.addProperty("FirstName", BackendStandIn.str(user, "FirstName"));
        info.addProperty("LastName", BackendStandIn.str(user, "LastName"));
        info.addProperty("BloodGroup", first(user, "BloodGroup"));
        info.addProperty("Gender", first(user, "Gender", "GenderName"));
        info.addProperty("Dob", first(user, "Dob", "DateOfBirth"));
        String mrNumber = first(user, "MrNumber", "MRNumber");
        info.addProperty("MrNumber", mrNumber.isEmpty() ? "MR-" + patientId : mrNumber);
        return info;
    }

    private static String first(JsonObject object, String... keys) {
        for (String key : keys) {
            String value = BackendStandIn.str(object, key);
            if (!value.isEmpty()) return value;
        }
        return "";
    }

    private static String fullName(JsonObject profile) {
        return (BackendStandIn.str(profile, "FirstName") + " " + BackendStandIn.str(profile, "LastName")).trim();
    }

    /** "B54, J06, " → "Malaria, Upper respiratory infection"; unknown codes stay as they are. */
    private static String diagnosisNames(BackendStandIn server, String codes) {
        StringBuilder names = new StringBuilder();
        for (String code : codes.split(",")) {
            String key = code.trim();
            if (key.isEmpty()) continue;
            JsonObject diagnosis = find(server.data().getAsJsonArray("Diagnosis"), "Key", key);
            if (names.length() > 0) names.append(", ");
            names.append(diagnosis == null ? key : BackendStandIn.str(diagnosis, "Value"));
        }
        return names.toString();
    }

    /** CurrentMedication: 1 while the stop date is today or later, else 0. */
    private static void setCurrent(JsonObject medication) {
        String stop = BackendStandIn.str(medication, "StopDate");
        boolean current = !stop.isEmpty() && !LocalDate.parse(stop.split("T")[0]).isBefore(LocalDate.now());
        medication.addProperty("CurrentMedication", current ? 1 : 0);
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (BackendStandIn.str(item, field).equals(value)) return item;
        }
        return null;
    }

    private static String text(JsonArray list, String value) {
        JsonObject item = find(list, "Value", value);
        return item == null ? "" : BackendStandIn.str(item, "Text");
    }

    private static String labTestName(BackendStandIn server, String labTestId) {
        JsonObject test = find(server.data().getAsJsonArray("LabTests"), "LabTestId", labTestId);
        return test == null ? "" : BackendStandIn.str(test, "LabTest");
    }

    private static String now() {
        return LocalDateTime.now().format(SERVER_DATE);
    }
    // endregion
}
