/*
 * Logs the user out when the confirm button of a MyCenterActivity dialog is pressed. It blanks the
 * stored "userid", reloads the activity, opens LoginActivity with a fade, and finishes the current
 * screen.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final MyCenterActivity activity;

    LogoutClickListener(MyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The key is set to an empty string rather than removed, so readers must treat "" as
        // logged out.
        activity.prefs.edit().putString("userid", "")
                .commit();
        // reload() runs after the commit, so it sees the cleared user id.
        activity.reload();
        Intent intent = new Intent(
                activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out);
        activity.finish();
    }
}
