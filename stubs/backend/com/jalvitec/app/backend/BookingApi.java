// Part of the app server's stand-in (see BackendStandIn): finding a doctor and booking a slot, a
// doctor's slots and services, the doctor's patients, and feedback on a doctor.
package com.jalvitec.app.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Doctors are the account rows of "users" whose User.UserType is "doctor"; their User.UserId is
 * the DoctorId the calls carry (patients likewise). Tables:
 * - "appointmentSlots": Id, DoctorId, Type ("Tele"/"Office"), AppointmentDate, StartTimeStamp,
 *   EndTimeStamp (UTC, "yyyy-MM-dd'T'HH:mm:ss"), Duration, PhysicalLocation, Notes, and PatientId
 *   while the slot is booked (a slot without it is free).
 * - "bookedAppointments": one row per booking: Id, AppointmentId (the slot), DoctorId, PatientId,
 *   DoctorLoginId, PatientLoginId, DoctorFullName, PatientFullName, DoctorProfile, PatientProfile
 *   (picture paths), StartTimeStamp, EndTimeStamp (UTC), Type, PhysicalLocation, Notes, Reason,
 *   IsCompleted, BookedOn. AppointmentApi serves the schedule from it.
 * - "doctorServices": Id, DoctorId, Title, Details, Price.
 * - "doctorFeedbacks": Id, DoctorId, PatientId, PatientFullName, WaitTime, IsRecommended, the eight
 *   ratings (0 to 5), Rating (their mean), Reason, Description, CreatedOn.
 * Calls that return slot times take the device's "TimeZone" and give the times in it (slots and
 * bookings are kept in UTC); a doctor's rating is the mean of the feedbacks' ratings.
 */
class BookingApi {
    private static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private static final String[] RATINGS = {"EaseOfAppointment", "AccurateDiagnosis", "FollowUp", "Promptness",
            "BedsideManner", "MedicalKnowledge", "CourteousStaff", "SpendingTimeWithMe"};
    /** Slot length when the doctor gives none. */
    private static final int DEFAULT_DURATION = 30;

