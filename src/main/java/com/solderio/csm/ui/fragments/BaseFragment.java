/*
 * Base class for screens that provide a title through getTitle. On attach, the host activity is
 * cast to SetTitle and kept in mCallback, so subclasses can push a title to it from onCreateView
 * onward.
 */
package com.solderio.csm.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.solderio.csm.utils.LLog;

abstract public class BaseFragment extends Fragment {

    SetTitle mCallback;

    public abstract String getTitle();

    public interface SetTitle {
        void setTitle(String title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LLog.v(this, "onCreate()");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (SetTitle) activity;
        } catch (ClassCastException e) {
            // An activity that does not implement SetTitle fails at attach time, with a message
            // naming the activity.
            throw new ClassCastException(activity.toString()
                    + " must implement setTitle(String title)");
        }
    }
}
