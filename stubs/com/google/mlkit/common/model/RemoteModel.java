// Stand-in for ML Kit common RemoteModel (Google Maven AAR, not served here).
package com.google.mlkit.common.model;

public class RemoteModel {
    private final String modelName;
    private final String modelHash;

    public RemoteModel(String modelName, String modelHash) {
        this.modelName = modelName;
        this.modelHash = modelHash;
    }

    public String getModelHash() {
        return modelHash;
    }

    public String getModelNameForBackend() {
        return modelName;
    }
}
