// Stand-in for Media3 ExportResult.Builder (renamed); TaskRunnable.kt's q_3 (builder, primaryLabel, secondaryLabel).
package progress;

import com.google.common.collect.ImmutableList;

public final class SessionProgress {
    public Object segments = ImmutableList.builder();
    public String primaryName;
    public String secondaryName;
    public int state;
    public Exception error;

    /** TaskRunnable.kt's name for state. */
    public int getStage() {
        return state;
    }

    public void setStage(int stage) {
        state = stage;
    }

    public Object getBuilder() {
        return segments;
    }

    public String getPrimaryLabel() {
        return primaryName;
    }

    public void setPrimaryLabel(String label) {
        primaryName = label;
    }

    public String getSecondaryLabel() {
        return secondaryName;
    }

    public void setSecondaryLabel(String label) {
        secondaryName = label;
    }

    /**
     * Builds only these five fields, unlike Media3's builder, which also sets durations, bitrates
     * and sizes.
     */
    public ExportResult build() {
        return new ExportResult(((ImmutableList.Builder) segments).build(), primaryName, secondaryName, state, error);
    }

    public void reset() {
        segments = ImmutableList.builder();
        primaryName = null;
        secondaryName = null;
        state = 0;
        error = null;
    }
}