    static void register(BackendStandIn server) {
        // region finding a doctor and booking
        server.route("Doctor/FindDoctors", body -> {
            ZoneId zone = zone(body);
            String specialityId = BackendStandIn.str(body, "SpecialityId").replace("-1", "");
            if (specialityId.equals("0")) specialityId = "";
            String name = BackendStandIn.str(body, "DoctorName").trim().toLowerCase(Locale.US);
            String condition = BackendStandIn.str(body, "Condition").trim().toLowerCase(Locale.US);
            String date = BackendStandIn.str(body, "AppointmentDate");
            String from = BackendStandIn.str(body, "StartTime");
            String to = BackendStandIn.str(body, "EndTime");
            JsonArray recommended = new JsonArray();
            JsonArray available = new JsonArray();
            JsonArray specialists = new JsonArray();
            for (JsonObject doctor : doctors(server)) {
                String doctorId = userId(doctor);
                boolean ofSpeciality = !specialityId.isEmpty() && hasSpeciality(server, doctor, specialityId);
                if (ofSpeciality) specialists.add(doctorJson(server, doctor, zone, "", false));
                if (!specialityId.isEmpty() && !ofSpeciality) continue;
                if (!name.isEmpty() && !fullName(doctor).toLowerCase(Locale.US).contains(name)) continue;
                if (!condition.isEmpty() && !treats(server, doctor, condition)) continue;
                if (!date.isEmpty() && !hasFreeSlotIn(server, doctorId, zone, date, from, to)) continue;
                // Doctors rated 4 or more come first, as recommended.
                (rating(server, doctorId) >= 4 ? recommended : available).add(doctorJson(server, doctor, zone, "", false));
            }
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Recommended", recommended);
            reply.add("Available", available);
            reply.add("Specialists", specialists);
            return reply;
        });
        server.route("Doctor/GetDoctorsListForPatient", body -> {
            String patientId = BackendStandIn.str(body, "PatientId");
            if (account(server, patientId, "patient") == null) return BackendStandIn.fail("Patient not found");
            JsonArray doctors = new JsonArray();
            for (JsonObject doctor : doctors(server)) doctors.add(doctorJson(server, doctor, zone(body), patientId, true));
            JsonObject reply = BackendStandIn.ok("");
            reply.add("DoctorList", doctors);
            return reply;
        });
        server.route("Appointment/GetDoctorsAvailableAppointmentSlots", body -> {
            String doctorId = BackendStandIn.str(body, "DoctorId");
            if (account(server, doctorId, "doctor") == null) return BackendStandIn.fail("Doctor not found");
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Appointments", slotsOf(server, doctorId, zone(body), true));
            return reply;
        });
        server.route("Appointment/BookAppointment", body -> {
            JsonObject slot = server.find("appointmentSlots", "Id", BackendStandIn.str(body, "AppointmentId"));
            JsonObject patient = account(server, BackendStandIn.str(body, "PatientId"), "patient");
            if (slot == null) return BackendStandIn.fail("This appointment slot no longer exists");
            if (patient == null) return BackendStandIn.fail("Patient not found");
            if (!BackendStandIn.str(slot, "PatientId").isEmpty()) return BackendStandIn.fail("This appointment slot is already booked");
            if (!utc(BackendStandIn.str(slot, "StartTimeStamp")).isAfter(LocalDateTime.now(ZoneOffset.UTC))) {
                return BackendStandIn.fail("This appointment is expired.");
            }
            JsonObject doctor = account(server, BackendStandIn.str(slot, "DoctorId"), "doctor");
            if (doctor == null) return BackendStandIn.fail("Doctor not found");
            slot.addProperty("PatientId", userId(patient));
            JsonObject booking = new JsonObject();
            booking.addProperty("Id", server.newId());
            booking.addProperty("AppointmentId", BackendStandIn.str(slot, "Id"));
            for (Map.Entry<String, JsonObject> party : parties(patient, doctor).entrySet()) {
                JsonObject user = party.getValue().getAsJsonObject("User");
                booking.addProperty(party.getKey() + "Id", BackendStandIn.str(user, "UserId"));
                booking.addProperty(party.getKey() + "LoginId", BackendStandIn.str(party.getValue(), "LoginId"));
                booking.addProperty(party.getKey() + "FullName", fullName(party.getValue()));
                booking.addProperty(party.getKey() + "Profile", BackendStandIn.str(user, "ImageUrl"));
            }
            for (String key : new String[]{"StartTimeStamp", "EndTimeStamp", "Type", "PhysicalLocation", "Notes"}) {
                booking.addProperty(key, BackendStandIn.str(slot, key));
            }
            booking.addProperty("Reason", BackendStandIn.str(body, "Reason"));
            booking.addProperty("IsCompleted", false);
            booking.addProperty("BookedOn", LocalDateTime.now(ZoneOffset.UTC).format(SERVER_DATE));
            server.table("bookedAppointments").add(booking);
            notifyDoctor(server, doctor, fullName(patient) + " booked an appointment with you on "
                    + toZone(BackendStandIn.str(slot, "StartTimeStamp"), zoneOf(doctor)).replace('T', ' '));
            JsonObject reply = BackendStandIn.ok("Appointment booked successfully");
            reply.add("BookedAppointment", booking.deepCopy());
            return reply;
        });
        // endregion

        // region a doctor's slots, services and patients
        server.route("Appointment/AddEditAppointmentSlots", body -> {
            String doctorId = BackendStandIn.str(body, "DoctorId");
            if (account(server, doctorId, "doctor") == null) return BackendStandIn.fail("Doctor not found");
            String type = BackendStandIn.str(body, "Type");
            if (!type.equalsIgnoreCase("Tele") && !type.equalsIgnoreCase("Office")) return BackendStandIn.fail("Unknown appointment type");
            LocalDateTime start;
            LocalDateTime end;
            try {
                start = utc(BackendStandIn.str(body, "StartTime"));
                end = utc(BackendStandIn.str(body, "EndTime"));
            } catch (RuntimeException e) {
                return BackendStandIn.fail("Kindly fill all fields to continue");
            }
            if (!end.isAfter(start)) return BackendStandIn.fail("Check Your start and end time again");
            if (!start.isAfter(LocalDateTime.now(ZoneOffset.UTC))) return BackendStandIn.fail("Appointment start time has already passed");
            if (type.equalsIgnoreCase("Office") && BackendStandIn.str(body, "PhysicalLocation").trim().isEmpty()) {
                return BackendStandIn.fail("Kindly select a location for physical appointment");
            }
            String id = BackendStandIn.str(body, "Id");
            JsonObject edited = null;
            if (!id.isEmpty()) {
                edited = server.find("appointmentSlots", "Id", id);
                if (edited == null || !BackendStandIn.str(edited, "DoctorId").equals(doctorId)) return BackendStandIn.fail("Appointment slot not found");
                if (!BackendStandIn.str(edited, "PatientId").isEmpty()) return BackendStandIn.fail("This appointment slot is booked and can't be changed");
            }
            // New slots: one per Duration minutes from start to end (the whole span when shorter).
            List<LocalDateTime[]> spans = new ArrayList<>();
            int duration = DEFAULT_DURATION;
            try {
                duration = Integer.parseInt(BackendStandIn.str(body, "Duration").trim());
            } catch (NumberFormatException ignored) {
            }
            if (duration <= 0) duration = DEFAULT_DURATION;
            if (edited != null || !start.plusMinutes(duration).isBefore(end)) {
                spans.add(new LocalDateTime[]{start, end});
            } else {
                for (LocalDateTime t = start; !t.plusMinutes(duration).isAfter(end); t = t.plusMinutes(duration)) {
                    spans.add(new LocalDateTime[]{t, t.plusMinutes(duration)});
                }
            }
            for (JsonElement element : server.findAll("appointmentSlots", "DoctorId", doctorId)) {
                JsonObject other = element.getAsJsonObject();
                if (other == edited) continue;
                LocalDateTime otherStart = utc(BackendStandIn.str(other, "StartTimeStamp"));
                LocalDateTime otherEnd = utc(BackendStandIn.str(other, "EndTimeStamp"));
                for (LocalDateTime[] span : spans) {
                    if (span[0].isBefore(otherEnd) && otherStart.isBefore(span[1])) {
                        return BackendStandIn.fail("The appointment you are trying to add is overlapping an existing one.");
                    }
                }
            }
            JsonArray saved = new JsonArray();
            for (LocalDateTime[] span : spans) {
                JsonObject slot = edited != null ? edited : new JsonObject();
                if (edited == null) {
                    slot.addProperty("Id", server.newId());
                    slot.addProperty("DoctorId", doctorId);
                    server.table("appointmentSlots").add(slot);
                }
                slot.addProperty("Type", type.equalsIgnoreCase("Tele") ? "Tele" : "Office");
                slot.addProperty("AppointmentDate", BackendStandIn.str(body, "AppointmentDate"));
                slot.addProperty("StartTimeStamp", span[0].format(SERVER_DATE));
                slot.addProperty("EndTimeStamp", span[1].format(SERVER_DATE));
                slot.addProperty("Duration", String.valueOf(duration));
                slot.addProperty("PhysicalLocation", slot.get("Type").getAsString().equals("Office") ? BackendStandIn.str(body, "PhysicalLocation") : "");
                slot.addProperty("Notes", BackendStandIn.str(body, "Notes"));
                saved.add(slotJson(slot, zone(body)));
            }
            JsonObject reply = BackendStandIn.ok("Appointment slots saved successfully");
            reply.add("DoctorAppointments", saved);
            return reply;
        });
        server.route("Doctor/AddEditService", body -> {
            String doctorId = BackendStandIn.str(body, "DoctorId");
            if (account(server, doctorId, "doctor") == null) return BackendStandIn.fail("Doctor not found");
            JsonObject sent = body.has("Service") && body.get("Service").isJsonObject() ? body.getAsJsonObject("Service") : new JsonObject();
            if (BackendStandIn.str(sent, "Title").trim().isEmpty()) return BackendStandIn.fail("Kindly fill all fields to continue");
            double price;
            try {
                price = sent.has("Price") ? sent.get("Price").getAsDouble() : 0;
            } catch (RuntimeException e) {
                return BackendStandIn.fail("The price is not a number");
            }
            if (price < 0) return BackendStandIn.fail("The price can't be negative");
            String id = BackendStandIn.str(sent, "Id");
            JsonObject service;
            if (id.isEmpty()) {
                service = new JsonObject();
                service.addProperty("Id", server.newId());
                service.addProperty("DoctorId", doctorId);
                server.table("doctorServices").add(service);
            } else {
                service = server.find("doctorServices", "Id", id);
                if (service == null || !BackendStandIn.str(service, "DoctorId").equals(doctorId)) return BackendStandIn.fail("Service not found");
            }
            service.addProperty("Title", BackendStandIn.str(sent, "Title"));
            service.addProperty("Details", BackendStandIn.str(sent, "Details"));
            service.addProperty("Price", price);
            JsonObject reply = BackendStandIn.ok("Service details saved successfully");
            reply.add("DoctorService", service.deepCopy());
            return reply;
        });
        server.route("Doctor/DeleteService", body -> {
            JsonObject service = server.find("doctorServices", "Id", BackendStandIn.str(body, "Id"));
            if (service == null) return BackendStandIn.fail("Record not found");
            server.table("doctorServices").remove(service);
            return BackendStandIn.ok("Deleted");
        });
        server.route("Doctor/GetPatientList", body -> {
            String doctorId = BackendStandIn.str(body, "DoctorId");
            if (account(server, doctorId, "doctor") == null) return BackendStandIn.fail("Doctor not found");
            // The patients who booked with the doctor, each once, with the booking that is running
            // now or comes next (else the latest).
            Map<String, JsonObject> bookingOf = new LinkedHashMap<>();
            LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
            for (JsonElement element : server.findAll("bookedAppointments", "DoctorId", doctorId)) {
                JsonObject booking = element.getAsJsonObject();
                String patientId = BackendStandIn.str(booking, "PatientId");
                JsonObject best = bookingOf.get(patientId);
                if (best == null || better(booking, best, now)) bookingOf.put(patientId, booking);
            }
            JsonArray patients = new JsonArray();
            for (Map.Entry<String, JsonObject> entry : bookingOf.entrySet()) {
                JsonObject patient = account(server, entry.getKey(), "patient");
                if (patient == null) continue;
                JsonObject user = patient.getAsJsonObject("User");
                JsonObject info = server.find("patientPersonalInfo", "PatientId", entry.getKey());
                JsonObject row = new JsonObject();
                row.addProperty("UserId", entry.getKey());
                row.addProperty("LoginId", BackendStandIn.str(patient, "LoginId"));
                row.addProperty("FullName", fullName(patient));
                row.addProperty("Email", BackendStandIn.str(user, "Email"));
                row.addProperty("ProfilePicUrl", BackendStandIn.str(user, "ImageUrl"));
                String mrNumber = BackendStandIn.str(user, "MRNumber");
                row.addProperty("MRNumber", mrNumber.isEmpty() ? "MRN-" + entry.getKey() : mrNumber);
                row.addProperty("PrimaryAddress", info == null ? "" : BackendStandIn.str(info, "PrimaryAddress"));
                row.addProperty("AppointmentId", BackendStandIn.str(entry.getValue(), "Id"));
                row.addProperty("IsCallAllowed", isRunning(entry.getValue(), now));
                patients.add(row);
            }
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Patients", patients);
            return reply;
        });
        // endregion

        // region feedback on a doctor
        server.route("Doctor/SubmitDoctorFeedback", body -> {
            String doctorId = BackendStandIn.str(body, "DoctorId");
            JsonObject patient = account(server, BackendStandIn.str(body, "PatientId"), "patient");
            if (account(server, doctorId, "doctor") == null) return BackendStandIn.fail("Doctor not found");
            if (patient == null) return BackendStandIn.fail("Patient not found");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("Id", server.newId());
            feedback.addProperty("DoctorId", doctorId);
            feedback.addProperty("PatientId", userId(patient));
            feedback.addProperty("PatientFullName", fullName(patient));
            feedback.addProperty("PatientProfile", BackendStandIn.str(patient.getAsJsonObject("User"), "ImageUrl"));
            double sum = 0;
            for (String key : RATINGS) {
                double value = body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsDouble() : 0;
                if (value < 0 || value > 5) return BackendStandIn.fail("A rating is out of range");
                feedback.addProperty(key, value);
                sum += value;
            }
            feedback.addProperty("Rating", sum / RATINGS.length);
            feedback.addProperty("WaitTime", BackendStandIn.str(body, "WaitTime"));
            feedback.addProperty("IsRecommended", body.has("IsRecommended") && body.get("IsRecommended").getAsBoolean());
            feedback.addProperty("Reason", BackendStandIn.str(body, "Reason"));
            feedback.addProperty("Description", BackendStandIn.str(body, "Description"));
            feedback.addProperty("CreatedOn", LocalDateTime.now(ZoneOffset.UTC).format(SERVER_DATE));
            server.table("doctorFeedbacks").add(feedback);
            JsonObject reply = BackendStandIn.ok("Your feedback is submitted successfully");
            reply.add("Feedback", feedback.deepCopy());
            return reply;
        });
        // endregion
    }

