// Part of the app server's stand-in (see BackendStandIn): doctor profiles - personal info, the
// profile's sections, submission and change requests, bank and PayPal accounts, and the archived
// appointments.
package com.jalvitec.app.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * A doctor is an account row of "users" whose User.UserType is "doctor"; its User.UserId is the
 * DoctorId the calls carry. The profile is one row per doctor in "doctorProfiles": DoctorId,
 * PersonalInfo (what the doctor saved over the account's details), IsProfileSubmitted, and one
 * array per section (the keys DoctorProfile reads: Specialities keyed by UniqueId; WorkExperiences,
 * EducationDetails, Languages, Awards, Memberships, SkillTrainings, TrainingProviderDetails,
 * Certifications, AcceptedInsurances, ReferenceDetails, ClinicLocations, SocialLinks keyed by Id;
 * BankAccounts keyed by DoctorBankAccountInfoId, PaypalAccounts by DoctorBankPaypalInfoId).
 * getDoctorById also lists the rows carrying the doctor's DoctorId in the tables of other areas:
 * "appointmentSlots" (Appointments), "doctorServices" (Services) and "doctorFeedbacks" (Feedbacks).
 * Change requests go to "doctorProfileChangeRequests"; archived appointments are the completed rows
 * of "bookedAppointments".
 */
class DoctorProfileApi {
    private static final String[][] SECTIONS = {
            // path, body key, profile array, reply key
            {"WorkExperience", "WorkExperience", "WorkExperiences", "DoctorExperience"},
            {"EducationDetail", "EducationDetail", "EducationDetails", "DoctorEducation"},
            {"Language", "Language", "Languages", "DoctorLanguage"},
            {"Award", "Award", "Awards", "DoctorAward"},
            {"Membership", "Membership", "Memberships", "DoctorMembership"},
            {"SkillTraining", "SkillTraining", "SkillTrainings", "DoctorSkill"},
            {"TrainingProviderDetail", "TrainingProviderDetail", "TrainingProviderDetails", "DoctorTrainingProvider"},
            {"Certification", "Certification", "Certifications", "Certificate"},
            {"AcceptedInsurance", "AcceptedInsurance", "AcceptedInsurances", "DoctorAcceptedInsurance"},
            {"ReferenceDetail", "ReferenceDetail", "ReferenceDetails", "DoctorReference"},
            {"ClinicLocation", "ClinicLocation", "ClinicLocations", "DoctorClinicLocation"},
            {"SocialLink", "SocialLink", "SocialLinks", "DoctorSocialLink"},
    };
    private static final String[] ARRAYS = {"Specialities", "WorkExperiences", "EducationDetails", "Languages", "Awards",
            "Memberships", "SkillTrainings", "TrainingProviderDetails", "Certifications", "AcceptedInsurances",
            "ReferenceDetails", "ClinicLocations", "SocialLinks", "BankAccounts", "PaypalAccounts"};

    static void register(BackendStandIn server) {
        server.route("Doctor/GetDoctorById", body -> profileReply(server, doctorById(server, BackendStandIn.str(body, "DoctorId")),
                BackendStandIn.str(body, "UserId")));
        server.route("Doctor/GetDoctorByLoginId", body -> {
            JsonObject account = server.find("users", "LoginId", BackendStandIn.str(body, "LoginId"));
            return profileReply(server, isDoctor(account) ? account : null, "");
        });

        server.route("Doctor/SubmitDoctorProfile", body -> {
            JsonObject account = doctorById(server, BackendStandIn.str(body, "DoctorId"));
            if (account == null) return BackendStandIn.fail("Doctor not found");
            profile(server, userId(account)).addProperty("IsProfileSubmitted", true);
            account.addProperty("HasSubmitted", true);
            return BackendStandIn.ok("Profile submitted");
        });

        server.route("Doctor/DoctorProfileChangeRequest", body -> {
            String doctorId = BackendStandIn.str(body, "UserId");
            if (doctorById(server, doctorId) == null) return BackendStandIn.fail("Doctor not found");
            JsonObject request = body.deepCopy();
            request.addProperty("Id", server.newId());
            request.addProperty("DoctorId", doctorId);
            request.addProperty("RequestStatus", "Pending");
            request.addProperty("CreatedDate", now());
            server.table("doctorProfileChangeRequests").add(request);
            return BackendStandIn.ok("Profile changes submitted for review");
        });

        // The sent fields replace the saved ones; the names, phone and photo also go to the account.
        server.route("Doctor/UpdatePersonalInfo", body -> {
            JsonObject account = doctorById(server, BackendStandIn.str(body, "DoctorId"));
            if (account == null) return BackendStandIn.fail("Doctor not found");
            if (!body.has("PersonalInfo") || !body.get("PersonalInfo").isJsonObject()) return BackendStandIn.fail("Nothing to save");
            JsonObject sent = body.getAsJsonObject("PersonalInfo");
            JsonObject profile = profile(server, userId(account));
            JsonObject info = profile.getAsJsonObject("PersonalInfo");
            for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
                if (!field.getKey().equals("Email") && !field.getKey().equals("IsProfileSubmitted")) info.add(field.getKey(), field.getValue());
            }
            JsonObject user = account.getAsJsonObject("User");
            for (String[] keys : new String[][]{{"Prefix", "Prefix"}, {"FirstName", "FirstName"}, {"LastName", "LastName"},
                    {"PersonalPhone", "Phone"}, {"ProfileImageUrl", "ImageUrl"}}) {
                if (sent.has(keys[0])) user.add(keys[1], sent.get(keys[0]));
            }
            return BackendStandIn.ok("Personal info saved");
        });

        // A UniqueId no speciality of the doctor has ("0" for a new one) adds it.
        server.route("Doctor/AddEditSpeciality", body -> {
            String doctorId = BackendStandIn.str(body, "DoctorId");
            if (doctorById(server, doctorId) == null) return BackendStandIn.fail("Doctor not found");
            if (BackendStandIn.str(body, "SpecialityId").isEmpty()) return BackendStandIn.fail("Kindly select a speciality");
            JsonArray specialities = profile(server, doctorId).getAsJsonArray("Specialities");
            JsonObject row = byKey(specialities, "UniqueId", BackendStandIn.str(body, "UniqueId"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("UniqueId", server.newId());
                specialities.add(row);
            }
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                if (!field.getKey().equals("UniqueId")) row.add(field.getKey(), field.getValue());
            }
            JsonObject reply = BackendStandIn.ok("Speciality saved");
            reply.add("DoctorSpeciality", row.deepCopy());
            return reply;
        });
        server.route("Doctor/DeleteSpeciality", body -> delete(server, "Specialities", "UniqueId", BackendStandIn.str(body, "UniqueId")));

        for (String[] section : SECTIONS) {
            record(server, section[0], section[1], section[2], section[3]);
            server.route("Doctor/Delete" + section[0], body -> delete(server, section[2], "Id", BackendStandIn.str(body, "Id")));
        }

        // DoctorProfileId is the doctor's login id (the app sends that); the reply's Data is the
        // doctor's accounts after the save.
        server.route("Doctor/AddUpdateDoctorAccount", body -> account(server, body, "BankAccounts", "DoctorBankAccountInfoId",
                "AccountNumber", "Bank account saved"));
        server.route("Doctor/AddUpdateDoctorPaypal", body -> account(server, body, "PaypalAccounts", "DoctorBankPaypalInfoId",
                "PaypalAccountEmail", "PayPal account saved"));

        server.route("Appointment/GetArchivedAppointments", body -> {
            String doctorId = BackendStandIn.str(body, "DoctorId");
            if (doctorById(server, doctorId) == null) return BackendStandIn.fail("Doctor not found");
            JsonArray archived = new JsonArray();
            for (JsonElement element : server.findAll("bookedAppointments", "DoctorId", doctorId)) {
                JsonObject appointment = element.getAsJsonObject();
                if (!isTrue(appointment, "IsCompleted")) continue;
                JsonObject copy = BookingApi.timesInZone(appointment, BookingApi.zone(body));
                JsonObject patient = userById(server, BackendStandIn.str(appointment, "PatientId"));
                if (patient != null) copy.addProperty("PatientFullName", fullName(patient.getAsJsonObject("User")));
                copy.addProperty("Action", "Completed");
                archived.add(copy);
            }
            JsonObject reply = BackendStandIn.ok("");
            reply.add("ArchivedAppointments", archived);
            return reply;
        });
        server.route("Appointment/UndoCompleteAppointment", body -> {
            JsonObject appointment = server.find("bookedAppointments", "Id", BackendStandIn.str(body, "BookedAppointmentId"));
            if (appointment == null) return BackendStandIn.fail("Appointment not found");
            if (!isTrue(appointment, "IsCompleted")) return BackendStandIn.fail("The appointment is not completed");
            appointment.addProperty("IsCompleted", false);
            appointment.remove("CompletedOn");
            return BackendStandIn.ok("The appointment is no longer completed");
        });
    }

    /** Add/edit of a section item: an Id the doctor's section doesn't have (none, "0") adds it. */
    private static void record(BackendStandIn server, String name, String bodyKey, String array, String replyKey) {
        server.route("Doctor/AddEdit" + name, body -> {
            String doctorId = BackendStandIn.str(body, "DoctorId");
            if (doctorById(server, doctorId) == null) return BackendStandIn.fail("Doctor not found");
            if (!body.has(bodyKey) || !body.get(bodyKey).isJsonObject()) return BackendStandIn.fail("Nothing to save");
            JsonObject sent = body.getAsJsonObject(bodyKey);
            JsonArray items = profile(server, doctorId).getAsJsonArray(array);
            JsonObject row = byKey(items, "Id", BackendStandIn.str(sent, "Id"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("Id", server.newId());
                items.add(row);
            }
            for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
                if (!field.getKey().equals("Id")) row.add(field.getKey(), field.getValue());
            }
            JsonObject reply = BackendStandIn.ok("Saved");
            reply.add(replyKey, row.deepCopy());
            return reply;
        });
    }

    /** Removes the item with this key from whichever doctor's section holds it. */
    private static JsonObject delete(BackendStandIn server, String array, String key, String id) {
        if (!id.isEmpty()) {
            for (JsonObject profile : server.table("doctorProfiles")) {
                JsonArray items = profile.getAsJsonArray(array);
                JsonObject row = byKey(items, key, id);
                if (row != null) {
                    items.remove(row);
                    return BackendStandIn.ok("Deleted");
                }
            }
        }
        return BackendStandIn.fail("Record not found");
    }

    private static JsonObject account(BackendStandIn server, JsonObject body, String array, String idKey, String requiredKey, String message) {
        String profileId = BackendStandIn.str(body, "DoctorProfileId");
        JsonObject account = server.find("users", "LoginId", profileId);
        if (!isDoctor(account)) account = doctorById(server, profileId);
        if (account == null) return BackendStandIn.fail("Doctor not found");
        if (BackendStandIn.str(body, requiredKey).trim().isEmpty()) return BackendStandIn.fail("Kindly fill all fields");
        JsonArray items = profile(server, userId(account)).getAsJsonArray(array);
        long id = body.has(idKey) ? body.get(idKey).getAsLong() : 0;
        JsonObject row = id == 0 ? null : byKey(items, idKey, String.valueOf(id));
        if (row == null) {
            row = new JsonObject();
            items.add(row);
            id = Long.parseLong(server.newId());
        }
        for (Map.Entry<String, JsonElement> field : body.entrySet()) row.add(field.getKey(), field.getValue());
        row.addProperty(idKey, id);
        row.addProperty("IsActive", true);
        JsonObject reply = BackendStandIn.ok(message);
        reply.add("Data", items.deepCopy());
        return reply;
    }

    /** The whole profile; accounts only for the doctor (no viewer or the doctor as viewer). */
    private static JsonObject profileReply(BackendStandIn server, JsonObject account, String viewerId) {
        if (account == null) return BackendStandIn.fail("Doctor not found");
        String doctorId = userId(account);
        JsonObject profile = profile(server, doctorId);
        JsonObject reply = BackendStandIn.ok("");
        reply.add("PersonalInfo", personalInfo(server, account, profile));
        boolean own = viewerId.isEmpty() || viewerId.equals(doctorId);
        for (String array : ARRAYS) {
            if (!own && (array.equals("BankAccounts") || array.equals("PaypalAccounts"))) continue;
            reply.add(array, profile.getAsJsonArray(array).deepCopy());
        }
        // Slots are kept in UTC; they are given in the viewer's time zone (the doctor's own).
        JsonObject viewer = own ? account : userById(server, viewerId);
        java.time.ZoneId zone = BookingApi.zoneOf(viewer != null ? viewer : account);
        JsonArray slots = new JsonArray();
        for (JsonElement element : server.findAll("appointmentSlots", "DoctorId", doctorId)) {
            JsonObject slot = BookingApi.timesInZone(element.getAsJsonObject(), zone);
            String start = BackendStandIn.str(slot, "StartTimeStamp");
            slot.addProperty("AppointmentDate", start.length() >= 10 ? start.substring(0, 10) : "");
            slots.add(slot);
        }
        reply.add("Appointments", slots);
        reply.add("Services", server.findAll("doctorServices", "DoctorId", doctorId));
        reply.add("Feedbacks", server.findAll("doctorFeedbacks", "DoctorId", doctorId));
        return reply;
    }

    /** The account's details, with what the doctor saved over them, and the speciality. */
    private static JsonObject personalInfo(BackendStandIn server, JsonObject account, JsonObject profile) {
        JsonObject user = account.getAsJsonObject("User");
        JsonObject info = new JsonObject();
        info.add("Prefix", user.get("Prefix"));
        info.add("FirstName", user.get("FirstName"));
        info.add("LastName", user.get("LastName"));
        info.add("PersonalPhone", user.get("Phone"));
        info.add("ProfileImageUrl", user.get("ImageUrl"));
        info.addProperty("Occupation", specialityName(server, BackendStandIn.str(account, "SpecialityId")));
        for (Map.Entry<String, JsonElement> field : profile.getAsJsonObject("PersonalInfo").entrySet()) {
            info.add(field.getKey(), field.getValue());
        }
        info.add("Email", user.get("Email"));
        info.addProperty("IsProfileSubmitted", isTrue(profile, "IsProfileSubmitted"));
        return info;
    }

    private static String specialityName(BackendStandIn server, String specialityId) {
        JsonElement list = server.data().get("Speciality");
        if (list == null || !list.isJsonArray()) return "";
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject speciality = element.getAsJsonObject();
            if (BackendStandIn.str(speciality, "Id").equals(specialityId)) return BackendStandIn.str(speciality, "Title");
        }
        return "";
    }

    /** The doctor's profile row, made empty on first use. */
    private static JsonObject profile(BackendStandIn server, String doctorId) {
        JsonObject profile = server.find("doctorProfiles", "DoctorId", doctorId);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("DoctorId", doctorId);
            profile.add("PersonalInfo", new JsonObject());
            profile.addProperty("IsProfileSubmitted", false);
            server.table("doctorProfiles").add(profile);
        }
        for (String array : ARRAYS) {
            if (!profile.has(array)) profile.add(array, new JsonArray());
        }
        return profile;
    }

    private static JsonObject byKey(JsonArray items, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (BackendStandIn.str(item, key).equals(value)) return item;
        }
        return null;
    }

    private static JsonObject doctorById(BackendStandIn server, String doctorId) {
        JsonObject account = userById(server, doctorId);
        return isDoctor(account) ? account : null;
    }

    static JsonObject userById(BackendStandIn server, String userId) {
        if (userId == null || userId.isEmpty()) return null;
        for (JsonObject account : server.table("users")) {
            if (account.has("User") && BackendStandIn.str(account.getAsJsonObject("User"), "UserId").equals(userId)) return account;
        }
        return null;
    }

    private static boolean isDoctor(JsonObject account) {
        return account != null && account.has("User")
                && "doctor".equalsIgnoreCase(BackendStandIn.str(account.getAsJsonObject("User"), "UserType"));
    }

    private static String userId(JsonObject account) {
        return BackendStandIn.str(account.getAsJsonObject("User"), "UserId");
    }

    private static String fullName(JsonObject user) {
        return (BackendStandIn.str(user, "FirstName") + " " + BackendStandIn.str(user, "LastName")).trim();
    }

    private static boolean isTrue(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsBoolean();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }
}
