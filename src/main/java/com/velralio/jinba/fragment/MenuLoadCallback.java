/*
 * Handles the topics reply for a MenuFragment. It appends each entry of the body array to the
 * fragment's menuItems, then shows them through a TopicAdapter bound to the fragment's list view.
 */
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
 * Turns the topic response into TagItems: id goes to id, image to imageUrl and title to title.
 * A missing key leaves that field unset.
 */
class MenuLoadCallback implements JsonCallback {
    final MenuFragment menuFragment;

    MenuLoadCallback(MenuFragment menuFragment) {
        super();
        this.menuFragment = menuFragment;
    }


    @Override
    public void onResult(JSONObject response) {
        // A reply that comes after the fragment left its activity (a Home made again) is dropped.
        if (!menuFragment.isAdded()) {
            return;
        }
        try {
            // message, body and suc must all be present. If any is missing, the JSONException
            // skips the whole update and only prints the stack trace. Since body is read as an
            // array before suc is checked, a failure reply without a body array also ends there
            // and shows no toast.
            String message = response.getString("message");
            JSONArray array = response.getJSONArray("body");
            boolean isSuss = response.getBoolean("suc");
            if (isSuss) {
                // An empty body array changes nothing and shows no message.
                if (array.length() > 0) {

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        TagItem tagItem = new TagItem();
                        if (item.has("id")) {
                            tagItem.id = item.getString("id");
                        }
                        if (item.has("image")) {
                            tagItem.imageUrl = item.getString("image");
                        }
                        if (item.has("title")) {
                            tagItem.title = item.getString("title");
                        }
                        menuFragment.menuItems.add(tagItem);
                    }
                    // The first non-empty reply creates the adapter over menuItems and binds it to
                    // listView. Later replies only notify the existing adapter.
                    if (menuFragment.menuAdapter == null && menuFragment.menuItems != null) {
                        menuFragment.menuAdapter = new TopicAdapter(menuFragment.getActivity(), menuFragment.menuItems);
                        menuFragment.listView.setAdapter(menuFragment.menuAdapter);
                    } else {
                        menuFragment.menuAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // When suc is false, the server's message is shown as a long toast.
                ToastUtils.show(menuFragment.getActivity(), message, Toast.LENGTH_LONG);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
