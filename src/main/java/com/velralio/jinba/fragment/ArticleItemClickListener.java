/*
 * Opens ArticleActivity for a tapped article, passing its id and image URL as extras.
 */
package com.velralio.jinba.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velralio.jinba.ArticleActivity;

class ArticleItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ArticleListFragment fragment;

  ArticleItemClickListener(ArticleListFragment articleListFragment)
  {
    fragment = articleListFragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    final Intent intent = new Intent(fragment.getActivity(), ArticleActivity.class);
    // Positions run one ahead of articleList, so position 1 reads index 0; both extras come from
    // that same article.
    intent.putExtra("article_id", ((com.velralio.jinba.model.Article)fragment.articleList.get(position - 1)).id);
    intent.putExtra("article_url", ((com.velralio.jinba.model.Article)fragment.articleList.get(position - 1)).imageUrl);
    fragment.startActivity(intent);
  }
}
