/*
 * Runs showPlaceholder on the favourites fragment when a message with what 0 arrives.
 */
package com.velralio.jinba.fragment;

import android.os.Handler;
import android.os.Message;

class CollectionHandler extends Handler
{
  final CollectionFragment fragment;

  CollectionHandler(CollectionFragment collectionFragment)
  {
    this.fragment = collectionFragment;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what) {
    // Any other code is ignored.
    case 0:
      this.fragment.showPlaceholder();
    }
  }
}
