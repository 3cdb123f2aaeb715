/*
 * Task that tells the layout's unlock listener, when one is set, that unlocking is done.
 */
package com.syrorex.locker.view;

class UnlockRunnable
  implements Runnable
{
  final UnlockSlideLayout layout;

  UnlockRunnable(UnlockSlideLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void run()
  {
    if (this.layout.unlockListener != null)
      this.layout.unlockListener.onDone();
  }
}
