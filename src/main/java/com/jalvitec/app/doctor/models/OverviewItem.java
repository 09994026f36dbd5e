/*
 * Base for overview rows: subclasses supply title, detail and duration text, where duration may be
 * null as in DoctorPaypalDetail; Type enumerates the item kinds.
 */
package com.jalvitec.app.doctor.models;

public abstract class OverviewItem {
    public static enum Type {
        speciality,
        experience,
        education,
        language,
        award,
        membership,
        skillTraining,
        trainingProvider,
        certificate,
        insurance,
        reference,
        location,
        Account,
        socialLink
    }

    public abstract String getDisplayTitle();

    public abstract String getDisplayDetail();

    public abstract String getDisplayDuration();
}
