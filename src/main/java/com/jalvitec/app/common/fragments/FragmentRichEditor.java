package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;

import jp.wasabeef.richeditor.RichEditor;

/**
 * A rich-text editor area; its text is handed on HTML-encoded (GenericUtils.decodeToHtml turns it
 * back into HTML).
 */
public class FragmentRichEditor extends Fragment {

    @BindView(R.id.et_notes)
    RichEditor richEditor;

    /**
     * The framework re-creates fragments through this empty public constructor.
     */
    public FragmentRichEditor() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rich_editor, container, false);
        ButterKnife.bind(this, view);
        richEditor.setPlaceholder("Write here");
        return view;
    }

    /** The editor's HTML, encoded; "" while nothing has been written. */
    public String getEditorText() {
        String html = richEditor.getHtml();
        // A null from the editor gives "". Otherwise the text is encoded, so "<b>hi</b>" becomes
        // "&lt;b&gt;hi&lt;/b&gt;".
        return html == null ? "" : TextUtils.htmlEncode(html);
    }
}
