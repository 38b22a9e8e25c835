/*
 * Builds two confirm dialogs over the held Context: one asks the user to grant app permissions and
 * the other to turn on location services. Each one substitutes a string resource when the given
 * message is empty. Its confirm button opens the matching system settings screen through
 * DeviceInfo and then dismisses, while cancel only dismisses. The dialog is a local variable
 * created on every call, so each show produces a new instance.
 */
package app.permission;

import ui.helpers.ConfirmDialog;

import utils.DeviceInfo;
import utils.StringUtils;

import android.content.Context;
import android.view.View;

import com.dravano.platform.R;

public class PermissionDialog {
    public Context context;

    public PermissionDialog(Context context) {
        this.context = context;
    }

    public void showPermissionDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        // When StringUtils reports the message as empty, the default resource text asking the user
        // to enable permissions is shown instead.
        message = !StringUtils.isNotEmpty(message) ? context.getString(R.string.belsavan_permission_please_enable) : message;
        dialog.setMessage(message);
        dialog.setConfirmButton(context.getString(R.string.belsavan_permission_go_to_setting), v -> goToAppSettings(dialog, v));
        dialog.setCancelButton(context.getString(R.string.belsavan_permission_not_open_for_now), v -> dismissPermissionDialog(dialog, v));
        dialog.show();
    }

    private void goToAppSettings(ConfirmDialog dialog, View v) {
        DeviceInfo.openAppSettings(context);
        // Dismissed after settings are launched, so the dialog is not still showing when the user
        // comes back.
        dialog.dismiss();
    }

    public static void dismissPermissionDialog(ConfirmDialog dialog, View v) {
        dialog.dismiss();
    }

    public void showLocationServicesDialog(String msg) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        // Same fallback rule as the permission dialog, but with the location-services resource
        // text.
        msg = !StringUtils.isNotEmpty(msg) ? context.getString(R.string.belsavan_permission_please_turn_on_location_services) : msg;
        dialog.setMessage(msg);
        dialog.setConfirmButton(context.getString(R.string.belsavan_permission_go_to_setting), v -> goToLocationSettings(dialog, v));
        dialog.setCancelButton(context.getString(R.string.belsavan_permission_not_open_for_now), v -> dismissLocationDialog(dialog, v));
        dialog.show();
    }

    private void goToLocationSettings(ConfirmDialog dialog, View v) {
        DeviceInfo.openLocationSettings(context);
        dialog.dismiss();
    }

    public static void dismissLocationDialog(ConfirmDialog dialog, View v) {
        dialog.dismiss();
    }

}
