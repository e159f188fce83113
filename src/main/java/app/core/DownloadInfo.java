/*
 * Logged download details (the record's slots: model info, latencies, code, status, detail).
 */
package app.core;

import model.Record;

public final class DownloadInfo {
    public final Record record;

    public DownloadInfo(Record record) {
        this.record = record;
    }
}
