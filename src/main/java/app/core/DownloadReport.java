/*
 * Outcome of one remote-model download, as logged by the MODEL_DOWNLOAD event.
 */
package app.core;

import com.google.mlkit.common.sdkinternal.ModelType;

/**
 * A plain holder with no checks: each constructor argument is stored as given, nulls included, and
 * nothing in the class reads or derives anything from the fields.
 */
public final class DownloadReport {
    public final ModelType modelType;
    /**
     * code and status are untyped Objects, so any value is accepted here; their meaning rests with
     * the code that builds the report and the code that reads it.
     */
    public final Object code;
    public final Object status;
    public final int detailCode;
    public final boolean measureFirstUse;
    public final boolean measureDuration;

    public DownloadReport(ModelType modelType, Object code, Object status, int detailCode,
            boolean measureFirstUse, boolean measureDuration) {
        this.modelType = modelType;
        this.code = code;
        this.status = status;
        this.detailCode = detailCode;
        this.measureFirstUse = measureFirstUse;
        this.measureDuration = measureDuration;
    }
}
