// Part of the app server's stand-in (see BackendStandIn): accounts (log in, also through Facebook,
// register and verify the phone code, log out, change password, sign the privacy policy and
// agreement), contact-us messages, feedback and the help videos.
package com.jalvitec.app.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Random;

class AccountApi {
    private static final Random RANDOM = new Random();

    static void register(BackendStandIn server) {
        server.route("Account/Login", body -> {
            JsonObject account = server.find("users", "Username", BackendStandIn.str(body, "username"));
            if (account == null || !BackendStandIn.str(account, "Password").equals(BackendStandIn.str(body, "password"))) {
                return BackendStandIn.fail("Invalid username or password.");
            }
            return logIn(account);
        });
        // Sign-in through a social service (Facebook): the account registered with the e-mail it gave.
        server.route("Account/SocialLogin", body -> {
            for (JsonObject account : server.table("users")) {
                if (BackendStandIn.str(account.getAsJsonObject("User"), "Email").equalsIgnoreCase(BackendStandIn.str(body, "Email"))) {
                    return logIn(account);
                }
            }
            return BackendStandIn.fail("No account is registered with this e-mail. Please register first.");
        });

        // A new account can log in once the code it was sent is verified (Account/PhoneVerification).
        server.route("Account/Register", body -> {
            String username = BackendStandIn.str(body, "Username");
            if (username.isEmpty() || BackendStandIn.str(body, "Password").isEmpty()) {
                return BackendStandIn.fail("Username and password are required.");
            }
            if (server.find("users", "Username", username) != null) {
                return BackendStandIn.fail("This username is already taken.");
            }
            JsonObject user = new JsonObject();
            user.addProperty("UserId", server.newId());
            user.addProperty("FirstName", BackendStandIn.str(body, "FirstName"));
            user.addProperty("LastName", BackendStandIn.str(body, "LastName"));
            user.addProperty("Email", BackendStandIn.str(body, "Email"));
            user.addProperty("UserType", "doctor".equalsIgnoreCase(BackendStandIn.str(body, "UserType")) ? "doctor" : "patient");
            user.addProperty("Phone", BackendStandIn.str(body, "Phone"));
            user.addProperty("Prefix", BackendStandIn.str(body, "Prefix"));
            user.addProperty("ImageUrl", BackendStandIn.str(body, "ImageUrl"));
            user.addProperty("IdentityNumber", "");
            user.addProperty("isPhoneVerified", false);
            user.add("PaymentMethods", new JsonArray());

            JsonObject account = new JsonObject();
            account.addProperty("Username", username);
            account.addProperty("Password", BackendStandIn.str(body, "Password"));
            account.addProperty("LoginId", server.newId());
            account.addProperty("HasSubscribed", false);
            account.addProperty("AccountStatus", "Active");
            account.addProperty("HasSubmitted", false);
            account.addProperty("ActivateAccountDays", 0);
            account.addProperty("TimeZone", BackendStandIn.str(body, "TimeZone"));
            account.addProperty("IsPhoneVerified", false);
            account.addProperty("VerificationCode", newCode());
            account.addProperty("SpecialityId", BackendStandIn.str(body, "SpecialityId"));
            account.addProperty("Referral", BackendStandIn.str(body, "Referral"));
            account.addProperty("CvName", BackendStandIn.str(body, "CvName"));
            account.addProperty("CvPath", BackendStandIn.str(body, "CvPath"));
            account.addProperty("DocType", BackendStandIn.str(body, "DocType"));
            account.add("User", user);
            server.table("users").add(account);

            JsonObject reply = publicCopy(account);
            reply.addProperty("Status", 1);
            reply.addProperty("Message", "Registered. A verification code was sent to your phone.");
            return reply;
        });
        server.route("Account/PhoneVerification", body -> {
            JsonObject account = server.find("users", "LoginId", BackendStandIn.str(body, "LoginId"));
            if (account == null) return BackendStandIn.fail("No such account.");
            if (!BackendStandIn.str(account, "VerificationCode").equals(BackendStandIn.str(body, "Code"))) {
                return BackendStandIn.fail("The code is not correct.");
            }
            account.addProperty("IsPhoneVerified", true);
            account.getAsJsonObject("User").addProperty("isPhoneVerified", true);
            return BackendStandIn.ok("Your account is verified.");
        });
        server.route("Account/ResendPhoneVerificationCode", body -> {
            JsonObject account = server.find("users", "LoginId", BackendStandIn.str(body, "LoginId"));
            if (account == null) return BackendStandIn.fail("No such account.");
            account.addProperty("VerificationCode", newCode());
            return BackendStandIn.ok("A new code was sent.");
        });
        server.route("Account/ManualEmail", body -> {
            if (server.find("users", "LoginId", BackendStandIn.str(body, "LoginId")) == null) {
                return BackendStandIn.fail("No such account.");
            }
            JsonObject request = body.deepCopy();
            request.addProperty("Id", server.newId());
            request.addProperty("CreatedOn", now());
            server.table("manualVerifications").add(request);
            return BackendStandIn.ok("Request received.");
        });
        server.route("Account/ValidatePhoneNumber", body -> {
            String phone = BackendStandIn.str(body, "PhoneNumber");
            String code = BackendStandIn.str(body, "CountryCode");
            boolean valid = phone.startsWith(code) && phone.substring(code.length()).matches("\\d{6,14}");
            return valid ? BackendStandIn.ok("Valid phone number") : BackendStandIn.fail("Invalid phone number");
        });
        server.route("Account/Logout", body -> {
            String loginId = BackendStandIn.str(body, "LoginId");
            if (server.find("users", "LoginId", loginId) == null) return BackendStandIn.fail("No such account.");
            JsonObject status = server.find("userStatus", "LoginId", loginId);
            if (status != null) status.addProperty("IsOnline", false);
            return BackendStandIn.ok("Logged out");
        });
        server.route("Account/ChangePassword", body -> {
            JsonObject account = server.find("users", "LoginId", BackendStandIn.str(body, "LoginId"));
            if (account == null) return BackendStandIn.fail("No such account.");
            if (!BackendStandIn.str(account, "Password").equals(BackendStandIn.str(body, "OldPassword"))) {
                return BackendStandIn.fail("The old password is not correct.");
            }
            account.addProperty("Password", BackendStandIn.str(body, "NewPassword"));
            return BackendStandIn.ok("Password updated");
        });
        server.route("Patient/SignPrivacyPolicy", body -> sign(server, body, "HasSignedPrivacyPolicy"));
        server.route("Patient/SignAgreement", body -> sign(server, body, "HasSignedAgreement"));

        server.route("Common/SendEmail", body -> {
            JsonObject message = body.deepCopy();
            message.addProperty("Id", server.newId());
            message.addProperty("CreatedOn", now());
            server.table("contactMessages").add(message);
            return BackendStandIn.ok("Email sent");
        });
        server.route("Common/SendFeedback", body -> {
            JsonObject feedback = body.deepCopy();
            feedback.addProperty("Id", server.newId());
            feedback.addProperty("CreatedOn", now());
            server.table("feedback").add(feedback);
            return BackendStandIn.ok("Feedback received");
        });
        server.route("Common/GetHelpVideos", body -> {
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Data", server.data().get("HelpVideos"));
            return reply;
        });
    }

