/*
 * Forwards ResultListener events to a SessionController. Finishing sets the controller's state to
 * 5 before calling failPending. Errors pass their reason and message to dispatchResult.
 */
package app.content;

import app.sdk.ResultListener;

public final class ResultForwarder extends ResultListener
{
    public final SessionController owner;

    public ResultForwarder(SessionController sessionController)
    {
        owner = sessionController;
    }

    @Override
    public final void finishAndCleanUp()
    {
        SessionController sc = owner;
        sc.setState(5);
        sc.failPending();
    }

    @Override
    public final void onError(int reason, String message)
    {
        SessionController.dispatchResult(owner, reason, message);
    }
}
