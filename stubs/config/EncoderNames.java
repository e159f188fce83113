// Stand-in for the Media3 Transformer's encoder-name pair of an export step (renamed); TaskRunnable.kt reads them as labels.
package config;

public final class EncoderNames {
    public final Object primaryName;
    public final Object secondaryName;

    public EncoderNames(Object primaryName, Object secondaryName) {
        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
    }

    public Object getPrimaryLabel() {
        return primaryName;
    }

    public Object getSecondaryLabel() {
        return secondaryName;
    }
}