    /** The log-in reply for the account: refused while its phone is not verified. */
    private static JsonObject logIn(JsonObject account) {
        if (account.has("IsPhoneVerified") && !account.get("IsPhoneVerified").getAsBoolean()) {
            return BackendStandIn.fail("Your account is not verified yet. Enter the code that was sent to you when you registered.");
        }
        JsonObject reply = publicCopy(account);
        reply.addProperty("Status", 1);
        reply.addProperty("Message", "Logged in");
        return reply;
    }

    /** Marks the account whose User.UserId is the body's "PatientId" as having signed. */
    private static JsonObject sign(BackendStandIn server, JsonObject body, String field) {
        String userId = BackendStandIn.str(body, "PatientId");
        for (JsonObject account : server.table("users")) {
            JsonObject user = account.getAsJsonObject("User");
            if (user != null && BackendStandIn.str(user, "UserId").equals(userId)) {
                account.addProperty(field, true);
                return BackendStandIn.ok("Signed");
            }
        }
        return BackendStandIn.fail("No such user.");
    }

    /** The account as the app may see it: without its password and verification code. */
    private static JsonObject publicCopy(JsonObject account) {
        JsonObject copy = account.deepCopy();
        copy.remove("Password");
        copy.remove("VerificationCode");
        return copy;
    }

    private static String newCode() {
        return String.valueOf(1000 + RANDOM.nextInt(9000));
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }
}
