// Part of the app server's stand-in (see BackendStandIn): subscription plans, coupons, paying for a
// plan (card, PayPal, bank transfer, corporate clients), renewals and their reminders, specialist
// payments, the patient's additional information, and the doctors' payments.
package com.jalvitec.app.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reference lists (subscriptions.json): SubscriptionPlanTypes (PlanTypePeriod = payments a year),
 * SubscriptionPlans (a yearly PlanPrice, the plan types it is sold under, its package of benefits),
 * Coupons, DoctorConsultationFee.
 * <p>
 * Tables:
 * - "patientSubscriptions": one row per subscription a patient holds, in the shape the profile's
 *   Subscriptions and the used-subscriptions list read (PatientId = the patient's User.UserId,
 *   SubscriptionPlanId, PlanName, SubscriptionPlanTypeId, the package counts, Used* counters at 0), plus
 *   PlanTypeDetailId, Amount (per installment), TotalInstallment, PaidInstallment, StartDate,
 *   NextPaymentDate, ExpiryDate, PaymentVia, ReferenceNo, DiscountCodeId.
 * - "subscriptionPayments": every payment received (ReferenceNo) or claimed by a receipt
 *   (ReceiptPath, Status "UnderProcess" until someone checks the bank).
 * - "couponRedemptions": PatientId, DiscountId; a free coupon is redeemed once per patient.
 * - "corporateSubscriptions": plans bought by a client who is not logged in, for a patient.
 * - "specialistPayments".
 * The payment services can't be reached from here, so a charge or PayPal payment is taken as made
 * when the app sends its reference; a bank transfer only when its receipt is checked, which is
 * outside the app: until then it stays under process and gives no subscription.
 */
class SubscriptionApi {
    private static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String VALID_COUPON = "Valid Coupen Code!";

