// Stand-in for an ML Kit detector task (renamed; not served here).
package app.classifier;

public final class ClassifierTask {
    public final RequestProcessor processor;
    public boolean enabled;

    public ClassifierTask(RequestProcessor processor) {
        this.processor = processor;
    }
}
