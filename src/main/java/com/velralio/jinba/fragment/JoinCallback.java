/*
 * Turns the reply listing the user's join items into JoinItem rows. A successful, non-empty reply
 * replaces joinList in full, and an empty one posts the placeholder. A failed reply only shows the
 * server message as a toast.
 */
package com.velralio.jinba.fragment;

import android.widget.Toast;

import com.velralio.jinba.adapter.JoinAdapter;
import com.velralio.jinba.model.JoinItem;
import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JoinCallback
  implements JsonCallback
{
  final JoinFragment fragment;

  JoinCallback(JoinFragment joinFragment)
  {
    this.fragment = joinFragment;
  }

  @Override
  public void onResult(JSONObject response) {
    // A reply that comes after the fragment left its activity (a Home made again) is dropped.
    if (!this.fragment.isAdded()) {
      return;
    }
    try {
      String message = response.getString("message");
      int retCode = response.getInt("retCode");
      // suc and a retCode of 200 must both hold.
      if ((response.getBoolean("suc")) && (retCode == 200)) {
        JSONArray array = response.getJSONArray("body");
        if (array.length() > 0) {
          // The list is cleared only once the reply has rows, so an empty reply keeps the old rows
          // until the placeholder message replaces them.
          this.fragment.joinList.clear();

          for (int j = 0; j < array.length(); ++j) {
            JSONObject item = array.getJSONObject(j);
            JoinItem joinItem = new JoinItem();
            if (item.has("imgurl")) {
              joinItem.imgUrl = item.getString("imgurl");
            }
            if (item.has("title")) {
              joinItem.title = item.getString("title");
            }
            if (item.has("createTime")) {
              joinItem.createTime = item.getString("createTime");
            }
            if (item.has("id")) {
              joinItem.id = item.getString("id");
            }
            if (item.has("detail")) {
              joinItem.detail = item.getString("detail");
            }
            this.fragment.joinList.add(joinItem);
          }
        } else {
          // There are no pages here, so an empty reply always ends in the placeholder, whatever
          // was listed before.
          this.fragment.postMessage(0);
        }

        // A null adapter, as after refresh(), is built and set on the list; otherwise the existing
        // one already holds joinList and is notified.
        if ((this.fragment.adapter == null) && (this.fragment.joinList != null)) {
          this.fragment.adapter = new JoinAdapter(this.fragment.getActivity(), this.fragment.joinList);
          this.fragment.listView.setAdapter(this.fragment.adapter);
        } else {
          this.fragment.adapter.notifyDataSetChanged();
        }
      }
      else {
      ToastUtils.show(this.fragment.getActivity(), message, Toast.LENGTH_LONG);}
    } catch (JSONException e) {
      // A malformed reply is only printed; rows parsed before the error stay in the freshly
      // cleared joinList.
      e.printStackTrace();
    }
  }
}
