/*
 * Cancel listener for a MyCenterActivity dialog; cancelling takes no action beyond the dialog
 * closing.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final MyCenterActivity activity;

    DialogCancelListener(MyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
