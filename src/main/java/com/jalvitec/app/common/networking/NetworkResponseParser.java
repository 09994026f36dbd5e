/*
 * Turns JSON arrays from the server into model lists using Gson, and puts the base URL in front of
 * each profile picture path. Each method builds its own Gson and parses the array one element at a
 * time. On a JSONException it prints the trace and returns whatever it parsed before the failure.
 * getNotifications also counts unseen notifications by category and writes the totals into the
 * SharedData singleton.
 */
package com.jalvitec.app.common.networking;

import com.google.gson.Gson;
import com.jalvitec.app.common.models.ForumComment;
import com.jalvitec.app.common.models.ForumQuestion;
import com.jalvitec.app.common.models.Notification;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkResponseParser {

    public static List<ForumQuestion> getAllForums(JSONArray questions) {
        List<ForumQuestion> publicForumQuestions = new ArrayList<ForumQuestion>();
        Gson gsonParser = new Gson();
        try {
            for (int i = 0; i < questions.length(); i++) {
                JSONObject json = questions.getJSONObject(i);
                ForumQuestion question = gsonParser.fromJson(json.toString(), ForumQuestion.class);
                // The stored picture path is rewritten as Constants.BASE_URL followed by that
                // path, so consumers get the full address.
                question.setProfilePicUrl(Constants.BASE_URL+question.getProfilePicUrl());
                publicForumQuestions.add(question);
            }
        } catch (JSONException ex){
            ex.printStackTrace();
        }
        return publicForumQuestions;
    }

    public static List<ForumComment> getPublicForumComments(JSONArray comments) {
        List<ForumComment> publicForumComments = new ArrayList<ForumComment>();
        Gson gsonObject = new Gson();
        try {
            for (int i = 0; i < comments.length(); i++) {
                JSONObject j = comments.getJSONObject(i);
                ForumComment forumComment = gsonObject.fromJson(j.toString(), ForumComment.class);
                // Same base-URL prefixing as for questions, applied to each comment's picture
                // path.
                forumComment.setProfilePicUrl(Constants.BASE_URL+forumComment.getProfilePicUrl());
                publicForumComments.add(forumComment);
            }
        } catch (JSONException ex){
            ex.printStackTrace();
        }
        return publicForumComments;
    }

    public static List<Notification> getNotifications(JSONArray response) {
        List<Notification> tmpNotifications = new ArrayList<Notification>();
        Gson gsonParser = new Gson();
        try {
            // Counters start at zero on every call, so each response replaces the previous totals
            // instead of adding to them.
            int unSeenQuestions = 0;
            int unSeenAppointments = 0;
            int unSeenQuestionComments = 0;
            int unSeenForumComments = 0;
            int unSeenNotifications = 0;
            for (int i = 0; i < response.length(); i++) {
                JSONObject j = response.getJSONObject(i);
                Notification notification = gsonParser.fromJson(j.toString(), Notification.class);
                // Only active notifications are counted, but inactive ones are still added to the
                // returned list further down.
                if(notification.isActive()){
                    // Types are compared case-insensitively, so "appointment" and "Appointment"
                    // both count toward appointments.
                    if(notification.getNotificationType().equalsIgnoreCase("Appointment")){
                        unSeenAppointments++;
                    }else if(notification.getNotificationType().equalsIgnoreCase("ChatWrapper")){
                        // chat notifications are not counted
                    }else if(notification.getNotificationType().equalsIgnoreCase("AdminRefferQuestionToDoctors")) {
                        unSeenQuestions++;
                    }else if(notification.getNotificationType().equalsIgnoreCase("DoctorForumComments") || notification.getNotificationType().equalsIgnoreCase("PatientForumComments")) {
                        // Both doctor and patient forum-comment types are split by the public
                        // flag: public ones count as forum comments, others as question comments.
                        if(notification.isPublic()) {
                            unSeenForumComments++;
                        }else{
                            unSeenQuestionComments++;
                        }
                    }
                }
                tmpNotifications.add(notification);
            }
            // These writes run only after the whole array has parsed; a JSONException midway skips
            // them and leaves SharedData with its earlier values.
            SharedData.getInstance().setUnSeenAppointments(unSeenAppointments);
            SharedData.getInstance().setUnSeenQuestions(unSeenQuestions);
            SharedData.getInstance().setUnSeenForumComments(unSeenForumComments);
            SharedData.getInstance().setUnSeenQuestionComments(unSeenQuestionComments);
            // The overall count covers only the four tallied categories, so chat and unrecognised
            // types add nothing; for example 2 appointments + 1 question + 0 + 3 gives 6.
            unSeenNotifications = unSeenAppointments+unSeenQuestions+unSeenForumComments+unSeenQuestionComments;
            SharedData.getInstance().setUnSeenNotifications(unSeenNotifications);
        } catch (JSONException ex){
            ex.printStackTrace();
        }
        return tmpNotifications;
    }

}
