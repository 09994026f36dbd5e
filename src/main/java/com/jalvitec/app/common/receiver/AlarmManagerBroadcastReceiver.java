package com.jalvitec.app.common.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.activities.BaseFragmentActivity;
import com.jalvitec.app.common.models.SharedData;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/**
 * Receives the alarms set at the start and end of today's appointments: the start alarm makes its
 * appointment the current one, and the screen in front is told either way.
 */
public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only appointment alarms are handled; any other intent reaching this receiver changes
        // nothing.
        if (!intent.getBooleanExtra("IS_ALARM_FOR_APPOINTMENT", false)) return;
        boolean isAppointmentStarted = intent.getBooleanExtra("IS_APPOINTMENT_STARTED", false);

        // With no appointment extra, the current appointment stays as it was. A failed read is
        // only logged, and the screen in front is still told.
        byte[] appointment = intent.getByteArrayExtra("APPOINTMENT");
        if (appointment != null) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(appointment))) {
                SharedData.getInstance().setCurrentAppointment(in.readObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only a BaseFragmentActivity in front is told; any other screen misses this alarm.
        Activity activity = ((ApplicationManager) ApplicationManager.getContext()).getCurrentActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).onAppointmentBroadcastReceived(isAppointmentStarted);
        }
    }
}
