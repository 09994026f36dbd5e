package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvitec.app.R;

/**
 * A section heading placed in layouts as a fragment; the screen that holds it sets its text.
 */
public class FragmentTitleHeader extends Fragment {

    private TextView tvTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_title_header, container, false);
        tvTitle = view.findViewById(R.id.tv_section_title);
        return view;
    }

    /**
     * Works only after onCreateView. Before that tvTitle is null and this throws.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
