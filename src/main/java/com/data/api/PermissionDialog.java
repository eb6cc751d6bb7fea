/*
 * Shows a dialog the player cannot cancel, explaining the phone-state permission. Its commit
 * button requests the permission, closes the dialog and runs the callback that setData stored.
 */
package com.data.api;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.data.api.utils.LogUtils;

/**
 * Tells the player which permission the game asks for; its commit button asks for it.
 */
public class PermissionDialog extends DialogFragment {
    /**
     * getInstance always returns this one instance, so each setData call replaces the callback
     * stored by the previous caller.
     */
    private static PermissionDialog dialog;
    private IClickCommit clickCommit;

    public interface IClickCommit {
        void click();
    }

    public static PermissionDialog getInstance() {
        if (dialog == null) {
            dialog = new PermissionDialog();
        }
        return dialog;
    }

    /**
     * Only the callback is kept, and the channel id is just logged; setData must run before the
     * button is tapped, because the click handler calls clickCommit directly.
     */
    public void setData(Activity activity, IClickCommit clickCommit, String channelId) {
        LogUtils.d("permission dialog for channel " + channelId);
        this.clickCommit = clickCommit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and touches outside do not close the dialog, so the commit button is the
        // only way out.
        setCancelable(false);
        String packageName = getActivity().getPackageName();
        View view = inflater.inflate(getResources().getIdentifier("tsi_dlg_permission", "layout", packageName), container, false);
        view.findViewById(getResources().getIdentifier("btnCommit", "id", packageName)).setOnClickListener(v -> {
            // Request code 1 is the value the hosting activity's onRequestPermissionsResult
            // receives; the dialog is dismissed before the callback runs.
            getActivity().requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            dismiss();
            clickCommit.click();
        });
        return view;
    }
}
