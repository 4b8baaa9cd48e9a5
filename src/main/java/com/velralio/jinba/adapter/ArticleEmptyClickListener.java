/*
 * Click handler that ArticleAdapter sets on each row's rl_todo area; onClick performs no action.
 */
package com.velralio.jinba.adapter;

import android.view.View;

class ArticleEmptyClickListener implements View.OnClickListener{
	final ArticleAdapter adapter;

	ArticleEmptyClickListener(ArticleAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
	}

}
