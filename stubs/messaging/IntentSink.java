// Stand-in for a Firebase Messaging intent handler (renamed).
package messaging;

import android.content.Intent;

public interface IntentSink {
    void handle(Intent intent);
}
