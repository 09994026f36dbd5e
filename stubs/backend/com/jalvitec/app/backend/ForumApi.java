// Part of the app server's stand-in (see BackendStandIn): the forum. Questions are public (listed for
// everyone) or private (listed for their author and for doctors); a comment is listed under its
// question and leaves a notification for the other side of the thread.
package com.jalvitec.app.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class ForumApi {
    static void register(BackendStandIn server) {
        server.route("Forum/GetAllForums", body -> {
            boolean isPublic = !"false".equalsIgnoreCase(BackendStandIn.str(body, "IsPublic"));
            String readerLoginId = BackendStandIn.str(body, "LoginId");
            JsonObject reader = server.find("users", "LoginId", readerLoginId);
            boolean readerIsDoctor = reader != null && "doctor".equals(BackendStandIn.str(reader.getAsJsonObject("User"), "UserType"));
            JsonArray list = new JsonArray();
            List<JsonObject> questions = new ArrayList<>(server.table("forumQuestions"));
            for (int i = questions.size() - 1; i >= 0; i--) {
                JsonObject question = questions.get(i);
                if (question.get("IsPublic").getAsBoolean() != isPublic) continue;
                if (!isPublic && !readerIsDoctor && !BackendStandIn.str(question, "LoginId").equals(readerLoginId)) continue;
                JsonObject item = question.deepCopy();
                item.addProperty("CommentsCount", server.findAll("forumComments", "QuestionId", BackendStandIn.str(question, "Id")).size());
                list.add(item);
            }
            JsonObject reply = BackendStandIn.ok("");
            reply.add("QuestionInfoList", list);
            return reply;
        });
        server.route("Forum/PostForumQuestion", body -> {
            JsonObject account = server.find("users", "LoginId", BackendStandIn.str(body, "LoginId"));
            if (account == null) return BackendStandIn.fail("No such account.");
            if (BackendStandIn.str(body, "Question").trim().isEmpty()) return BackendStandIn.fail("The question is empty.");
            boolean anonymous = "true".equalsIgnoreCase(BackendStandIn.str(body, "IsAnonymous"));
            JsonObject user = account.getAsJsonObject("User");
            JsonObject question = new JsonObject();
            question.addProperty("Id", server.newId());
            question.addProperty("LoginId", BackendStandIn.str(account, "LoginId"));
            question.addProperty("UserId", BackendStandIn.str(user, "UserId"));
            question.addProperty("FullName", anonymous ? "Anonymous" : fullName(user));
            question.addProperty("ProfilePicUrl", anonymous ? "" : BackendStandIn.str(user, "ImageUrl"));
            question.addProperty("Question", BackendStandIn.str(body, "Question"));
            question.addProperty("ImageUrl", BackendStandIn.str(body, "ImageUrl"));
            question.addProperty("FileType", BackendStandIn.str(body, "FileType"));
            question.addProperty("SpecialityId", BackendStandIn.str(body, "SpecialityId"));
            question.addProperty("DoctorProfileId", BackendStandIn.str(body, "DoctorProfileId"));
            question.addProperty("IsAnonymous", anonymous);
            question.addProperty("IsPublic", !"false".equalsIgnoreCase(BackendStandIn.str(body, "IsPublic")));
            question.addProperty("CreatedOn", now());
            server.table("forumQuestions").add(question);
            return BackendStandIn.ok("Your question is posted.");
        });
        server.route("Forum/GetForumComments", body -> {
            JsonObject reply = BackendStandIn.ok("");
            reply.add("CommentsList", server.findAll("forumComments", "QuestionId", BackendStandIn.str(body, "QuestionId")));
            return reply;
        });
        server.route("Forum/AddForumComment", body -> {
            JsonObject question = server.find("forumQuestions", "Id", BackendStandIn.str(body, "QuestionId"));
            if (question == null) return BackendStandIn.fail("No such question.");
            JsonObject account = server.find("users", "LoginId", BackendStandIn.str(body, "LoginId"));
            if (account == null) return BackendStandIn.fail("No such account.");
            if (BackendStandIn.str(body, "Comment").trim().isEmpty()) return BackendStandIn.fail("The comment is empty.");
            JsonObject user = account.getAsJsonObject("User");
            String questionId = BackendStandIn.str(question, "Id");
            String commenterLoginId = BackendStandIn.str(account, "LoginId");

            // The other side: the asker, or, when the asker answers, everyone else in the thread.
            String askerLoginId = BackendStandIn.str(question, "LoginId");
            Set<String> receivers = new LinkedHashSet<>();
            if (!askerLoginId.equals(commenterLoginId)) {
                receivers.add(askerLoginId);
            } else {
                for (JsonElement earlier : server.findAll("forumComments", "QuestionId", questionId)) {
                    String loginId = BackendStandIn.str(earlier.getAsJsonObject(), "LoginId");
                    if (!loginId.equals(askerLoginId)) receivers.add(loginId);
                }
            }

            JsonObject comment = new JsonObject();
            comment.addProperty("Id", server.newId());
            comment.addProperty("QuestionId", questionId);
            comment.addProperty("LoginId", commenterLoginId);
            comment.addProperty("FullName", fullName(user));
            comment.addProperty("ProfilePicUrl", BackendStandIn.str(user, "ImageUrl"));
            comment.addProperty("Comment", BackendStandIn.str(body, "Comment"));
            comment.addProperty("ImageUrl", "");
            comment.addProperty("FileType", "");
            comment.addProperty("CreatedOn", now());
            server.table("forumComments").add(comment);

            String type = "doctor".equals(BackendStandIn.str(user, "UserType")) ? "DoctorForumComments" : "PatientForumComments";
            for (String loginId : receivers) {
                JsonObject receiver = server.find("users", "LoginId", loginId);
                if (receiver == null) continue;
                JsonObject notification = new JsonObject();
                notification.addProperty("Id", server.newId());
                notification.addProperty("Title", "New comment");
                notification.addProperty("Message", fullName(user) + " commented on \"" + BackendStandIn.str(question, "Question") + "\"");
                notification.addProperty("NotificationType", type);
                notification.addProperty("IsActive", true);
                notification.addProperty("IsPublic", question.get("IsPublic").getAsBoolean());
                notification.addProperty("CreatedOn", now());
                notification.addProperty("ProfileId", BackendStandIn.str(receiver.getAsJsonObject("User"), "UserId"));
                notification.addProperty("LoginId", loginId);
                notification.addProperty("QuestionId", questionId);
                server.table("notifications").add(notification);
            }

            JsonObject reply = BackendStandIn.ok("Comment added");
            reply.add("ForumComment", comment);
            return reply;
        });
    }

    private static String fullName(JsonObject user) {
        return (BackendStandIn.str(user, "FirstName") + " " + BackendStandIn.str(user, "LastName")).trim();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }
}
