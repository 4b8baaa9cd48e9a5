/*
 * Maps a tap on a row of the pull-to-refresh list back to its entry in the fragment's projects
 * list. It then starts the detail activity with that entry's fields as extras.
 */
package com.velralio.jinba.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velralio.jinba.H5Activity;
import com.velralio.jinba.model.SearchItem;
import com.velralio.jinba.utils.UrlConfig;

/**
 * Opens the tapped project in H5Activity. It passes the vote page url (activityUrl + id), title, detail, image url and
 * id taken from that row's SearchItem.
 */
class ProjectItemClickListener implements AdapterView.OnItemClickListener {

    final ProjectFragment projectFragment;

    ProjectItemClickListener(ProjectFragment projectFragment) {

        super();
        this.projectFragment = projectFragment;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 列表头部占一个位置，数据下标需减一
        String url = UrlConfig.activityUrl + ((SearchItem) projectFragment.projects.get(position - 1)).id;
        // Example: the first project row arrives as position 1 and maps to projects.get(0). The
        // same position - 1 index is used for every extra below.
        Intent intent = new Intent(projectFragment.getActivity(), H5Activity.class);
        // The keys h5_url, title, detail, imgurl and id are the names under which the started
        // activity finds these values.
        intent.putExtra("h5_url", url);
        intent.putExtra("title", ((SearchItem) projectFragment.projects.get(position - 1)).title);
        intent.putExtra("detail", ((SearchItem) projectFragment.projects.get(position - 1)).description);
        intent.putExtra("imgurl", ((SearchItem) projectFragment.projects.get(position - 1)).imageUrl);
        intent.putExtra("id", ((SearchItem) projectFragment.projects.get(position - 1)).id);
        projectFragment.startActivity(intent);
    }

}
