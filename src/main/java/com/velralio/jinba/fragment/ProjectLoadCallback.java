package com.velralio.jinba.fragment;

import android.widget.Toast;

import com.velralio.jinba.R;
import com.velralio.jinba.adapter.ProjectAdapter;
import com.velralio.jinba.model.SearchItem;
import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of projects: imgurl, title, detail and id become imageUrl, title, description and id of a
 * SearchItem.
 */
class ProjectLoadCallback implements JsonCallback {
    final ProjectFragment projectFragment;

    ProjectLoadCallback(ProjectFragment projectFragment) {
        super();
        this.projectFragment = projectFragment;
    }


    @Override
    public void onResult(JSONObject response) {
        // A reply that comes after the fragment left its activity (a Home made again) is dropped.
        if (!projectFragment.isAdded()) {
            return;
        }
        // This runs before any parsing, so it happens even when the response is a failure or
        // malformed.
        if (projectFragment.listView.isRefreshing()) {
            projectFragment.listView.onRefreshComplete();
        }

        try {
            String message = response.getString("message");
            int code = response.getInt("retCode");
            // body is a JSON string nested inside the response. It is parsed a second time to
            // reach the datas array.
            String body = response.getString("body");
            boolean isSuss = response.getBoolean("suc");
            // Both suc and a retCode of 200 are required. Otherwise the server's message is shown
            // in a toast.
            if (isSuss && code == 200) {
                JSONObject datas = new JSONObject(body);
                JSONArray array = datas.getJSONArray("datas");
                // An empty page shows the no-more-projects tip. Existing items stay in the list.
                if (array.length() > 0) {

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        SearchItem searchItem = new SearchItem();
                        if (item.has("imgurl")) {
                            searchItem.imageUrl = item.getString("imgurl");
                        }
                        if (item.has("title")) {
                            searchItem.title = item.getString("title");
                        }
                        if (item.has("detail")) {
                            searchItem.description = item.getString("detail");
                        }
                        if (item.has("id")) {
                            searchItem.id = item.getString("id");
                        }
                        projectFragment.projects.add(searchItem);
                    }
                } else {
                    ToastUtils.show(projectFragment.getActivity(), projectFragment.getString(R.string.tips_no_more_project), Toast.LENGTH_LONG);
                }
                // The adapter is created on the first successful response, even an empty one.
                // After that the list is only notified of appended items.
                if (projectFragment.projectAdapter == null && projectFragment.projects != null) {
                    projectFragment.projectAdapter = new ProjectAdapter(projectFragment.getActivity(), projectFragment.projects);
                    projectFragment.listView.setAdapter(projectFragment.projectAdapter);
                } else {
                    projectFragment.projectAdapter.notifyDataSetChanged();
                }
            } else {
                // The page was not loaded, so the next pull asks for it again.
                projectFragment.page--;
                ToastUtils.show(projectFragment.getActivity(), message, Toast.LENGTH_LONG);
            }
        } catch (JSONException e) {
            // A failed request has no retCode or body: the next pull asks for the page again.
            projectFragment.page--;
            e.printStackTrace();
        }
    }
}
