/*
 * Shows a file in the base web view fragment by giving it the URL passed at creation.
 * newInstanceBundle packs the URL under a private key, and newInstance attaches that bundle as the
 * arguments. onCreate reads the URL back into fileUrl, which getUrl returns to the base class.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;

public class FragmentFile extends BaseFragmentWebView {
    private final static String FILE_URL = "FILE_URL";

    String fileUrl;

    public static FragmentFile newInstance(String fileUrl) {
        Bundle bundle = newInstanceBundle(fileUrl);
        FragmentFile fragmentFile = new FragmentFile();
        fragmentFile.setArguments(bundle);
        return fragmentFile;
    }

    /**
     * Public so callers can build the same arguments for a FragmentFile created another way, while
     * the key itself stays private.
     */
    public static Bundle newInstanceBundle(String fileUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(FILE_URL,fileUrl);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, fileUrl stays null and getUrl returns null.
        if(getArguments()!=null){
            fileUrl = getArguments().getString(FILE_URL);
        }
    }

    @Override
    public String getUrl() {
        return fileUrl;
    }

    @Override
    public String getTitle() {
        return "File";
    }
}
