// Stand-in for ML Kit ZoomSuggestionOptions (Google Maven AAR, not served here): only its zoom callback type.
package com.google.mlkit.vision.barcode;

public class ZoomSuggestionOptions {
    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }
}
