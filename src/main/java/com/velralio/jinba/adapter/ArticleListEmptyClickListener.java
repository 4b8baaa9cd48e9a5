/*
 * Click handler that ArticleListAdapter sets on each row's rl_todo area; onClick performs no
 * action.
 */
package com.velralio.jinba.adapter;

import android.view.View;

class ArticleListEmptyClickListener implements View.OnClickListener{
	final ArticleListAdapter adapter;

	ArticleListEmptyClickListener(ArticleListAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
	}

}
