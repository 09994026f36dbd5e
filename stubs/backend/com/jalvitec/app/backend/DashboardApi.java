// Part of the app server's stand-in (see BackendStandIn): the user's notifications and settings
// that the dashboards read and write.
package com.jalvitec.app.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class DashboardApi {
    static void register(BackendStandIn server) {
        // A notification is the user's when it names their profile id or their login id.
        server.route("Notification/GetNotifications", body -> {
            JsonArray notifications = new JsonArray();
            for (JsonObject row : server.table("notifications")) {
                if (isFor(row, body)) notifications.add(row);
            }
            JsonObject reply = BackendStandIn.ok("");
            reply.add("GetNotification", notifications);
            return reply;
        });
        server.route("Notification/UpdateNotificationStatus", body -> {
            for (JsonObject row : server.table("notifications")) {
                if (isFor(row, body)
                        && BackendStandIn.str(row, "NotificationType").equalsIgnoreCase(BackendStandIn.str(body, "NotificationType"))
                        && row.has("IsPublic") && row.get("IsPublic").getAsBoolean() == body.get("IsPublic").getAsBoolean()) {
                    row.addProperty("IsActive", false);
                }
            }
            return BackendStandIn.ok("Updated");
        });
        server.route("Account/UpdateTimezone", body -> {
            JsonObject account = server.find("users", "LoginId", BackendStandIn.str(body, "LoginId"));
            if (account == null) return BackendStandIn.fail("No such user.");
            account.addProperty("TimeZone", BackendStandIn.str(body, "Timezone"));
            return BackendStandIn.ok("Time zone updated");
        });
    }

    private static boolean isFor(JsonObject notification, JsonObject user) {
        String profileId = BackendStandIn.str(user, "ProfileId");
        String loginId = BackendStandIn.str(user, "LoginId");
        return (!profileId.isEmpty() && profileId.equals(BackendStandIn.str(notification, "ProfileId")))
                || (!loginId.isEmpty() && loginId.equals(BackendStandIn.str(notification, "LoginId")));
    }
}
