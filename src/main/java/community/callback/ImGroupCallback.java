/*
 * Reports an IM group fetch as either a success with an untyped list or a failure, and adds a hook
 * to finish the caller.
 */
package community.callback;

import java.util.List;

/**
 * IM group callback
 */
public interface ImGroupCallback
{
    public void getIMGroupSuccess(List list);

    public void getIMGroupFail();

    public void finishThis();
}
