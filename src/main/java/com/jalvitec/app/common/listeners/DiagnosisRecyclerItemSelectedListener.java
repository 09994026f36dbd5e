package com.jalvitec.app.common.listeners;

import com.jalvitec.app.common.models.Contacts;

/**
 * Told which diagnosis chip was tapped.
 */
public interface DiagnosisRecyclerItemSelectedListener {

    /**
     * The tapped chip arrives as its Contacts object, not as an index.
     */
    void onItemSelected(Contacts contact);
}
