// Stand-in for a library dispatcher that answers with a config (renamed; not served here).
package app.observe;

import app.platform.ResultCompletion;
import app.response.ResponseHolder;

public interface ValueDispatcher {
    void dispatch(Object config, ResponseHolder holder);

    void dispatchResult(Object config, ResultCompletion completion);
}
