/*
 * Handles the server's reply after a new address is saved. A reply with ret "0" shows a success
 * toast and reads the nested data.data array. It stores the last entry's dzId in the activity's
 * preferences and broadcasts "action.refreshAddress.list" so address lists can reload. The
 * add-address screen then closes with a slide-out animation. Any other ret only shows a retry
 * toast.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddAddressCallback extends AjaxCallBack {

    final AddAddressActivity activity;

    AddAddressCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        Log.i("lihe", "失败==" + strMsg);
        DialogUtil.dismissProgress();
    }

    @Override
    public void onSuccess(Object t) {
        handleAddAddressResult((String) t);
    }

    /**
     * The progress indicator is hidden before parsing, so every outcome, including a
     * JSONException, leaves it closed; on an exception only the stack trace is printed and the
     * screen stays open.
     */
    public void handleAddAddressResult(String t) {
        super.onSuccess(t);
        DialogUtil.dismissProgress();
        try {
            JSONObject json = new JSONObject(t);
            if (json != null) {
                String ret = json.getString("ret");
                if (ret.equals("0")) {
                    Toast.makeText(activity,
                            "添加成功地址成功", Toast.LENGTH_SHORT)
                            .show();
                    String data = json.getString("data");
                    // "data" holds its own JSON object whose "data" key is the address array, so
                    // two levels are unwrapped.
                    JSONObject data_json = new JSONObject(data);
                    JSONArray jrr = data_json.getJSONArray("data");
                    // An empty array returns after the success toast, without saving an id,
                    // broadcasting or closing the screen.
                    if (jrr.length() == 0) {
                        return;
                    }
                    // The last element is taken as the newly added address; for an array of three
                    // entries, index 2 is used.
                    JSONObject jo = jrr.getJSONObject(jrr.length() - 1);
                    activity.prefsEditor = activity.prefs.edit();
                    String dzId = jo.getString("dzId");
                    activity.prefsEditor.putString("dzId", dzId);
                    // The id is committed before the broadcast and finish(), so receivers that
                    // reload addresses can read the new dzId from preferences.
                    activity.prefsEditor.commit();
                    Intent intent = new Intent();
                    intent.setAction("action.refreshAddress.list");
                    activity.sendBroadcast(intent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                } else {
                    Toast.makeText(activity, "请稍后再试",
                            Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