    static void register(BackendStandIn server) {
        // region plans
        server.route("Subscription/GetSubscriptionPlanTypes", body -> {
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Data", server.data().getAsJsonArray("SubscriptionPlanTypes"));
            return reply;
        });

        // The plans sold under one plan type, grouped by package for the plan cards.
        server.route("Subscription/GetSubscriptionByPlanType", body -> {
            int typeId = integer(body, "SubscriptionPlanTypeId");
            JsonObject type = planType(server, typeId);
            if (type == null) return BackendStandIn.fail("No such plan type");
            List<JsonObject> plans = plansOfType(server, typeId);
            plans.sort((a, b) -> BackendStandIn.str(a, "PackagePlan").compareTo(BackendStandIn.str(b, "PackagePlan")));
            JsonArray data = new JsonArray();
            for (JsonObject plan : plans) {
                JsonObject row = planFields(plan);
                JsonObject planType = typeFields(type, plan);
                planType.add("package", plan.get("package"));
                row.add("planType", planType);
                data.add(row);
            }
            JsonObject group = new JsonObject();
            group.add("Name", type.get("PlanType"));
            group.add("data", data);
            JsonArray subscription = new JsonArray();
            subscription.add(group);
            JsonObject result = new JsonObject();
            result.add("subscription", subscription);
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Data", result);
            return reply;
        });

        // Plans with each plan type they are sold under and its one detail row; either id may be
        // left out to mean all.
        server.route("Subscription/GetAllSubscriptions", body -> {
            String planId = BackendStandIn.str(body, "SubscriptionPlanId");
            String typeId = BackendStandIn.str(body, "SubscriptionPlanTypeId");
            JsonArray data = new JsonArray();
            for (JsonElement element : server.data().getAsJsonArray("SubscriptionPlans")) {
                JsonObject plan = element.getAsJsonObject();
                if (!planId.isEmpty() && !planId.equals(BackendStandIn.str(plan, "SubscriptionPlanId"))) continue;
                JsonArray planTypes = new JsonArray();
                for (JsonElement typeElement : plan.getAsJsonArray("PlanTypes")) {
                    if (!typeId.isEmpty() && !typeId.equals(typeElement.getAsString())) continue;
                    JsonObject type = planType(server, typeElement.getAsInt());
                    JsonObject planType = typeFields(type, plan);
                    JsonObject detail = new JsonObject();
                    detail.addProperty("SubscriptionPlanTypeDetailId", detailId(plan, type));
                    detail.add("SubscriptionPlanTypeId", type.get("SubscriptionPlanTypeId"));
                    detail.addProperty("PlanTypeDetailName", BackendStandIn.str(plan, "PlanName") + " - " + BackendStandIn.str(type, "PlanType"));
                    detail.add("package", plan.get("package"));
                    JsonArray details = new JsonArray();
                    details.add(detail);
                    planType.add("planTypeDetail", details);
                    planTypes.add(planType);
                }
                if (planTypes.size() == 0) continue;
                JsonObject row = planFields(plan);
                row.add("planType", planTypes);
                data.add(row);
            }
            JsonObject group = new JsonObject();
            group.addProperty("Name", "Subscriptions");
            group.add("data", data);
            JsonArray subscription = new JsonArray();
            subscription.add(group);
            JsonObject reply = BackendStandIn.ok("");
            reply.add("subscription", subscription);
            return reply;
        });

        // A bare list of the plans (no envelope: the app reads the array itself).
        server.route("Subscription/GetSubscriptionPlans", body -> {
            JsonArray plans = new JsonArray();
            for (JsonElement element : server.data().getAsJsonArray("SubscriptionPlans")) {
                plans.add(planFields(element.getAsJsonObject()));
            }
            return plans;
        });
        // endregion

        // region coupons
        server.route("Subscription/CheckCoupeonCode", body -> {
            JsonObject coupon = coupon(server, BackendStandIn.str(body, "CoupenCode"));
            if (coupon == null) return BackendStandIn.fail("Invalid Coupen Code");
            boolean free = coupon.get("IsFreeSubscription").getAsBoolean();
            JsonObject reply = BackendStandIn.ok(free ? VALID_COUPON
                    : "Coupen code accepted: " + coupon.get("DiscountPercentage").getAsInt() + "% off your plan");
            reply.addProperty("IsFreeSubscription", free);
            reply.add("DiscountPercentage", coupon.get("DiscountPercentage"));
            reply.add("DiscountId", coupon.get("DiscountId"));
            JsonObject plan = plan(server, coupon.get("SubscriptionPlanId").getAsInt());
            JsonObject type = planType(server, coupon.get("SubscriptionPlanTypeId").getAsInt());
            JsonObject data = planFields(plan);
            JsonObject planType = typeFields(type, plan);
            planType.add("package", plan.get("package"));
            data.add("planType", planType);
            reply.add("Data", data);
            return reply;
        });

        // A free coupon subscribes the patient to its plan, once per patient.
        server.route("Subscription/PatientSubscribedFree", body -> {
            JsonObject coupon = coupon(server, BackendStandIn.str(body, "CoupenCode"));
            int discountId = integer(body, "DiscountId");
            if (coupon == null || !coupon.get("IsFreeSubscription").getAsBoolean()
                    || (discountId != 0 && discountId != coupon.get("DiscountId").getAsInt())) {
                return BackendStandIn.fail("Invalid Discount Code");
            }
            String patientId = BackendStandIn.str(body, "PatientId");
            JsonObject account = patient(server, patientId);
            if (account == null) return BackendStandIn.fail("Patient not found");
            for (JsonObject redemption : server.table("couponRedemptions")) {
                if (BackendStandIn.str(redemption, "PatientId").equals(patientId)
                        && BackendStandIn.str(redemption, "DiscountId").equals(BackendStandIn.str(coupon, "DiscountId"))) {
                    return BackendStandIn.fail("This discount code has already been used");
                }
            }
            JsonObject redemption = new JsonObject();
            redemption.addProperty("PatientId", patientId);
            redemption.add("DiscountId", coupon.get("DiscountId"));
            redemption.addProperty("RedeemedOn", now());
            server.table("couponRedemptions").add(redemption);
            JsonObject plan = plan(server, coupon.get("SubscriptionPlanId").getAsInt());
            JsonObject type = planType(server, coupon.get("SubscriptionPlanTypeId").getAsInt());
            JsonObject subscription = subscribe(server, account, plan, type, 0, "Coupon", BackendStandIn.str(coupon, "CoupenCode"));
            subscription.add("DiscountCodeId", coupon.get("DiscountId"));
            subscription.addProperty("PaidInstallment", subscription.get("TotalInstallment").getAsInt());
            return BackendStandIn.ok("You are subscribed to " + BackendStandIn.str(plan, "PlanName"));
        });
        // endregion

        // region paying
        // A plan paid by card or PayPal: the reference of the payment is required.
        server.route("Subscription/PatientSubscribed", body -> {
            String reference = BackendStandIn.str(body, "ReferenceNo");
            if (reference.isEmpty()) return BackendStandIn.fail("No payment was made");
            if (server.find("subscriptionPayments", "ReferenceNo", reference) != null) {
                return BackendStandIn.fail("This payment has already been used");
            }
            JsonObject account = patient(server, BackendStandIn.str(body, "PatientId"));
            if (account == null) return BackendStandIn.fail("Patient not found");
            JsonObject plan = plan(server, integer(body, "PlanId"));
            JsonObject type = planType(server, integer(body, "PlanTypeId"));
            if (plan == null || type == null) return BackendStandIn.fail("No such plan");
            JsonObject subscription = subscribe(server, account, plan, type, integer(body, "Amount"),
                    BackendStandIn.str(body, "PaymentType"), reference);
            subscription.add("PlanTypeDetailId", body.get("PlanTypeDetailId"));
            payment(server, body, subscription, "Paid");
            return BackendStandIn.ok("You are subscribed to " + BackendStandIn.str(plan, "PlanName"));
        });

        // Confirms the patient's paid subscription of that plan type detail.
        server.route("Subscription/SavePatientSubscribed", body -> {
            JsonObject saved = null;
            for (JsonElement element : server.findAll("patientSubscriptions", "PatientId", BackendStandIn.str(body, "PatientId"))) {
                JsonObject subscription = element.getAsJsonObject();
                if (BackendStandIn.str(subscription, "PlanTypeDetailId").equals(BackendStandIn.str(body, "PlanTypeDetailId"))) saved = subscription;
            }
            if (saved == null) return BackendStandIn.fail("No paid subscription for this plan");
            saved.addProperty("IsSaved", true);
            return BackendStandIn.ok("Subscription saved");
        });

        // The next installment of a subscription, paid (reference) or claimed by a receipt.
        server.route("Subscription/UpdateSubscription", body -> {
            JsonObject subscription = ownSubscription(server, body);
            if (subscription == null) return BackendStandIn.fail("Subscription not found");
            String reference = BackendStandIn.str(body, "ReferenceNo");
            if (reference.isEmpty()) {
                if (BackendStandIn.str(body, "ReceiptPath").isEmpty()) return BackendStandIn.fail("No payment was made");
                payment(server, body, subscription, "UnderProcess");
                return BackendStandIn.ok("Your payment is under process");
            }
            if (server.find("subscriptionPayments", "ReferenceNo", reference) != null) {
                return BackendStandIn.fail("This payment has already been used");
            }
            payInstallment(subscription);
            payment(server, body, subscription, "Paid");
            return BackendStandIn.ok("Subscription updated");
        });

        // A bank transfer for a new plan, or for the next installment when the subscription is
        // named: kept under process until the receipt is checked.
        server.route("Subscription/ManualCheckout", body -> {
            if (BackendStandIn.str(body, "ReceiptPath").isEmpty()) return BackendStandIn.fail("The payment receipt is required");
            JsonObject account = patient(server, BackendStandIn.str(body, "PatientId"));
            if (account == null) return BackendStandIn.fail("Patient not found");
            JsonObject subscription = ownSubscription(server, body);
            if (subscription == null && (plan(server, integer(body, "PlanId")) == null || planType(server, integer(body, "PlanTypeId")) == null)) {
                return BackendStandIn.fail("No such plan");
            }
            payment(server, body, subscription, "UnderProcess");
            account.addProperty("IsManualPaymentUnderProcess", true);
            // No notice is sent from here, and nothing in this class ever moves the payment row
            // off UnderProcess.
            return BackendStandIn.ok("Your payment is under process. You will be notified once it is confirmed.");
        });

        // A plan bought by a client who is not logged in, for a patient.
        server.route("Subscription/PatientSubscribedFamilyMember", body -> {
            String reference = BackendStandIn.str(body, "ReferenceNo");
            String receipt = BackendStandIn.str(body, "ReceiptPath");
            if (reference.isEmpty() && receipt.isEmpty()) return BackendStandIn.fail("No payment was made");
            JsonObject client = body.has("ClientInformation") && body.get("ClientInformation").isJsonObject() ? body.getAsJsonObject("ClientInformation") : null;
            JsonObject patient = body.has("PatientInformation") && body.get("PatientInformation").isJsonObject() ? body.getAsJsonObject("PatientInformation") : null;
            if (client == null || patient == null || BackendStandIn.str(client, "Email").isEmpty() || BackendStandIn.str(patient, "Email").isEmpty()) {
                return BackendStandIn.fail("The client's and the patient's details are required");
            }
            if (plan(server, integer(body, "PlanId")) == null || planType(server, integer(body, "PlanTypeId")) == null) {
                return BackendStandIn.fail("No such plan");
            }
            if (!reference.isEmpty() && server.find("subscriptionPayments", "ReferenceNo", reference) != null) {
                return BackendStandIn.fail("This payment has already been used");
            }
            JsonObject row = body.deepCopy();
            row.addProperty("Id", server.newId());
            row.addProperty("Status", reference.isEmpty() ? "UnderProcess" : "Paid");
            row.addProperty("CreatedOn", now());
            server.table("corporateSubscriptions").add(row);
            payment(server, body, null, reference.isEmpty() ? "UnderProcess" : "Paid");
            // No email is sent from here; the message only names the client's address.
            return BackendStandIn.ok(reference.isEmpty()
                    ? "Thank you. Your payment is under process; we will write to " + BackendStandIn.str(client, "Email") + " once it is confirmed."
                    : "Thank you. The subscription is paid; we will write to " + BackendStandIn.str(client, "Email") + " with the patient's account.");
        });

        server.route("Subscription/SpecialistPayment", body -> {
            String reference = BackendStandIn.str(body, "ReferenceNo");
            String receipt = BackendStandIn.str(body, "ReceiptPath");
            if (reference.isEmpty() && receipt.isEmpty()) return BackendStandIn.fail("No payment was made");
            if (patient(server, BackendStandIn.str(body, "PatientId")) == null) return BackendStandIn.fail("Patient not found");
            JsonObject row = body.deepCopy();
            row.addProperty("Id", server.newId());
            row.addProperty("Status", reference.isEmpty() ? "UnderProcess" : "Paid");
            row.addProperty("CreatedOn", now());
            server.table("specialistPayments").add(row);
            return BackendStandIn.ok(reference.isEmpty() ? "Your payment is under process" : "Payment successful");
        });

        // The UBA payment portal (UBAWebServicesHandler, when "uba.base.url" points here): it
        // can't be reached, so no transaction is opened and nothing gets paid. The requests are
        // kept as they came.
        server.route("PaymentPortal/GetTransactionId", body -> {
            server.table("paymentPortalRequests").add(body);
            return BackendStandIn.fail("The payment portal is not available");
        });
        // endregion

        // region the patient's subscriptions
        server.route("Subscription/UsedPatientSubscription", body -> {
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Data", server.findAll("patientSubscriptions", "PatientId", BackendStandIn.str(body, "Id")));
            return reply;
        });

        // Every subscription the patient holds: when its next installment is due, or when it
        // ends once all are paid. Soonest first.
        server.route("Subscription/GetSubscriptionReminders", body -> {
            String patientId = BackendStandIn.str(body, "PatientId");
            JsonObject account = patient(server, patientId);
            List<JsonObject> reminders = new ArrayList<>();
            for (JsonElement element : server.findAll("patientSubscriptions", "PatientId", patientId)) {
                reminders.add(reminder(server, account, element.getAsJsonObject()));
            }
            reminders.sort((a, b) -> BackendStandIn.str(a, "ReminderDate").compareTo(BackendStandIn.str(b, "ReminderDate")));
            JsonArray data = new JsonArray();
            for (JsonObject reminder : reminders) data.add(reminder);
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Data", data);
            return reply;
        });
        // endregion

        // region additional information
        server.route("Patient/AdditionalInformationCompleted", body -> {
            JsonObject account = server.find("users", "LoginId", BackendStandIn.str(body, "Id"));
            if (account == null) return BackendStandIn.fail("No such account");
            String patientId = BackendStandIn.str(account.getAsJsonObject("User"), "UserId");
            JsonObject info = server.find("patientPersonalInfo", "PatientId", patientId);
            boolean completed = info != null && !BackendStandIn.str(info, "Gender").isEmpty()
                    && !BackendStandIn.str(info, "Dob").isEmpty() && !BackendStandIn.str(info, "PrimaryAddress").isEmpty();
            JsonObject reply = BackendStandIn.ok("");
            reply.addProperty("Result", completed);
            reply.addProperty("IsSubscriptionAvailable", server.findAll("patientSubscriptions", "PatientId", patientId).size() > 0);
            return reply;
        });

        // Kept with the patient's personal info, where the profile reads it.
        server.route("Patient/SavePatientAdditionalInformation", body -> {
            JsonObject account = server.find("users", "LoginId", BackendStandIn.str(body, "LoginId"));
            if (account == null) return BackendStandIn.fail("No such account");
            String gender = BackendStandIn.str(body, "Gender");
            if (gender.isEmpty() || gender.equals("Gender") || BackendStandIn.str(body, "Dob").isEmpty()
                    || BackendStandIn.str(body, "PrimaryAddress").isEmpty()) {
                return BackendStandIn.fail("Gender, date of birth and primary address are required");
            }
            String patientId = BackendStandIn.str(account.getAsJsonObject("User"), "UserId");
            JsonObject info = server.find("patientPersonalInfo", "PatientId", patientId);
            if (info == null) {
                info = new JsonObject();
                info.addProperty("PatientId", patientId);
                server.table("patientPersonalInfo").add(info);
            }
            String dob = BackendStandIn.str(body, "Dob");
            info.addProperty("Gender", gender);
            info.addProperty("Dob", dob.contains("T") ? dob : dob + "T00:00:00");
            info.addProperty("CountryId", BackendStandIn.str(body, "CountryId"));
            info.addProperty("PrimaryAddress", BackendStandIn.str(body, "PrimaryAddress"));
            info.add("Latitude", body.get("Latitude"));
            info.add("Longitude", body.get("Longitude"));
            return BackendStandIn.ok("Your information is saved");
        });
        // endregion

        // region doctors' payments
        // The fees of the doctor's completed appointments, one row a month, latest first.
        server.route("Doctor/GetDoctorPayments", body -> {
            String doctorId = BackendStandIn.str(body, "Id");
            Map<String, List<JsonObject>> months = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JsonObject appointment : completedAppointments(server, doctorId)) {
                String month = BackendStandIn.str(appointment, "StartTimeStamp").substring(0, 7);
                months.computeIfAbsent(month, k -> new ArrayList<>()).add(appointment);
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> month : months.entrySet()) {
                int amount = 0;
                for (JsonObject appointment : month.getValue()) amount += fee(server, appointment);
                JsonObject row = new JsonObject();
                row.addProperty("DoctorProfileId", Long.parseLong(doctorId));
                row.addProperty("PaymentMonthDate", month.getKey());
                row.addProperty("NumberOfAppointments", month.getValue().size());
                row.addProperty("Amount", amount);
                data.add(row);
            }
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Data", data);
            return reply;
        });

