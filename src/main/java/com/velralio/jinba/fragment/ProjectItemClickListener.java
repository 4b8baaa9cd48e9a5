package com.velralio.jinba.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velralio.jinba.H5Activity;
import com.velralio.jinba.model.SearchItem;
import com.velralio.jinba.utils.UrlConfig;

/**
 * Opens the tapped project in H5Activity. It passes the article url, title, detail, image url and
 * id taken from that row's SearchItem.
 */
class ProjectItemClickListener implements AdapterView.OnItemClickListener {

    final ProjectFragment projectFragment;

    ProjectItemClickListener(ProjectFragment projectFragment2) {

        super();
        this.projectFragment = projectFragment2;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 列表头部占一个位置，数据下标需减一
        String url = UrlConfig.articleUrl + ((SearchItem) projectFragment.projects.get(position - 1)).value4;
        Intent intent = new Intent(projectFragment.b(), H5Activity.class);
        intent.putExtra("h5_url", url);
        intent.putExtra("title", ((SearchItem) projectFragment.projects.get(position - 1)).value2);
        intent.putExtra("detail", ((SearchItem) projectFragment.projects.get(position - 1)).value3);
        intent.putExtra("imgurl", ((SearchItem) projectFragment.projects.get(position - 1)).value1);
        intent.putExtra("id", ((SearchItem) projectFragment.projects.get(position - 1)).value4);
        projectFragment.a(intent);
    }

}
