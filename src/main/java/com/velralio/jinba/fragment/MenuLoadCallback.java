package com.velralio.jinba.fragment;

import android.widget.Toast;

import com.velralio.jinba.adapter.TopicAdapter;
import com.velralio.jinba.model.TagItem;
import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the topic response into TagItems: id goes to value1, image to value2 and title to value3.
 * A missing key leaves that field unset.
 */
class MenuLoadCallback implements JsonCallback {
    final MenuFragment menuFragment;

    MenuLoadCallback(MenuFragment menuFragment2) {
        super();
        this.menuFragment = menuFragment2;
    }


    @Override
    public void onResult(JSONObject response) {
        // If message, body or suc is absent, a JSONException is thrown and only printed, so no
        // toast appears.
        try {
            String message = response.getString("message");
            JSONArray array = response.getJSONArray("body");
            boolean isSuss = response.getBoolean("suc");
            if (isSuss) {
                // An empty body leaves both the list and the adapter untouched.
                if (array.length() > 0) {

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        TagItem tagItem = new TagItem();
                        if (item.has("id")) {
                            tagItem.value1 = item.getString("id");
                        }
                        if (item.has("image")) {
                            tagItem.value2 = item.getString("image");
                        }
                        if (item.has("title")) {
                            tagItem.value3 = item.getString("title");
                        }
                        menuFragment.menuItems.add(tagItem);
                    }
                    // The adapter is built on the first non-empty response. Later responses append
                    // to the same list and only notify.
                    if (menuFragment.menuAdapter == null && menuFragment.menuItems != null) {
                        menuFragment.menuAdapter = new TopicAdapter(menuFragment.b(), menuFragment.menuItems);
                        menuFragment.listView.setAdapter(menuFragment.menuAdapter);
                    } else {
                        menuFragment.menuAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                ToastUtils.show(menuFragment.b(), message, Toast.LENGTH_LONG);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
