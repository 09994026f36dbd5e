/*
 * Pairs a drawer option with the title it shows and the fragment it opens. The enum carries each
 * title, and getFragment maps the option to a Constants.Fragment with a switch. Only Home depends
 * on state: it reads the cached current user, so its result changes with who is logged in.
 */
package com.jalvitec.app.common.models;

import com.jalvitec.app.common.utils.Constants;

/**
 * One entry of the dashboard's drawer menu and the screen it opens.
 */
public class MenuItem {
    public enum OPTION {
        HOME("Home"), FORUM("Forum"), INBOX("Inbox"), SUBSCRIPTIONS("Subscriptions"), PAYMENTS("Payments"),
        QUESTIONS("Questions"), REFERRAL("Referral"), CHANGE_PASSWORD("Change Password"), FEEDBACK("Feedback"),
        ABOUT_US("About Us"), ARCHIVED_APPOINTMENTS("Archived Appointments"), LOGOUT("Logout"), HELP("Help");

        /**
         * Read directly by getTitle; the enclosing class can see a private field of its nested
         * enum.
         */
        private final String title;

        OPTION(String title) {
            this.title = title;
        }
    }

    private final OPTION option;

    public MenuItem(OPTION option) {
        this.option = option;
    }

    public String getTitle() {
        return option.title;
    }

    public Constants.Fragment getFragment() {
        switch (option) {
            case HOME:
                User user = CacheManager.getInstance().getCurrentUser();
                // Only a doctor gets the doctor home; a patient, or no cached user at all (null),
                // falls through to the patient home, so Home still resolves.
                return user != null && user.getUserType() == Constants.UserType.Doctor
                        ? Constants.Fragment.DoctorHome : Constants.Fragment.PatientHome;
            case FORUM:
                return Constants.Fragment.Forum;
            case INBOX:
                return Constants.Fragment.Inbox;
            case SUBSCRIPTIONS:
                return Constants.Fragment.Subscriptions;
            case PAYMENTS:
                return Constants.Fragment.Payments;
            case QUESTIONS:
                return Constants.Fragment.Questions;
            case REFERRAL:
                return Constants.Fragment.Referral;
            case CHANGE_PASSWORD:
                return Constants.Fragment.ChangePassword;
            case FEEDBACK:
                return Constants.Fragment.Feedback;
            case ABOUT_US:
                return Constants.Fragment.AboutUs;
            case ARCHIVED_APPOINTMENTS:
                return Constants.Fragment.ArchivedAppointments;
            case LOGOUT:
                return Constants.Fragment.Logout;
            case HELP:
                return Constants.Fragment.Help;
            // Not reached while every constant has a case; a constant added to OPTION without a
            // case here maps to None.
            default:
                return Constants.Fragment.None;
        }
    }
}
