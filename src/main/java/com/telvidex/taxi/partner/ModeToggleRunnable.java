package com.telvidex.taxi.partner;

/**
 * Posted after an idle toggle to refresh overlayPopup on the handler's thread.
 */
final class ModeToggleRunnable implements Runnable
{
    final IdleClickListener owner;

    ModeToggleRunnable(IdleClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.activity.overlayPopup.update();
    }
}
