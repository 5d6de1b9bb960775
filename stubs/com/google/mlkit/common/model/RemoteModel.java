// Stands in for ML Kit (com.google.mlkit:common), not served by the registry: the base of a
// downloadable model, named by its model name.
package com.google.mlkit.common.model;

public abstract class RemoteModel {
    private final String modelName;

    protected RemoteModel(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }
}
