/*
 * Mirrors the system's input-device list into the shared AudioRouteState and drives Bluetooth SCO
 * from it. Each callback keeps only reported sources outside the excluded types and applies them
 * to the state's devices collection. It then scans the whole collection rather than just the
 * changed devices. After an add, an SCO input starts SCO if the manager allows it off-call and it
 * is not already on; after a removal, no SCO input left stops SCO if it is on.
 */
package audio.routing;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class AudioDeviceWatcher extends AudioDeviceCallback {
    /**
     * Holds the devices collection that both callbacks edit in place and the AudioManager used for
     * SCO.
     */
    public final AudioRouteState routeState;

    public AudioDeviceWatcher(AudioRouteState audioRouteState) {
        this.routeState = audioRouteState;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        AudioRouteState audioRouteState = this.routeState;
        Collection<AudioDeviceInfo> audioDevices = audioRouteState.devices;
        Iterable<AudioDeviceInfo> candidates = ArraysKt.asIterable(addedDevices);
        Collection sources = new ArrayList();
        for (Object element : candidates) {
            AudioDeviceInfo device = (AudioDeviceInfo) element;
            // input devices, leaving out telephony, remote submix and echo reference
            if (device.isSource() && !(device.getType() == AudioDeviceInfo.TYPE_TELEPHONY || device.getType() == AudioDeviceInfo.TYPE_REMOTE_SUBMIX || device.getType() == AudioDeviceInfo.TYPE_ECHO_REFERENCE)) {
                sources.add(element);
            }
        }
        audioDevices.addAll(sources);
        Iterable<AudioDeviceInfo> devices = audioRouteState.devices;
        // The empty shortcut applies only when devices is a Collection; any other Iterable is
        // scanned. The scan stops at the first SCO input, so several SCO devices cause at most one
        // start request.
        if (!(devices instanceof Collection) || !((Collection<?>) devices).isEmpty()) {
            Iterator iterator = devices.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else if (((AudioDeviceInfo) iterator.next()).getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    // a Bluetooth SCO input is present
                    AudioManager audioManager = audioRouteState.manager;
                    // When SCO is not available off-call nothing is started; the early return and
                    // the break both end the callback.
                    if (audioManager.isBluetoothScoAvailableOffCall()) {
                        if (!audioManager.isBluetoothScoOn()) {
                            audioManager.startBluetoothSco();
                        }
                    } else {
                        return;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        AudioRouteState audioRouteState = this.routeState;
        Collection audioDevices = audioRouteState.devices;
        // Removed devices pass the same source filter as additions, so a device counted on add is
        // matched again on removal.
        Iterable candidates = ArraysKt.asIterable(removedDevices);
        Collection sources = new ArrayList();
        for (Object element : candidates) {
            AudioDeviceInfo device = (AudioDeviceInfo) element;
            if (device.isSource() && !(device.getType() == AudioDeviceInfo.TYPE_TELEPHONY || device.getType() == AudioDeviceInfo.TYPE_REMOTE_SUBMIX || device.getType() == AudioDeviceInfo.TYPE_ECHO_REFERENCE)) {
                sources.add(element);
            }
        }
        audioDevices.removeAll(CollectionsKt.convertToListIfNotCollection(sources));
        Iterable<AudioDeviceInfo> devices = audioRouteState.devices;
        boolean isEmpty = false;
        // An empty collection counts as having no SCO input, so removing the last device always
        // reaches the stop step below.
        if (devices instanceof Collection && ((Collection<?>) devices).isEmpty()) {
            isEmpty = true;
        }
        if (!isEmpty) {
            Iterator iterator = devices.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else if (((AudioDeviceInfo) iterator.next()).getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return;
                }
            }
        }
        // no Bluetooth SCO input left
        AudioManager audioManager = audioRouteState.manager;
        if (audioManager.isBluetoothScoOn()) {
            audioManager.stopBluetoothSco();
        }
    }
}
