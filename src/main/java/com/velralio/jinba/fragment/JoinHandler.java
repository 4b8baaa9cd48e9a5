/*
 * Runs showPlaceholder on the join list when a message with what 0 arrives.
 */
package com.velralio.jinba.fragment;

import android.os.Handler;
import android.os.Message;

class JoinHandler extends Handler
{
  final JoinFragment fragment;

  JoinHandler(JoinFragment joinFragment)
  {
    this.fragment = joinFragment;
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
