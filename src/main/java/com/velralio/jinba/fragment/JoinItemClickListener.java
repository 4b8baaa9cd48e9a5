/*
 * Opens H5Activity for a tapped join item, passing a page URL and the item's own fields as extras.
 */
package com.velralio.jinba.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velralio.jinba.H5Activity;
import com.velralio.jinba.model.JoinItem;
import com.velralio.jinba.utils.UrlConfig;

class JoinItemClickListener
  implements AdapterView.OnItemClickListener
{
  final JoinFragment fragment;

  JoinItemClickListener(JoinFragment joinFragment)
  {
    fragment = joinFragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // A null entry is the placeholder row, so tapping it does nothing.
    if (fragment.joinList.get(position) != null) {
      // The URL is activityUrl with the item id appended directly: id 12 puts 12 at the end, and a
      // null id appends the text null.
      final String url = UrlConfig.activityUrl + ((JoinItem)fragment.joinList.get(position)).id;
      final Intent intent = new Intent(fragment.getActivity(), H5Activity.class);
      intent.putExtra("h5_url", url);
      intent.putExtra("title", ((JoinItem)fragment.joinList.get(position)).title);
      intent.putExtra("detail", ((JoinItem)fragment.joinList.get(position)).detail);
      intent.putExtra("imgurl", ((JoinItem)fragment.joinList.get(position)).imgUrl);
      intent.putExtra("id", ((JoinItem)fragment.joinList.get(position)).id);
      fragment.startActivity(intent);
    }
  }
}
