// Stand-in for Media3 ExportResult (renamed): what the progress builder built.
package progress;

import com.google.common.collect.ImmutableList;

public final class ExportResult {
    public final ImmutableList inputs;
    public final String primaryName;
    public final String secondaryName;
    public final int state;
    /** The export failure the builder held, or null. */
    public final Exception exportException;

    public ExportResult(ImmutableList inputs, String primaryName, String secondaryName, int state, Exception exportException) {
        this.inputs = inputs;
        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
        this.state = state;
        this.exportException = exportException;
    }
}
