// Stand-in for Media3 ExportResult (renamed): what the progress builder built.
package progress;

import collect.TrackGroupList;

public final class ExportResult {
    public final TrackGroupList inputs;
    public final String primaryName;
    public final String secondaryName;
    public final int state;

    public ExportResult(TrackGroupList inputs, String primaryName, String secondaryName, int state) {
        this.inputs = inputs;
        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
        this.state = state;
    }
}