    // region for other areas (the doctor's profile)

    /** A doctor's slots (free ones still to come, or all), as the app reads them, in a zone. */
    static JsonArray slotsOf(BackendStandIn server, String doctorId, ZoneId zone, boolean freeToComeOnly) {
        List<JsonObject> rows = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        for (JsonElement element : server.findAll("appointmentSlots", "DoctorId", doctorId)) {
            JsonObject slot = element.getAsJsonObject();
            if (freeToComeOnly && (!BackendStandIn.str(slot, "PatientId").isEmpty()
                    || !utc(BackendStandIn.str(slot, "StartTimeStamp")).isAfter(now))) continue;
            rows.add(slot);
        }
        rows.sort((a, b) -> BackendStandIn.str(a, "StartTimeStamp").compareTo(BackendStandIn.str(b, "StartTimeStamp")));
        JsonArray slots = new JsonArray();
        for (JsonObject slot : rows) slots.add(slotJson(slot, zone));
        return slots;
    }

    /** A doctor's services. */
    static JsonArray servicesOf(BackendStandIn server, String doctorId) {
        return server.findAll("doctorServices", "DoctorId", doctorId);
    }

    /** The feedbacks on a doctor. */
    static JsonArray feedbacksOf(BackendStandIn server, String doctorId) {
        return server.findAll("doctorFeedbacks", "DoctorId", doctorId);
    }

