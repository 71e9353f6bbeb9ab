/*
 * Sends message codes posted to this Handler on MyInfoActivity to its photo actions: 1 opens the
 * camera, 2 the gallery. Any other code is ignored.
 */
package cn.rentafen.kuaixiyi.view;

import android.os.Handler;
import android.os.Message;

class MyInfoHandler extends Handler {

    final MyInfoActivity activity;

    MyInfoHandler(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.takePhoto();
                break;
            case 2:
                activity.pickFromGallery();
                break;
        }
    }
}
