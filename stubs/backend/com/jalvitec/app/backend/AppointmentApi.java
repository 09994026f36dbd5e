// Part of the app server's stand-in (see BackendStandIn): booked appointments (schedule, complete,
// cancel, the video room), calls between users, presence, and chat.
package com.jalvitec.app.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tables:
 * - "bookedAppointments" (rows written by booking): Id, AppointmentId (the slot's Id), DoctorId,
 *   PatientId (users' UserIds), StartTimeStamp, EndTimeStamp ("yyyy-MM-dd'T'HH:mm:ss"), Type
 *   ("Tele"/"Office"), PhysicalLocation, Notes, Reason; here: IsCompleted, CompletedOn,
 *   DoctorLeftOn, PatientLeftOn. Its date-times are kept in UTC and given in the device's
 *   "TimeZone" that the call sends. Replies add each party's LoginId, FullName and Profile from
 *   "users".
 * - "appointmentSlots": a cancel frees the slot (PatientId removed) or withdraws it (row removed).
 * - "userStatus": LoginId, IsOnline.
 * - "chats": ChatId, Users [{LoginId, UserType}], LastMessage, UpdatedOn.
 * - "chatMessages": Id, ChatId, LoginId, ReceiverLoginId, Message, CreatedOn, ImageUrl, FileType,
 *   IsRead.
 * - "notifications": rows for a user (ProfileId = UserId) about a missed call or a started
 *   appointment.
 */
class AppointmentApi {
    /** The one session every logged-in user's chat connection joins; signals name their receiver. */
    static final String CHAT_SESSION_ID = "chat";
    private static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static void register(BackendStandIn server) {
        // region appointments
        server.route("Appointment/GetSchedule", body -> {
            String userId = BackendStandIn.str(body, "UserId");
            String field = "doctor".equalsIgnoreCase(BackendStandIn.str(body, "UserType")) ? "DoctorId" : "PatientId";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : server.findAll("bookedAppointments", field, userId)) {
                JsonObject appointment = row.getAsJsonObject();
                if (!isTrue(appointment, "IsCompleted")) rows.add(BookingApi.timesInZone(withParties(server, appointment), BookingApi.zone(body)));
            }
            rows.sort((a, b) -> BackendStandIn.str(a, "StartTimeStamp").compareTo(BackendStandIn.str(b, "StartTimeStamp")));
            JsonArray schedule = new JsonArray();
            for (JsonObject row : rows) schedule.add(row);
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Schedule", schedule);
            return reply;
        });
        server.route("Appointment/CompleteAppointment", body -> {
            JsonObject appointment = server.find("bookedAppointments", "Id", BackendStandIn.str(body, "BookedAppointmentId"));
            if (appointment == null) return BackendStandIn.fail("Appointment not found");
            appointment.addProperty("IsCompleted", true);
            appointment.addProperty("CompletedOn", nowUtc());
            return BackendStandIn.ok("Appointment completed successfully");
        });
        server.route("Appointment/CancelBookedAppointment", body -> {
            JsonObject appointment = server.find("bookedAppointments", "Id", BackendStandIn.str(body, "BookedAppointmentId"));
            if (appointment == null) return BackendStandIn.fail("Appointment not found");
            if (BackendStandIn.str(body, "Reason").trim().isEmpty()) return BackendStandIn.fail("Reason is required");
            server.table("bookedAppointments").remove(appointment);
            String slotId = BackendStandIn.str(body, "AppointmentId");
            if (slotId.isEmpty()) slotId = BackendStandIn.str(appointment, "AppointmentId");
            JsonObject slot = server.find("appointmentSlots", "Id", slotId);
            if (slot != null) {
                if ("slot".equals(BackendStandIn.str(body, "CancelType"))) {
                    server.table("appointmentSlots").remove(slot);
                } else {
                    slot.remove("PatientId");
                }
            }
            return BackendStandIn.ok("Appointment cancelled");
        });
        server.route("Appointment/EndAppointmentCall", body -> {
            JsonObject appointment = server.find("bookedAppointments", "Id", BackendStandIn.str(body, "BookedAppointmentId"));
            if (appointment == null) return BackendStandIn.fail("Appointment not found");
            boolean isDoctor = body.has("IsDoctor") && body.get("IsDoctor").getAsBoolean();
            appointment.addProperty(isDoctor ? "DoctorLeftOn" : "PatientLeftOn", nowUtc());
            return BackendStandIn.ok("");
        });
        // endregion

        // region calls and presence
        server.route("Chat/ChangeUserStatus", body -> {
            String loginId = BackendStandIn.str(body, "LoginId");
            if (loginId.isEmpty()) return BackendStandIn.fail("LoginId is required");
            JsonObject status = server.find("userStatus", "LoginId", loginId);
            if (status == null) {
                status = new JsonObject();
                status.addProperty("LoginId", loginId);
                server.table("userStatus").add(status);
            }
            status.addProperty("IsOnline", body.has("IsOnline") && body.get("IsOnline").getAsBoolean());
            JsonObject reply = BackendStandIn.ok("");
            reply.addProperty("SessionId", CHAT_SESSION_ID);
            reply.addProperty("TokenId", token(CHAT_SESSION_ID, loginId));
            return reply;
        });
        server.route("Chat/UpdateDeviceToken", body -> {
            JsonObject account = user(server, "LoginId", BackendStandIn.str(body, "LoginId"));
            if (account == null) return BackendStandIn.fail("User not found");
            account.addProperty("DeviceToken", BackendStandIn.str(body, "DeviceToken"));
            account.addProperty("DeviceType", BackendStandIn.str(body, "DeviceType"));
            return BackendStandIn.ok("");
        });
        server.route("Chat/GetDataForCallWithoutNotification", body -> {
            String from = BackendStandIn.str(body, "FromLoginId");
            String to = BackendStandIn.str(body, "ToLoginId");
            return callData(server, from, to, pairSession(from, to));
        });
        server.route("Chat/GetDataForCallWithNotification", body -> {
            String from = BackendStandIn.str(body, "FromLoginId");
            String to = BackendStandIn.str(body, "ToLoginId");
            String appointmentId = BackendStandIn.str(body, "AppointmentId");
            JsonObject reply = callData(server, from, to, "appointment-" + appointmentId);
            JsonObject other = user(server, "LoginId", to);
            if (BackendStandIn.str(reply, "Status").equals("1") && other != null) {
                notify(server, other, "Appointment", BackendStandIn.str(body, "FromName")
                        + " is waiting for you in the appointment room");
            }
            return reply;
        });
        server.route("Chat/NotifyUserForCall", body -> {
            JsonObject receiver = user(server, "UserId", BackendStandIn.str(body, "ReceiverId"));
            if (receiver == null) return BackendStandIn.fail("User not found");
            notify(server, receiver, "call", BackendStandIn.str(body, "Message"));
            return BackendStandIn.ok("");
        });
        // endregion

        // region chat
        server.route("Chat/StartChat", body -> {
            JsonArray users = body.has("Users") && body.get("Users").isJsonArray() ? body.getAsJsonArray("Users") : new JsonArray();
            Set<String> loginIds = new HashSet<>();
            for (JsonElement element : users) {
                String loginId = BackendStandIn.str(element.getAsJsonObject(), "LoginId");
                if (user(server, "LoginId", loginId) == null) return BackendStandIn.fail("User not found");
                loginIds.add(loginId);
            }
            if (loginIds.size() < 2) return BackendStandIn.fail("A chat needs two users");
            JsonObject chat = null;
            for (JsonObject row : server.table("chats")) {
                if (loginIdsOf(row).equals(loginIds)) chat = row;
            }
            if (chat == null) {
                chat = new JsonObject();
                chat.addProperty("ChatId", server.newId());
                JsonArray members = new JsonArray();
                for (JsonElement element : users) {
                    JsonObject member = new JsonObject();
                    member.addProperty("LoginId", BackendStandIn.str(element.getAsJsonObject(), "LoginId"));
                    member.addProperty("UserType", BackendStandIn.str(element.getAsJsonObject(), "UserType"));
                    members.add(member);
                }
                chat.add("Users", members);
                chat.addProperty("LastMessage", "");
                chat.addProperty("UpdatedOn", now());
                server.table("chats").add(chat);
            }
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Chats", withUsers(server, chat));
            return reply;
        });
        server.route("Chat/GetAllChats", body -> {
            String loginId = BackendStandIn.str(body, "LoginId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : server.table("chats")) {
                if (loginIdsOf(row).contains(loginId)) rows.add(withUsers(server, row));
            }
            rows.sort((a, b) -> BackendStandIn.str(b, "UpdatedOn").compareTo(BackendStandIn.str(a, "UpdatedOn")));
            JsonArray chats = new JsonArray();
            for (JsonObject row : rows) chats.add(row);
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Chats", chats);
            return reply;
        });
        server.route("Chat/GetChatMessages", body -> {
            String chatId = BackendStandIn.str(body, "ChatId");
            if (server.find("chats", "ChatId", chatId) == null) return BackendStandIn.fail("Chat not found");
            String loginId = BackendStandIn.str(body, "LoginId");
            JsonArray messages = new JsonArray();
            for (JsonElement element : server.findAll("chatMessages", "ChatId", chatId)) {
                JsonObject message = element.getAsJsonObject();
                if (BackendStandIn.str(message, "ReceiverLoginId").equals(loginId)) message.addProperty("IsRead", true);
                messages.add(message);
            }
            JsonObject reply = BackendStandIn.ok("");
            reply.add("Messages", messages);
            return reply;
        });
        server.route("Chat/SendMessage", body -> {
            JsonObject chat = server.find("chats", "ChatId", BackendStandIn.str(body, "ChatId"));
            if (chat == null) return BackendStandIn.fail("Chat not found");
            Set<String> members = loginIdsOf(chat);
            if (!members.contains(BackendStandIn.str(body, "LoginId")) || !members.contains(BackendStandIn.str(body, "ReceiverLoginId"))) {
                return BackendStandIn.fail("Not a user of this chat");
            }
            String text = BackendStandIn.str(body, "Message");
            String file = BackendStandIn.str(body, "ImageUrl");
            if (text.trim().isEmpty() && file.isEmpty()) return BackendStandIn.fail("The message is empty");
            JsonObject message = new JsonObject();
            message.addProperty("Id", server.newId());
            for (String key : new String[]{"ChatId", "LoginId", "ReceiverLoginId", "Message", "ImageUrl", "FileType"}) {
                message.addProperty(key, BackendStandIn.str(body, key));
            }
            message.addProperty("CreatedOn", now());
            message.addProperty("IsRead", false);
            server.table("chatMessages").add(message);
            chat.addProperty("LastMessage", !text.trim().isEmpty() ? text
                    : "image".equals(BackendStandIn.str(body, "FileType")) ? "Image" : "File");
            chat.addProperty("UpdatedOn", BackendStandIn.str(message, "CreatedOn"));
            JsonObject reply = BackendStandIn.ok("Message sent");
            reply.add("ChatMessage", message);
            return reply;
        });
        server.route("Chat/GetReadCount", body -> {
            String loginId = BackendStandIn.str(body, "LoginId");
            Set<String> unreadChats = new HashSet<>();
            for (JsonElement element : server.findAll("chatMessages", "ReceiverLoginId", loginId)) {
                JsonObject message = element.getAsJsonObject();
                if (!isTrue(message, "IsRead")) unreadChats.add(BackendStandIn.str(message, "ChatId"));
            }
            JsonObject reply = BackendStandIn.ok("");
            reply.addProperty("TotalCount", unreadChats.size());
            return reply;
        });
        // endregion
    }

    /** The session, a token for the caller, whether the other user is online, their chat and ids. */
    private static JsonObject callData(BackendStandIn server, String from, String to, String sessionId) {
        JsonObject caller = user(server, "LoginId", from);
        JsonObject other = user(server, "LoginId", to);
        if (caller == null || other == null) return BackendStandIn.fail("User not found");
        JsonObject reply = BackendStandIn.ok("");
        reply.addProperty("SessionId", sessionId);
        reply.addProperty("TokenId", token(sessionId, from));
        JsonObject status = server.find("userStatus", "LoginId", to);
        reply.addProperty("IsUserLive", status != null && isTrue(status, "IsOnline"));
        String chatId = "";
        Set<String> pair = new HashSet<>();
        pair.add(from);
        pair.add(to);
        for (JsonObject chat : server.table("chats")) {
            if (loginIdsOf(chat).equals(pair)) chatId = BackendStandIn.str(chat, "ChatId");
        }
        reply.addProperty("ChatId", chatId);
        JsonObject profile = other.getAsJsonObject("User");
        String userId = BackendStandIn.str(profile, "UserId");
        reply.addProperty("doctor".equalsIgnoreCase(BackendStandIn.str(profile, "UserType")) ? "DoctorId" : "PatientId", userId);
        return reply;
    }

    /** One session per pair of users, whoever calls. */
    private static String pairSession(String a, String b) {
        return a.compareTo(b) < 0 ? "call-" + a + "-" + b : "call-" + b + "-" + a;
    }

    /** A token whose connection data is the user's login id, as OpenTok tokens carry it. */
    private static String token(String sessionId, String loginId) {
        // This is a plain unsigned string on a session id made up here. Real OpenTok tokens are
        // signed, generated with the project's API key and secret for a session that OpenTok
        // created, so OpenTok itself would not accept this one.
        return "T1-" + sessionId + "&connection_data=" + loginId;
    }

    /** The account row ("users") whose LoginId, or whose User.UserId, equals value. */
    private static JsonObject user(BackendStandIn server, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject row : server.table("users")) {
            JsonObject profile = row.has("User") && row.get("User").isJsonObject() ? row.getAsJsonObject("User") : new JsonObject();
            String candidate = "LoginId".equals(field) ? BackendStandIn.str(row, "LoginId") : BackendStandIn.str(profile, field);
            if (value.equals(candidate)) return row;
        }
        return null;
    }

    private static String fullName(JsonObject profile) {
        return (BackendStandIn.str(profile, "FirstName") + " " + BackendStandIn.str(profile, "LastName")).trim();
    }

    /** A copy of a booked appointment with each party's login id, name and picture. */
    private static JsonObject withParties(BackendStandIn server, JsonObject appointment) {
        JsonObject copy = appointment.deepCopy();
        for (String party : new String[]{"Patient", "Doctor"}) {
            JsonObject row = user(server, "UserId", BackendStandIn.str(appointment, party + "Id"));
            if (row == null) continue;
            JsonObject profile = row.getAsJsonObject("User");
            copy.addProperty(party + "LoginId", BackendStandIn.str(row, "LoginId"));
            copy.addProperty(party + "FullName", fullName(profile));
            copy.addProperty(party + "Profile", BackendStandIn.str(profile, "ImageUrl"));
        }
        return copy;
    }

    /** A copy of a chat whose users carry their current name, picture and (patients) MR number. */
    private static JsonObject withUsers(BackendStandIn server, JsonObject chat) {
        JsonObject copy = chat.deepCopy();
        for (JsonElement element : copy.getAsJsonArray("Users")) {
            JsonObject member = element.getAsJsonObject();
            JsonObject row = user(server, "LoginId", BackendStandIn.str(member, "LoginId"));
            if (row == null) continue;
            JsonObject profile = row.getAsJsonObject("User");
            member.addProperty("Name", fullName(profile));
            member.addProperty("ProfilePicUrl", BackendStandIn.str(profile, "ImageUrl"));
            if ("patient".equalsIgnoreCase(BackendStandIn.str(profile, "UserType"))) {
                String mrNumber = BackendStandIn.str(profile, "MRNumber");
                member.addProperty("MrNumber", mrNumber.isEmpty() ? "MR-" + BackendStandIn.str(profile, "UserId") : mrNumber);
            }
        }
        return copy;
    }

    private static Set<String> loginIdsOf(JsonObject chat) {
        Set<String> loginIds = new HashSet<>();
        for (JsonElement element : chat.getAsJsonArray("Users")) {
            loginIds.add(BackendStandIn.str(element.getAsJsonObject(), "LoginId"));
        }
        return loginIds;
    }

    /** Adds a notification for the user of this account row. */
    private static void notify(BackendStandIn server, JsonObject account, String type, String message) {
        JsonObject profile = account.getAsJsonObject("User");
        JsonObject notification = new JsonObject();
        notification.addProperty("Id", server.newId());
        notification.addProperty("ProfileId", BackendStandIn.str(profile, "UserId"));
        notification.addProperty("ProfileType", BackendStandIn.str(profile, "UserType").toLowerCase());
        notification.addProperty("LoginId", BackendStandIn.str(account, "LoginId"));
        notification.addProperty("Title", "call".equals(type) ? "Missed call" : "Appointment");
        notification.addProperty("Message", message);
        notification.addProperty("NotificationType", type);
        notification.addProperty("IsActive", true);
        notification.addProperty("IsPublic", false);
        notification.addProperty("CreatedOn", now());
        server.table("notifications").add(notification);
    }

    private static boolean isTrue(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsBoolean();
    }

    private static String now() {
        return LocalDateTime.now().format(SERVER_DATE);
    }

    /** Now in UTC, as booked appointments keep their times. */
    private static String nowUtc() {
        return LocalDateTime.now(ZoneOffset.UTC).format(SERVER_DATE);
    }
}
