// Part of the app server's stand-in (see BackendStandIn): patient profiles - personal info,
// emergency contacts, guardians, social links, family members, medical history, profile submission
// and change requests, and the onboarding screening questionnaire.
package com.jalvitec.app.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * A patient is an account row of "users" whose User.UserType is "patient"; its User.UserId is the
 * PatientId the calls carry. Records are rows of this area's tables with a PatientId field:
 * emergencyContacts (keyed by EmergencyContactId), guardians, patientSocialLinks, allergies,
 * diseases, currentMedications, familyHistories, hobbies, hospitalizations, pastPhysicians,
 * pastSurgeries, pregnancyDetails, insurances (keyed by Id); one row per patient in
 * patientPersonalInfo, pregnanciesHistories and socialHistories; familyLinks {PatientId,
 * FamilyMemberId, RelationShip, IsApproved, CreatedDate}; profileChangeRequests (their documents
 * are the profile's attachments); screeningAnswers. The profile also lists the rows of
 * "patientSubscriptions" and "prescriptions" that carry the patient's PatientId.
 */
class PatientProfileApi {

    static void register(BackendStandIn server) {
        server.route("Patient/GetPatientProfileById", body -> profile(server, patientById(server, BackendStandIn.str(body, "PatientId"))));
        server.route("Patient/GetPatientProfileByLoginId", body -> {
            JsonObject account = server.find("users", "LoginId", BackendStandIn.str(body, "LoginId"));
            return profile(server, isPatient(account) ? account : null);
        });

        server.route("Patient/SubmitPatientProfile", body -> {
            JsonObject account = patientById(server, BackendStandIn.str(body, "UserId"));
            if (account == null) return BackendStandIn.fail("Patient not found");
            account.addProperty("HasSubmitted", true);
            account.addProperty("SubmittedOn", now());
            return BackendStandIn.ok("Profile submitted");
        });

        server.route("Patient/PatientProfileChangeRequest", body -> {
            if (patientById(server, BackendStandIn.str(body, "UserId")) == null) return BackendStandIn.fail("Patient not found");
            JsonObject request = body.deepCopy();
            request.addProperty("Id", server.newId());
            request.addProperty("PatientId", BackendStandIn.str(body, "UserId"));
            request.addProperty("RequestStatus", "Pending");
            request.addProperty("CreatedDate", now());
            server.table("profileChangeRequests").add(request);
            return BackendStandIn.ok("Profile changes submitted for review");
        });

        server.route("Patient/UpdatePersonalInfo", body -> {
            String patientId = BackendStandIn.str(body, "UserId");
            JsonObject account = patientById(server, patientId);
            if (account == null) return BackendStandIn.fail("Patient not found");
            JsonObject sent = body.has("PersonalInfo") && body.get("PersonalInfo").isJsonObject()
                    ? body.getAsJsonObject("PersonalInfo") : new JsonObject();
            JsonObject info = server.find("patientPersonalInfo", "PatientId", patientId);
            if (info == null) {
                info = new JsonObject();
                info.addProperty("PatientId", patientId);
                server.table("patientPersonalInfo").add(info);
            }
            for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
                if (!field.getKey().equals("IsProfileSubmitted") && !field.getKey().equals("MRNumber")) info.add(field.getKey(), field.getValue());
            }
            // The account keeps the names, e-mail and photo the rest of the app shows.
            JsonObject user = account.getAsJsonObject("User");
            for (String key : new String[]{"Prefix", "FirstName", "LastName", "Email", "ImageUrl"}) {
                if (sent.has(key) && !sent.get(key).isJsonNull()) user.add(key, sent.get(key));
            }
            if (sent.has("PersonalPhone") && !BackendStandIn.str(sent, "PersonalPhone").isEmpty()) user.add("Phone", sent.get("PersonalPhone"));
            return BackendStandIn.ok("Personal info updated");
        });

        // Records kept as lists.
        record(server, "Patient/AddEditEmergencyContact", "emergencyContacts", "EmergencyContact", "EmergencyContactInfo", "EmergencyContactId");
        record(server, "Patient/AddEditGuardian", "guardians", "Guardian", "Guardian", "Id");
        record(server, "Patient/AddEditSocialLink", "patientSocialLinks", "SocialLink", "PatientSocialLink", "Id");
        record(server, "Patient/AddEditAllergy", "allergies", "Allergy", "AllergyHistory", "Id");
        record(server, "Patient/AddEditDisease", "diseases", "Disease", "PastMedicalHistory", "Id");
        record(server, "Patient/AddEditMedication", "currentMedications", "Medication", "PastMedication", "Id");
        record(server, "Patient/AddEditFamilyHistory", "familyHistories", "FamilyHistory", "FamilyHistory", "Id");
        record(server, "Patient/AddEditHobby", "hobbies", "Hobby", "PatientHobbiesHistory", "Id");
        record(server, "Patient/AddEditHospitalization", "hospitalizations", "Hospitalization", "HospitalizationInfo", "Id");
        record(server, "Patient/AddEditPastPhysician", "pastPhysicians", "Physician", "MyPhysician", "Id");
        record(server, "Patient/AddEditPastSurgery", "pastSurgeries", "Surgery", "SurgicalHistory", "Id");
        record(server, "Patient/AddEditPregnancyDetail", "pregnancyDetails", "PregnancyDetail", "PregnancyDetail", "Id");
        // Records kept one per patient.
        single(server, "Patient/AddMHPregnanciesHistory", "pregnanciesHistories", "PregnanciesHistory");
        single(server, "Patient/AddEditSocialHistory", "socialHistories", "SocialHistory");

        server.route("Patient/DeleteEmergencyContact", body -> delete(server, "emergencyContacts", "EmergencyContactId", BackendStandIn.str(body, "EmergencyContactId")));
        server.route("Patient/DeleteGuardian", body -> delete(server, "guardians", "Id", BackendStandIn.str(body, "Id")));
        server.route("Patient/DeleteInsurance", body -> delete(server, "insurances", "Id", BackendStandIn.str(body, "Id")));
        server.route("Patient/DeleteSocialLink", body -> {
            JsonObject link = body.has("SocialLink") && body.get("SocialLink").isJsonObject() ? body.getAsJsonObject("SocialLink") : new JsonObject();
            return delete(server, "patientSocialLinks", "Id", BackendStandIn.str(link, "Id"));
        });

        server.route("Patient/SearchFamilyMember", body -> {
            JsonArray matches = new JsonArray();
            for (JsonObject account : server.table("users")) {
                if (!isPatient(account)) continue;
                JsonObject user = account.getAsJsonObject("User");
                boolean sameName = BackendStandIn.str(user, "FirstName").equalsIgnoreCase(BackendStandIn.str(body, "FirstName").trim())
                        && BackendStandIn.str(user, "LastName").equalsIgnoreCase(BackendStandIn.str(body, "LastName").trim());
                boolean sameEmail = BackendStandIn.str(user, "Email").equalsIgnoreCase(BackendStandIn.str(body, "Email").trim());
                String idNumber = BackendStandIn.str(body, "IdentityNumber").trim();
                boolean sameIdNumber = !idNumber.isEmpty() && idNumber.equals(BackendStandIn.str(user, "IdentityNumber"));
                if (sameName && (sameEmail || sameIdNumber)) {
                    JsonObject member = member(account);
                    member.addProperty("IsApproved", false);
                    member.addProperty("CreatedDate", now());
                    matches.add(member);
                }
            }
            JsonObject reply = BackendStandIn.ok(matches.size() == 0 ? "No Record Found" : "");
            reply.add("FamilyMembers", matches);
            return reply;
        });

        server.route("Patient/SaveFamilyMember", body -> {
            String patientId = BackendStandIn.str(body, "PatientId");
            String memberId = BackendStandIn.str(body, "FamilyMemberId");
            if (patientById(server, patientId) == null || patientById(server, memberId) == null) return BackendStandIn.fail("Patient not found");
            if (patientId.equals(memberId)) return BackendStandIn.fail("You cannot add yourself as a family member");
            for (JsonElement link : server.findAll("familyLinks", "PatientId", patientId)) {
                if (BackendStandIn.str(link.getAsJsonObject(), "FamilyMemberId").equals(memberId)) {
                    return BackendStandIn.fail("This family member is already added");
                }
            }
            JsonObject link = new JsonObject();
            link.addProperty("Id", server.newId());
            link.addProperty("PatientId", patientId);
            link.addProperty("FamilyMemberId", memberId);
            link.addProperty("RelationShip", BackendStandIn.str(body, "RelationShip"));
            link.add("IsApproved", body.has("IsApproved") ? body.get("IsApproved") : null);
            link.addProperty("CreatedDate", BackendStandIn.str(body, "CreatedDate").isEmpty() ? now() : BackendStandIn.str(body, "CreatedDate"));
            server.table("familyLinks").add(link);
            return BackendStandIn.ok("Family member added");
        });

        server.route("Patient/GetQuestionnaires", body -> {
            JsonObject reply = BackendStandIn.ok("");
            reply.add("ScreeningQuestionnaire", server.data().get("ScreeningQuestionnaire"));
            return reply;
        });

        server.route("Patient/SubmitPatientScreeningQuestionnaire", body -> {
            JsonArray answers = body.has("ScreeningQuestionnaire") && body.get("ScreeningQuestionnaire").isJsonArray()
                    ? body.getAsJsonArray("ScreeningQuestionnaire") : new JsonArray();
            if (answers.size() == 0) return BackendStandIn.fail("No answers");
            for (JsonElement element : answers) {
                JsonObject answer = element.getAsJsonObject();
                String patientId = BackendStandIn.str(answer, "PatientProfileId");
                String questionId = BackendStandIn.str(answer, "Id");
                Iterator<JsonObject> rows = server.table("screeningAnswers").iterator();
                while (rows.hasNext()) {
                    JsonObject row = rows.next();
                    if (BackendStandIn.str(row, "PatientProfileId").equals(patientId) && BackendStandIn.str(row, "Id").equals(questionId)) rows.remove();
                }
                server.table("screeningAnswers").add(answer.deepCopy());
                // A "yes" to any screening question marks the patient as chronic.
                JsonObject account = patientById(server, patientId);
                if (account != null && answer.has("Answer") && answer.get("Answer").getAsBoolean()) account.addProperty("IsPatientChronoic", true);
            }
            return BackendStandIn.ok("Answers saved");
        });
    }

    /** An add (no id, or an unknown one) or an edit (the id of one of the patient's rows) of a listed record. */
    private static void record(BackendStandIn server, String path, String table, String bodyKey, String echoKey, String idKey) {
        server.route(path, body -> {
            String patientId = BackendStandIn.str(body, "PatientId");
            if (patientById(server, patientId) == null) return BackendStandIn.fail("Patient not found");
            if (!body.has(bodyKey) || !body.get(bodyKey).isJsonObject()) return BackendStandIn.fail("Nothing to save");
            JsonObject sent = body.getAsJsonObject(bodyKey);
            JsonObject row = null;
            String id = BackendStandIn.str(sent, idKey);
            if (!id.isEmpty()) {
                row = server.find(table, idKey, id);
                if (row != null && !BackendStandIn.str(row, "PatientId").equals(patientId)) return BackendStandIn.fail("Not your record");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty(idKey, server.newId());
                row.addProperty("PatientId", patientId);
                server.table(table).add(row);
            }
            for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
                if (!field.getKey().equals(idKey) && !field.getKey().equals("PatientId")) row.add(field.getKey(), field.getValue());
            }
            JsonObject reply = BackendStandIn.ok("Saved");
            reply.add(echoKey, row.deepCopy());
            return reply;
        });
    }

    /** A record the patient has one of: the sent one replaces it. */
    private static void single(BackendStandIn server, String path, String table, String key) {
        server.route(path, body -> {
            String patientId = BackendStandIn.str(body, "PatientId");
            if (patientById(server, patientId) == null) return BackendStandIn.fail("Patient not found");
            if (!body.has(key) || !body.get(key).isJsonObject()) return BackendStandIn.fail("Nothing to save");
            server.table(table).removeIf(row -> BackendStandIn.str(row, "PatientId").equals(patientId));
            JsonObject row = body.getAsJsonObject(key).deepCopy();
            if (BackendStandIn.str(row, "Id").isEmpty()) row.addProperty("Id", server.newId());
            row.addProperty("PatientId", patientId);
            server.table(table).add(row);
            JsonObject reply = BackendStandIn.ok("Saved");
            reply.add(key, row.deepCopy());
            return reply;
        });
    }

    private static JsonObject delete(BackendStandIn server, String table, String idKey, String id) {
        JsonObject row = id.isEmpty() ? null : server.find(table, idKey, id);
        if (row == null) return BackendStandIn.fail("Record not found");
        server.table(table).remove(row);
        return BackendStandIn.ok("Deleted");
    }

    private static JsonObject profile(BackendStandIn server, JsonObject account) {
        if (account == null) return BackendStandIn.fail("Patient not found");
        JsonObject user = account.getAsJsonObject("User");
        String patientId = BackendStandIn.str(user, "UserId");
        JsonObject reply = BackendStandIn.ok("");
        reply.addProperty("PatientId", patientId);
        reply.add("PersonalInfo", personalInfo(server, account));
        reply.add("EmergencyContacts", server.findAll("emergencyContacts", "PatientId", patientId));
        reply.add("Guardians", server.findAll("guardians", "PatientId", patientId));
        reply.add("SocialLinks", server.findAll("patientSocialLinks", "PatientId", patientId));
        reply.add("Insurances", server.findAll("insurances", "PatientId", patientId));
        reply.add("Allergies", server.findAll("allergies", "PatientId", patientId));
        reply.add("CurrentMedications", server.findAll("currentMedications", "PatientId", patientId));
        reply.add("Diseases", server.findAll("diseases", "PatientId", patientId));
        reply.add("FamilyHistories", server.findAll("familyHistories", "PatientId", patientId));
        reply.add("Hobbies", server.findAll("hobbies", "PatientId", patientId));
        reply.add("Hospitalizations", server.findAll("hospitalizations", "PatientId", patientId));
        reply.add("PastPhysicians", server.findAll("pastPhysicians", "PatientId", patientId));
        reply.add("PastSurgeries", server.findAll("pastSurgeries", "PatientId", patientId));
        reply.add("PregnancyDetails", server.findAll("pregnancyDetails", "PatientId", patientId));
        reply.add("Subscriptions", server.findAll("patientSubscriptions", "PatientId", patientId));
        reply.add("Prescriptions", server.findAll("prescriptions", "PatientId", patientId));
        JsonObject pregnancies = server.find("pregnanciesHistories", "PatientId", patientId);
        if (pregnancies != null) reply.add("PregnanciesHistory", pregnancies);
        JsonObject social = server.find("socialHistories", "PatientId", patientId);
        if (social != null) reply.add("SocialHistory", social);

        JsonArray family = new JsonArray();
        for (JsonElement element : server.findAll("familyLinks", "PatientId", patientId)) {
            JsonObject link = element.getAsJsonObject();
            JsonObject other = patientById(server, BackendStandIn.str(link, "FamilyMemberId"));
            if (other == null) continue;
            JsonObject member = member(other);
            member.add("RelationShip", link.get("RelationShip"));
            member.add("IsApproved", link.get("IsApproved"));
            member.add("CreatedDate", link.get("CreatedDate"));
            family.add(member);
        }
        reply.add("FamilyMembers", family);

        JsonArray attachments = new JsonArray();
        for (JsonElement element : server.findAll("profileChangeRequests", "PatientId", patientId)) {
            JsonObject request = element.getAsJsonObject();
            for (String path : BackendStandIn.str(request, "DocumentFile").split(",")) {
                if (path.trim().isEmpty()) continue;
                JsonObject attachment = new JsonObject();
                attachment.addProperty("Id", BackendStandIn.str(request, "Id") + "-" + attachments.size());
                attachment.addProperty("Name", path.substring(path.lastIndexOf('/') + 1));
                attachment.addProperty("Url", path.trim());
                attachment.add("CreatedDate", request.get("CreatedDate"));
                attachments.add(attachment);
            }
        }
        reply.add("Attachments", attachments);
        return reply;
    }

    /** What the patient saved, over what the account knows; the MR number and submission are the server's. */
    private static JsonObject personalInfo(BackendStandIn server, JsonObject account) {
        JsonObject user = account.getAsJsonObject("User");
        String patientId = BackendStandIn.str(user, "UserId");
        JsonObject info = new JsonObject();
        info.add("Prefix", user.get("Prefix"));
        info.add("FirstName", user.get("FirstName"));
        info.add("LastName", user.get("LastName"));
        info.add("Email", user.get("Email"));
        info.add("PersonalPhone", user.get("Phone"));
        info.add("ImageUrl", user.get("ImageUrl"));
        info.add("IdentityNumber", user.get("IdentityNumber"));
        JsonObject saved = server.find("patientPersonalInfo", "PatientId", patientId);
        if (saved != null) {
            for (Map.Entry<String, JsonElement> field : saved.entrySet()) {
                if (!field.getKey().equals("PatientId")) info.add(field.getKey(), field.getValue());
            }
        }
        for (String key : new String[]{"Prefix", "FirstName", "LastName", "Email", "ImageUrl"}) info.add(key, user.get(key));
        String mrNumber = BackendStandIn.str(user, "MRNumber");
        info.addProperty("MRNumber", mrNumber.isEmpty() ? "MRN-" + patientId : mrNumber);
        info.addProperty("IsProfileSubmitted", account.has("HasSubmitted") && account.get("HasSubmitted").getAsBoolean());
        if (BackendStandIn.str(info, "Dob").isEmpty()) info.remove("Dob");
        return info;
    }

    /** A patient as a family member search or link shows them. */
    private static JsonObject member(JsonObject account) {
        JsonObject user = account.getAsJsonObject("User");
        String userId = BackendStandIn.str(user, "UserId");
        JsonObject member = new JsonObject();
        member.addProperty("Id", userId);
        member.add("Title", user.get("Prefix"));
        member.add("FirstName", user.get("FirstName"));
        member.add("LastName", user.get("LastName"));
        member.addProperty("FullName", (BackendStandIn.str(user, "FirstName") + " " + BackendStandIn.str(user, "LastName")).trim());
        member.add("Email", user.get("Email"));
        member.add("IdentityNumber", user.get("IdentityNumber"));
        String mrNumber = BackendStandIn.str(user, "MRNumber");
        member.addProperty("MRNumber", mrNumber.isEmpty() ? "MRN-" + userId : mrNumber);
        return member;
    }

    private static boolean isPatient(JsonObject account) {
        return account != null && account.has("User") && account.get("User").isJsonObject()
                && "patient".equalsIgnoreCase(BackendStandIn.str(account.getAsJsonObject("User"), "UserType"));
    }

    /** The patient account whose User.UserId is the id, or null. */
    private static JsonObject patientById(BackendStandIn server, String patientId) {
        if (patientId == null || patientId.isEmpty()) return null;
        for (JsonObject account : server.table("users")) {
            if (isPatient(account) && BackendStandIn.str(account.getAsJsonObject("User"), "UserId").equals(patientId)) return account;
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