    /** The mean rating of a doctor's feedbacks, 0 without any. */
    static double rating(BackendStandIn server, String doctorId) {
        JsonArray feedbacks = feedbacksOf(server, doctorId);
        double sum = 0;
        for (JsonElement feedback : feedbacks) sum += feedback.getAsJsonObject().get("Rating").getAsDouble();
        return feedbacks.size() == 0 ? 0 : sum / feedbacks.size();
    }

    /** A UTC server date-time in a zone, in the server's form. */
    static String toZone(String utcDate, ZoneId zone) {
        if (utcDate == null || utcDate.isEmpty()) return "";
        return utc(utcDate).atOffset(ZoneOffset.UTC).atZoneSameInstant(zone).toLocalDateTime().format(SERVER_DATE);
    }

    /** A copy of a booked appointment or a slot with its UTC date-times (those it has) in a zone. */
    static JsonObject timesInZone(JsonObject appointment, ZoneId zone) {
        JsonObject copy = appointment.deepCopy();
        for (String key : new String[]{"StartTimeStamp", "EndTimeStamp", "BookedOn", "CompletedOn", "DoctorLeftOn", "PatientLeftOn"}) {
            if (copy.has(key)) copy.addProperty(key, toZone(BackendStandIn.str(copy, key), zone));
        }
        return copy;
    }

