// Stand-in for firebase-messaging's intent-handling service (renamed; Google Maven, not served here).
package app.intents;

import android.content.Intent;

public interface IntentReceiver {
    void handleIntent(Intent intent);
}
