/*
 * Caches each track's latest snapshot by id, so a later read can still answer after the track is
 * disposed.
 */
package com.valsaza.webrtc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

final class SenderTrackSnapshots {

  private final Map<String, Map<String, Object>> snapshots = new HashMap<>();

  public SenderTrackSnapshots() {}

  public synchronized void clear() {
    snapshots.clear();
  }

  /**
   * Stores a copy of the supplier's map under trackId and returns another copy, so callers never
   * hold the cached map itself.
   */
  public synchronized Map<String, Object> read(
      String trackId, Supplier<Map<String, Object>> supplier) {
    try {
      Map<String, Object> data = new HashMap<>(supplier.get());
      snapshots.put(trackId, data);
      return new HashMap<>(data);
    } catch (IllegalStateException exception) {
      // Only the disposed-track error falls back to the cached snapshot, or to an empty map if
      // none was stored; any other IllegalStateException is rethrown.
      if ("MediaStreamTrack has been disposed.".equals(exception.getMessage())) {
        return new HashMap<>(snapshots.getOrDefault(trackId, Collections.emptyMap()));
      }
      throw exception;
    }
  }
}