    /** The zone of an account (its "TimeZone"), UTC when it has none. */
    static ZoneId zoneOf(JsonObject account) {
        return zoneId(BackendStandIn.str(account, "TimeZone"));
    }

    // endregion

    /**
     * A slot as the app reads it: the generic keys (Id, StartTimeStamp, EndTimeStamp) and those of
     * the search lists (AppointmentId, AppointmentStartTime, AppointmentEndTime), times in the zone.
     */
    private static JsonObject slotJson(JsonObject slot, ZoneId zone) {
        JsonObject json = new JsonObject();
        String start = toZone(BackendStandIn.str(slot, "StartTimeStamp"), zone);
        String end = toZone(BackendStandIn.str(slot, "EndTimeStamp"), zone);
        json.addProperty("Id", BackendStandIn.str(slot, "Id"));
        json.addProperty("AppointmentId", BackendStandIn.str(slot, "Id"));
        json.addProperty("DoctorId", BackendStandIn.str(slot, "DoctorId"));
        json.addProperty("doctorId", BackendStandIn.str(slot, "DoctorId"));
        json.addProperty("AppointmentDate", start.isEmpty() ? "" : start.substring(0, 10));
        json.addProperty("StartTimeStamp", start);
        json.addProperty("EndTimeStamp", end);
        json.addProperty("AppointmentStartTime", start);
        json.addProperty("AppointmentEndTime", end);
        json.addProperty("Type", BackendStandIn.str(slot, "Type"));
        json.addProperty("PhysicalLocation", BackendStandIn.str(slot, "PhysicalLocation"));
        json.addProperty("Notes", BackendStandIn.str(slot, "Notes"));
        if (!BackendStandIn.str(slot, "PatientId").isEmpty()) json.addProperty("PatientId", BackendStandIn.str(slot, "PatientId"));
        json.addProperty("IsCompleted", false);
        return json;
    }

