package com.jalvitec.app.common.fragments;

/**
 * Base for fragments shown as an overlay that pass an arbitrary data object in and out.
 */
public abstract class OverlayFragment extends BaseFragment {

    public abstract Object getData();
    public abstract void setData(Object object);

    //implement this if you want to handle the back button yourself, also override @canHandleOnBackClick()
    public void onBackClick(){

    }

    /**
     * Return true to have onBackClick handle the back button.
     */
    public boolean canHandleOnBackClick(){
        return false;
    }
}
