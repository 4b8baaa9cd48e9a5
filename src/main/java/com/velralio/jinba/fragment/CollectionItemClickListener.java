/*
 * Opens ArticleActivity for a tapped favourite, passing its article id and image URL.
 */
package com.velralio.jinba.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velralio.jinba.ArticleActivity;
import com.velralio.jinba.model.FavoriteArticle;

class CollectionItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CollectionFragment fragment;

  CollectionItemClickListener(CollectionFragment collectionFragment)
  {
    fragment = collectionFragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Intent intent = new Intent(fragment.getActivity(), ArticleActivity.class);
    // Positions map straight onto articleList; a null entry is the placeholder row, and tapping it
    // does nothing.
    if (fragment.articleList.get(position) != null) {
      intent.putExtra("article_id", ((FavoriteArticle)fragment.articleList.get(position)).articleId);
      intent.putExtra("article_url", ((FavoriteArticle)fragment.articleList.get(position)).imageUrl);

      fragment.startActivity(intent);
    }
  }
}