    /**
     * A doctor as the lists read one. The patients' list (fromList) takes "Speciality" as text, the
     * search lists as [{SpecialityName}]. AppointmentStartTime/EndTime (UTC) are those of the
     * patient's booking with the doctor that runs now or comes next, when a patient is given.
     */
    private static JsonObject doctorJson(BackendStandIn server, JsonObject doctor, ZoneId zone, String patientId, boolean fromList) {
        JsonObject user = doctor.getAsJsonObject("User");
        String doctorId = BackendStandIn.str(user, "UserId");
        JsonObject json = new JsonObject();
        json.addProperty("UserId", doctorId);
        json.addProperty("DoctorId", doctorId);
        json.addProperty("LoginId", BackendStandIn.str(doctor, "LoginId"));
        json.addProperty("DocUserId", BackendStandIn.str(doctor, "LoginId"));
        json.addProperty("DoctorName", fullName(doctor));
        json.addProperty("GenderId", profileInfo(server, doctor, "Gender"));
        json.addProperty("ImageUrl", BackendStandIn.str(user, "ImageUrl"));
        json.addProperty("ProfilePicPath", BackendStandIn.str(user, "ImageUrl"));
        json.addProperty("Address", profileInfo(server, doctor, "PrimaryAddress"));
        json.addProperty("Rating", rating(server, doctorId));
        List<String> specialities = specialityNames(server, doctor);
        if (fromList) {
            json.addProperty("Speciality", String.join(", ", specialities));
        } else {
            JsonArray names = new JsonArray();
            for (String name : specialities) {
                JsonObject speciality = new JsonObject();
                speciality.addProperty("SpecialityName", name);
                names.add(speciality);
            }
            json.add("Speciality", names);
        }
        JsonObject booking = null;
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        if (!patientId.isEmpty()) {
            for (JsonElement element : server.findAll("bookedAppointments", "DoctorId", doctorId)) {
                JsonObject candidate = element.getAsJsonObject();
                if (!BackendStandIn.str(candidate, "PatientId").equals(patientId) || isTrue(candidate, "IsCompleted")) continue;
                if (!utc(BackendStandIn.str(candidate, "EndTimeStamp")).isAfter(now)) continue;
                if (booking == null || BackendStandIn.str(candidate, "StartTimeStamp").compareTo(BackendStandIn.str(booking, "StartTimeStamp")) < 0) {
                    booking = candidate;
                }
            }
        }
        json.addProperty("AppointmentStartTime", booking == null ? "" : BackendStandIn.str(booking, "StartTimeStamp"));
        json.addProperty("AppointmentEndTime", booking == null ? "" : BackendStandIn.str(booking, "EndTimeStamp"));
        json.add("Appointments", slotsOf(server, doctorId, zone, true));
        return json;
    }

