// Stand-in for ML Kit's task processor (renamed; not served here).
package app.classifier;

import app.tasks.PendingRequest;

public interface RequestProcessor {
    void submit(PendingRequest request);
}
