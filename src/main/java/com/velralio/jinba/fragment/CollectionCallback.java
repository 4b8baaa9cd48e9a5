/*
 * Handles one page of the user's favourites. A successful reply appends its articles to the
 * fragment's articleList and shows them, and an empty first page shows the placeholder. A failed
 * reply rolls the page counter back.
 */
package com.velralio.jinba.fragment;

import android.widget.Toast;

import com.velralio.jinba.adapter.CollectionAdapter;
import com.velralio.jinba.model.FavoriteArticle;
import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CollectionCallback
  implements JsonCallback
{
  final CollectionFragment fragment;
  final int page;

  CollectionCallback(CollectionFragment collectionFragment, int page)
  {
    this.fragment = collectionFragment;
    this.page = page;
  }

  @Override
  public void onResult(JSONObject response)
  {
    // A reply that comes after the fragment left its activity (a Home made again) is dropped.
    if (!this.fragment.isAdded()) {
      return;
    }
    try {
      String message = response.getString("message");
      int retCode = response.getInt("retCode");
      // Success needs both the suc flag and a retCode of 200; either one alone counts as failure.
      if ((response.getBoolean("suc")) && (retCode == 200)){
        JSONArray array = response.getJSONArray("body");
        // Pages accumulate: rows are appended and never cleared here, so the refresh paths clear
        // the list before asking for page 1.
        if (array.length() > 0) {
        for (int j = 0; j < array.length(); ++j) {
          JSONObject item = array.getJSONObject(j);
          FavoriteArticle article = new FavoriteArticle();
          if (item.has("imageUrl")) {
            article.imageUrl = item.getString("imageUrl");
          }
          if (item.has("title")) {
            article.title = item.getString("title");
          }
          if (item.has("favoriteTime")) {
            article.favoriteTime = item.getString("favoriteTime");
          }
          if (item.has("articleId")) {
            article.articleId = item.getString("articleId");
          }

          this.fragment.articleList.add(article);
        }} else if (this.page == 1) {
          this.fragment.postMessage(0);
        }

        // After refresh() the adapter is null, so this builds a new one and sets it; otherwise the
        // existing adapter already holds articleList and is only notified.
        if ((this.fragment.collectionAdapter == null) && (this.fragment.articleList != null)) {
          this.fragment.collectionAdapter = new CollectionAdapter(this.fragment.getActivity(), this.fragment.articleList);
          this.fragment.listView.setAdapter(this.fragment.collectionAdapter);
        } else {
          this.fragment.collectionAdapter.notifyDataSetChanged();
        }
      } else {
        // The page was not loaded, so the next drag asks for it again.
        this.fragment.page--;
        ToastUtils.show(this.fragment.getActivity(), message, Toast.LENGTH_LONG);
      }
    }catch (JSONException e){
    // A failed request has no retCode: the next drag asks for the page again.
    this.fragment.page--;
    e.printStackTrace();
    }
  }
}