    /**
     * The ids and names of a doctor's specialities: the one chosen at registration and those of
     * the profile ("doctorProfiles", DoctorProfileApi).
     */
    private static Map<String, String> specialities(BackendStandIn server, JsonObject doctor) {
        Map<String, String> specialities = new LinkedHashMap<>();
        String registered = BackendStandIn.str(doctor, "SpecialityId");
        if (!registered.isEmpty()) specialities.put(registered, specialityName(server, registered));
        for (JsonObject speciality : profileArray(server, doctor, "Specialities")) {
            String id = BackendStandIn.str(speciality, "SpecialityId");
            if (id.isEmpty()) continue;
            String name = BackendStandIn.str(speciality, "Name");
            specialities.put(id, name.isEmpty() ? specialityName(server, id) : name);
        }
        return specialities;
    }

    /** An array of the doctor's profile, empty when the doctor has no profile yet. */
    private static List<JsonObject> profileArray(BackendStandIn server, JsonObject doctor, String key) {
        List<JsonObject> items = new ArrayList<>();
        JsonObject profile = server.find("doctorProfiles", "DoctorId", userId(doctor));
        if (profile != null && profile.has(key) && profile.get(key).isJsonArray()) {
            for (JsonElement item : profile.getAsJsonArray(key)) {
                if (item.isJsonObject()) items.add(item.getAsJsonObject());
            }
        }
        return items;
    }

    /** A text field of the doctor's profile PersonalInfo, "" when not saved. */
    private static String profileInfo(BackendStandIn server, JsonObject doctor, String key) {
        JsonObject profile = server.find("doctorProfiles", "DoctorId", userId(doctor));
        if (profile == null || !profile.has("PersonalInfo") || !profile.get("PersonalInfo").isJsonObject()) return "";
        return BackendStandIn.str(profile.getAsJsonObject("PersonalInfo"), key);
    }

    private static List<String> specialityNames(BackendStandIn server, JsonObject doctor) {
        List<String> names = new ArrayList<>();
        for (String name : specialities(server, doctor).values()) {
            if (!name.isEmpty()) names.add(name);
        }
        return names;
    }

    private static boolean hasSpeciality(BackendStandIn server, JsonObject doctor, String specialityId) {
        return specialities(server, doctor).containsKey(specialityId);
    }

    /**
     * Whether a condition is named by one of the doctor's specialities or sub-specialities, or in
     * the doctor's introduction.
     */
    private static boolean treats(BackendStandIn server, JsonObject doctor, String condition) {
        List<String> texts = new ArrayList<>(specialityNames(server, doctor));
        for (JsonObject speciality : profileArray(server, doctor, "Specialities")) {
            JsonElement subs = speciality.get("SubSpecialities");
            if (subs == null || !subs.isJsonArray()) continue;
            for (JsonElement sub : subs.getAsJsonArray()) {
                if (sub.isJsonObject()) texts.add(BackendStandIn.str(sub.getAsJsonObject(), "Name"));
            }
        }
        texts.add(profileInfo(server, doctor, "Introduction"));
        for (String text : texts) {
            if (text.toLowerCase(Locale.US).contains(condition)) return true;
        }
        return false;
    }

    private static String specialityName(BackendStandIn server, String id) {
        JsonElement list = server.data().get("Speciality");
        if (list != null && list.isJsonArray()) {
            for (JsonElement item : list.getAsJsonArray()) {
                if (BackendStandIn.str(item.getAsJsonObject(), "Id").equals(id)) return BackendStandIn.str(item.getAsJsonObject(), "Title");
            }
        }
        return "";
    }

