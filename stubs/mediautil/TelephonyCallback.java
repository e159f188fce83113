// Stand-in for Media3 NetworkTypeObserver's display-info callback (renamed): 5G NSA overrides give 10, else 4G (5).
package mediautil;

import android.telephony.TelephonyDisplayInfo;

public class TelephonyCallback extends android.telephony.TelephonyCallback
        implements android.telephony.TelephonyCallback.DisplayInfoListener {
    private final NetworkMonitor monitor;

    public TelephonyCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int override = info.getOverrideNetworkType();
        boolean nsa = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        monitor.updateNetworkType(nsa ? 10 : 5);
    }
}