        server.route("Doctor/GetDoctorPaymentDetail", body -> {
            String doctorId = BackendStandIn.str(body, "DoctorId");
            String month = BackendStandIn.str(body, "MonthDate");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject appointment : completedAppointments(server, doctorId)) {
                String start = BackendStandIn.str(appointment, "StartTimeStamp");
                if (!start.startsWith(month)) continue;
                String end = BackendStandIn.str(appointment, "EndTimeStamp");
                JsonObject patient = patient(server, BackendStandIn.str(appointment, "PatientId"));
                JsonObject user = patient == null ? new JsonObject() : patient.getAsJsonObject("User");
                JsonObject row = new JsonObject();
                row.addProperty("DoctorProfileId", Long.parseLong(doctorId));
                row.addProperty("PaymentMonthDate", month);
                row.addProperty("PatientName", (BackendStandIn.str(user, "FirstName") + " " + BackendStandIn.str(user, "LastName")).trim());
                row.addProperty("PatientEmail", BackendStandIn.str(user, "Email"));
                row.addProperty("AppointmentDate", start.substring(0, 10));
                row.addProperty("AppointmentStartTime", start.length() >= 16 ? start.substring(11, 16) : "");
                row.addProperty("AppointmentEndTime", end.length() >= 16 ? end.substring(11, 16) : "");
                row.addProperty("Amount", fee(server, appointment));
                rows.add(row);
            }
            rows.sort((a, b) -> (BackendStandIn.str(a, "AppointmentDate") + BackendStandIn.str(a, "AppointmentStartTime"))
                    .compareTo(BackendStandIn.str(b, "AppointmentDate") + BackendStandIn.str(b, "AppointmentStartTime")));
            JsonArray data = new JsonArray();
            for (JsonObject row : rows) data.add(row);
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Data", data);
            return reply;
        });
        // endregion
    }

    private static JsonObject planType(BackendStandIn server, int typeId) {
        for (JsonElement element : server.data().getAsJsonArray("SubscriptionPlanTypes")) {
            if (element.getAsJsonObject().get("SubscriptionPlanTypeId").getAsInt() == typeId) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject plan(BackendStandIn server, int planId) {
        for (JsonElement element : server.data().getAsJsonArray("SubscriptionPlans")) {
            if (element.getAsJsonObject().get("SubscriptionPlanId").getAsInt() == planId) return element.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> plansOfType(BackendStandIn server, int typeId) {
        List<JsonObject> plans = new ArrayList<>();
        for (JsonElement element : server.data().getAsJsonArray("SubscriptionPlans")) {
            for (JsonElement type : element.getAsJsonObject().getAsJsonArray("PlanTypes")) {
                if (type.getAsInt() == typeId) plans.add(element.getAsJsonObject());
            }
        }
        return plans;
    }

    private static JsonObject coupon(BackendStandIn server, String code) {
        for (JsonElement element : server.data().getAsJsonArray("Coupons")) {
            if (BackendStandIn.str(element.getAsJsonObject(), "CoupenCode").equalsIgnoreCase(code.trim())) return element.getAsJsonObject();
        }
        return null;
    }

    /** A plan as the plan lists show it, without its nested plan types. */
    private static JsonObject planFields(JsonObject plan) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"SubscriptionPlanId", "PackagePlan", "PlanName", "PlanPrice", "NumberOfPeople"}) {
            row.add(key, plan.get(key));
        }
        return row;
    }

    /** A plan type with the price of one installment of the plan under it. */
    private static JsonObject typeFields(JsonObject type, JsonObject plan) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"SubscriptionPlanTypeId", "PlanType", "PlanTypePeriod", "DiscountPercentage"}) {
            row.add(key, type.get(key));
        }
        row.addProperty("DiscountedPrice", installmentPrice(plan, type));
        return row;
    }

    private static int installmentPrice(JsonObject plan, JsonObject type) {
        int price = plan.get("PlanPrice").getAsInt();
        if (type.get("SubscriptionPlanTypeId").getAsInt() != 4) price /= type.get("PlanTypePeriod").getAsInt();
        return price * (100 - type.get("DiscountPercentage").getAsInt()) / 100;
    }

    private static int detailId(JsonObject plan, JsonObject type) {
        return plan.get("SubscriptionPlanId").getAsInt() * 10 + type.get("SubscriptionPlanTypeId").getAsInt();
    }

    /** The patient's account: the "users" row whose User.UserId is the id. */
    private static JsonObject patient(BackendStandIn server, String patientId) {
        return DoctorProfileApi.userById(server, patientId);
    }

    /** The subscription named by the body's PatientSubscriptionPlanId, if it is the patient's. */
    private static JsonObject ownSubscription(BackendStandIn server, JsonObject body) {
        JsonObject subscription = server.find("patientSubscriptions", "Id", BackendStandIn.str(body, "PatientSubscriptionPlanId"));
        if (subscription == null || !BackendStandIn.str(subscription, "PatientId").equals(BackendStandIn.str(body, "PatientId"))) return null;
        return subscription;
    }

    /** Records a subscription of the plan under the plan type, its first installment paid. */
    private static JsonObject subscribe(BackendStandIn server, JsonObject account, JsonObject plan, JsonObject type,
                                        int amount, String paymentVia, String reference) {
        JsonObject user = account.getAsJsonObject("User");
        boolean payAsYouGo = type.get("SubscriptionPlanTypeId").getAsInt() == 4;
        int installments = payAsYouGo ? 1 : type.get("PlanTypePeriod").getAsInt();
        LocalDate start = LocalDate.now();
        JsonObject subscription = new JsonObject();
        subscription.addProperty("Id", Integer.parseInt(server.newId()));
        subscription.addProperty("PatientId", Integer.parseInt(BackendStandIn.str(user, "UserId")));
        subscription.add("SubscriptionPlanId", plan.get("SubscriptionPlanId"));
        subscription.add("PlanName", plan.get("PlanName"));
        subscription.add("SubscriptionPlanTypeId", type.get("SubscriptionPlanTypeId"));
        subscription.addProperty("PlanTypeDetailId", detailId(plan, type));
        JsonObject benefits = plan.getAsJsonObject("package");
        for (Map.Entry<String, JsonElement> benefit : benefits.entrySet()) {
            JsonElement value = benefit.getValue();
            if (value.getAsJsonPrimitive().isString()) {
                subscription.addProperty(benefit.getKey(), "Yes".equalsIgnoreCase(value.getAsString()) ? 1 : 0);
            } else {
                subscription.add(benefit.getKey(), value);
            }
        }
        for (String used : new String[]{"UsedGPConsultations", "UsedSpecialistConsultations", "UsedDiagnostic", "UsedPharmacy", "UsedHomeHealth", "UsedHospital"}) {
            subscription.addProperty(used, 0);
        }
        subscription.addProperty("Amount", amount);
        subscription.addProperty("TotalInstallment", installments);
        subscription.addProperty("PaidInstallment", 1);
        subscription.addProperty("StartDate", start.atStartOfDay().format(SERVER_DATE));
        subscription.addProperty("ExpiryDate", (payAsYouGo ? start.plusMonths(1) : start.plusYears(1)).atStartOfDay().format(SERVER_DATE));
        subscription.addProperty("NextPaymentDate", start.plusMonths(12 / Math.max(1, installments)).atStartOfDay().format(SERVER_DATE));
        subscription.addProperty("PaymentVia", paymentVia);
        subscription.addProperty("ReferenceNo", reference);
        server.table("patientSubscriptions").add(subscription);
        account.addProperty("HasSubscribed", true);
        if (payAsYouGo) account.addProperty("IsSubscriptionPayAsYouGo", true);
        return subscription;
    }

    private static void payInstallment(JsonObject subscription) {
        int paid = subscription.get("PaidInstallment").getAsInt() + 1;
        int total = subscription.get("TotalInstallment").getAsInt();
        subscription.addProperty("PaidInstallment", Math.min(paid, total));
        LocalDate next = LocalDateTime.parse(BackendStandIn.str(subscription, "NextPaymentDate"), SERVER_DATE).toLocalDate();
        subscription.addProperty("NextPaymentDate", next.plusMonths(12 / Math.max(1, total)).atStartOfDay().format(SERVER_DATE));
    }

    private static void payment(BackendStandIn server, JsonObject body, JsonObject subscription, String status) {
        JsonObject payment = new JsonObject();
        payment.addProperty("Id", server.newId());
        payment.addProperty("PatientId", BackendStandIn.str(body, "PatientId"));
        if (subscription != null) payment.add("PatientSubscriptionPlanId", subscription.get("Id"));
        payment.addProperty("PlanId", BackendStandIn.str(body, "PlanId"));
        payment.addProperty("Amount", BackendStandIn.str(body, "Amount"));
        payment.addProperty("PaymentVia", BackendStandIn.str(body, body.has("PaymentVia") ? "PaymentVia" : "PaymentType"));
        payment.addProperty("ReferenceNo", BackendStandIn.str(body, "ReferenceNo"));
        payment.addProperty("ReceiptPath", BackendStandIn.str(body, "ReceiptPath"));
        payment.addProperty("Status", status);
        payment.addProperty("CreatedOn", now());
        server.table("subscriptionPayments").add(payment);
    }

    private static JsonObject reminder(BackendStandIn server, JsonObject account, JsonObject subscription) {
        JsonObject plan = plan(server, subscription.get("SubscriptionPlanId").getAsInt());
        JsonObject type = planType(server, subscription.get("SubscriptionPlanTypeId").getAsInt());
        int total = subscription.get("TotalInstallment").getAsInt();
        int paid = subscription.get("PaidInstallment").getAsInt();
        JsonObject reminder = subscription.deepCopy();
        reminder.add("PatientSubscriptionPlanId", subscription.get("Id"));
        reminder.add("PatientSubscriptionPlanDetailId", subscription.get("Id"));
        reminder.add("SubscriptionPlanTypeDetailId", subscription.get("PlanTypeDetailId"));
        reminder.addProperty("UnpaidInstallment", total - paid);
        reminder.addProperty("ReminderDate", BackendStandIn.str(subscription, paid < total ? "NextPaymentDate" : "ExpiryDate"));
        reminder.addProperty("IsManualPayment", "Manual".equals(BackendStandIn.str(subscription, "PaymentVia")));
        reminder.addProperty("Amount", installmentPrice(plan, type));
        reminder.add("PackagePlan", plan.get("PackagePlan"));
        reminder.add("PlanName", plan.get("PlanName"));
        reminder.add("PlanPrice", plan.get("PlanPrice"));
        reminder.add("NumberOfPeople", plan.get("NumberOfPeople"));
        reminder.add("PlanType", type.get("PlanType"));
        reminder.add("PlanTypePeriod", type.get("PlanTypePeriod"));
        reminder.add("DiscountPercentage", type.get("DiscountPercentage"));
        reminder.addProperty("PlanTypeDetailName", BackendStandIn.str(plan, "PlanName") + " - " + BackendStandIn.str(type, "PlanType"));
        if (account != null) {
            JsonObject user = account.getAsJsonObject("User");
            String mrNumber = BackendStandIn.str(user, "MRNumber");
            reminder.addProperty("MRNumber", mrNumber.isEmpty() ? "MRN-" + BackendStandIn.str(user, "UserId") : mrNumber);
            reminder.addProperty("PatientName", (BackendStandIn.str(user, "FirstName") + " " + BackendStandIn.str(user, "LastName")).trim());
            reminder.addProperty("Email", BackendStandIn.str(user, "Email"));
            reminder.addProperty("PersonalPhone", BackendStandIn.str(user, "Phone"));
        }
        return reminder;
    }

    /** The doctor's completed appointments, their UTC times given in the doctor's zone. */
    private static List<JsonObject> completedAppointments(BackendStandIn server, String doctorId) {
        List<JsonObject> appointments = new ArrayList<>();
        JsonObject doctor = DoctorProfileApi.userById(server, doctorId);
        java.time.ZoneId zone = BookingApi.zoneOf(doctor == null ? new JsonObject() : doctor);
        for (JsonElement element : server.findAll("bookedAppointments", "DoctorId", doctorId)) {
            JsonObject appointment = element.getAsJsonObject();
            if (appointment.has("IsCompleted") && appointment.get("IsCompleted").getAsBoolean()
                    && BackendStandIn.str(appointment, "StartTimeStamp").length() >= 10) {
                appointments.add(BookingApi.timesInZone(appointment, zone));
            }
        }
        return appointments;
    }

    /** The appointment's fee when booking recorded one, else the standard consultation fee. */
    private static int fee(BackendStandIn server, JsonObject appointment) {
        String fee = BackendStandIn.str(appointment, "Fee");
        return fee.isEmpty() ? server.data().get("DoctorConsultationFee").getAsInt() : (int) Double.parseDouble(fee);
    }

    private static int integer(JsonObject body, String field) {
        String value = BackendStandIn.str(body, field);
        try {
            return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(SERVER_DATE);
    }
}