    /**
     * Whether the doctor has a free slot to come on the day (in the zone) that overlaps the window
     * from..to ("HH:mm:ss", either may be empty).
     */
    private static boolean hasFreeSlotIn(BackendStandIn server, String doctorId, ZoneId zone, String date, String from, String to) {
        LocalDate day;
        try {
            day = LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date);
        } catch (RuntimeException e) {
            return false;
        }
        LocalDateTime windowStart = day.atTime(from.isEmpty() ? LocalTime.MIN : LocalTime.parse(from));
        LocalDateTime windowEnd = to.isEmpty() ? day.plusDays(1).atStartOfDay() : day.atTime(LocalTime.parse(to));
        for (JsonElement element : slotsOf(server, doctorId, zone, true)) {
            JsonObject slot = element.getAsJsonObject();
            LocalDateTime start = LocalDateTime.parse(BackendStandIn.str(slot, "StartTimeStamp"), SERVER_DATE);
            LocalDateTime end = LocalDateTime.parse(BackendStandIn.str(slot, "EndTimeStamp"), SERVER_DATE);
            if (start.isBefore(windowEnd) && windowStart.isBefore(end)) return true;
        }
        return false;
    }

    /** Of two bookings of a patient, the one to show: running or next to come first, else the later. */
    private static boolean better(JsonObject candidate, JsonObject best, LocalDateTime now) {
        boolean candidateAhead = !isTrue(candidate, "IsCompleted") && utc(BackendStandIn.str(candidate, "EndTimeStamp")).isAfter(now);
        boolean bestAhead = !isTrue(best, "IsCompleted") && utc(BackendStandIn.str(best, "EndTimeStamp")).isAfter(now);
        int order = BackendStandIn.str(candidate, "StartTimeStamp").compareTo(BackendStandIn.str(best, "StartTimeStamp"));
        if (candidateAhead != bestAhead) return candidateAhead;
        return candidateAhead ? order < 0 : order > 0;
    }

    private static boolean isRunning(JsonObject booking, LocalDateTime now) {
        return !isTrue(booking, "IsCompleted")
                && !utc(BackendStandIn.str(booking, "StartTimeStamp")).isAfter(now)
                && utc(BackendStandIn.str(booking, "EndTimeStamp")).isAfter(now);
    }

    private static Map<String, JsonObject> parties(JsonObject patient, JsonObject doctor) {
        Map<String, JsonObject> parties = new LinkedHashMap<>();
        parties.put("Patient", patient);
        parties.put("Doctor", doctor);
        return parties;
    }

    /** A notification to the doctor about a new booking, as the dashboards read notifications. */
    private static void notifyDoctor(BackendStandIn server, JsonObject doctor, String message) {
        JsonObject notification = new JsonObject();
        notification.addProperty("Id", server.newId());
        notification.addProperty("ProfileId", userId(doctor));
        notification.addProperty("ProfileType", "doctor");
        notification.addProperty("LoginId", BackendStandIn.str(doctor, "LoginId"));
        notification.addProperty("Title", "Appointment");
        notification.addProperty("Message", message);
        notification.addProperty("NotificationType", "Appointment");
        notification.addProperty("IsActive", true);
        notification.addProperty("IsPublic", false);
        notification.addProperty("CreatedOn", LocalDateTime.now().format(SERVER_DATE));
        server.table("notifications").add(notification);
    }

    /** The doctors' account rows. */
    private static List<JsonObject> doctors(BackendStandIn server) {
        List<JsonObject> doctors = new ArrayList<>();
        for (JsonObject account : server.table("users")) {
            if (isType(account, "doctor")) doctors.add(account);
        }
        return doctors;
    }

    /** The account row of a user id of that type ("doctor"/"patient"), or null. */
    private static JsonObject account(BackendStandIn server, String userId, String type) {
        if (userId == null || userId.isEmpty()) return null;
        for (JsonObject account : server.table("users")) {
            if (isType(account, type) && userId(account).equals(userId)) return account;
        }
        return null;
    }

    private static boolean isType(JsonObject account, String type) {
        return account.has("User") && account.get("User").isJsonObject()
                && type.equalsIgnoreCase(BackendStandIn.str(account.getAsJsonObject("User"), "UserType"));
    }

    private static String userId(JsonObject account) {
        return BackendStandIn.str(account.getAsJsonObject("User"), "UserId");
    }

    private static String fullName(JsonObject account) {
        JsonObject user = account.getAsJsonObject("User");
        return (BackendStandIn.str(user, "FirstName") + " " + BackendStandIn.str(user, "LastName")).trim();
    }

    private static boolean isTrue(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsBoolean();
    }

    private static LocalDateTime utc(String date) {
        return LocalDateTime.parse(date, SERVER_DATE);
    }

    /** The device's zone that a call sends ("TimeZone"), UTC when it sends none. */
    static ZoneId zone(JsonObject body) {
        return zoneId(BackendStandIn.str(body, "TimeZone"));
    }

    private static ZoneId zoneId(String id) {
        try {
            return id.isEmpty() ? ZoneOffset.UTC : ZoneId.of(id);
        } catch (RuntimeException e) {
            return ZoneOffset.UTC;
        }
    }
}
