// Stand-in for an ML Kit detector holder (renamed; not served here).
package app.classification;

import app.classifier.RequestProcessor;

public final class ClassifierHolder {
    public final RequestProcessor processor;
    public boolean enabled;

    public ClassifierHolder(RequestProcessor processor) {
        this.processor = processor;
    }
}
