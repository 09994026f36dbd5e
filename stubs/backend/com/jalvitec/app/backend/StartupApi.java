// Part of the app server's stand-in (see BackendStandIn): the calls the app makes while it starts,
// and file uploads.
package com.jalvitec.app.backend;

import com.google.gson.JsonObject;

class StartupApi {
    static void register(BackendStandIn server) {
        server.route("Common/GetCurrencyRate", body -> {
            JsonObject reply = BackendStandIn.ok("");
            reply.addProperty("Rate", server.data().get("CurrencyRate").getAsDouble());
            return reply;
        });
        server.route("Common/GetAllPhoneCodesForDoctor", body -> countries(server));
        server.route("Common/GetAllPhoneCodesForPatient", body -> countries(server));
        server.route("Common/GetStaticDataAPI", body -> {
            JsonObject info = new JsonObject();
            // The access and secret keys come back empty, and the bucket and region are fixed
            // names, so this reply points at no storage account.
            info.addProperty("accessKey", "");
            info.addProperty("secretKey", "");
            info.addProperty("bucketName", "uploads");
            info.addProperty("region", "local");
            info.addProperty("resourceBaseUrl", server.getResourceBaseUrl());
            JsonObject reply = BackendStandIn.ok("");
            reply.add("AWSInfo", info);
            return reply;
        });
        server.route("Common/GetStaticData", body -> {
            JsonObject reply = BackendStandIn.ok("");
            reply.addProperty("SessionId", "chat");
            reply.addProperty("TokenId", "T1-chat&connection_data=" + BackendStandIn.str(body, "LoginId"));
            reply.add("Speciality", server.data().get("Speciality"));
            reply.add("Insurance", server.data().get("Insurance"));
            reply.add("Language", server.data().get("Language"));
            return reply;
        });
        // A fixed key string is returned here rather than one issued by a video service.
        server.route("Common/GetOpenTokKey", body -> BackendStandIn.ok("local-video-key"));
        server.route("Common/GetTimezone", body -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 1);
            reply.add("Message", server.data().get("Timezone"));
            return reply;
        });
        server.route("Common/GetAppVersion", body -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("Statue", 1);
            reply.add("AppVersion", server.data().get("AppVersion"));
            reply.add("IsForceUpdate", server.data().get("IsForceUpdate"));
            return reply;
        });
        server.route("Common/GetUpdatedAppVersion", body -> {
            JsonObject reply = BackendStandIn.ok("");
            reply.addProperty("Version", server.data().get("AppVersion").getAsString());
            return reply;
        });
        // Nothing is stored: the reply only echoes the body's file and FileName values back as
        // Path and FileName.
        server.route("Storage/Upload", body -> {
            JsonObject reply = BackendStandIn.ok("Uploaded");
            reply.addProperty("Path", BackendStandIn.str(body, "file"));
            reply.addProperty("FileName", BackendStandIn.str(body, "FileName"));
            return reply;
        });
    }

    private static JsonObject countries(BackendStandIn server) {
        JsonObject reply = BackendStandIn.ok("");
        reply.add("Countries", server.data().get("Countries"));
        return reply;
    }
}
