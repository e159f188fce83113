/*
 * Pairs a file with the result sink that should receive its outcome. It holds both and has no
 * behaviour.
 */
package app.support;

import methodchannel.MethodResultSink;

import java.io.File;

public final class FileResult {
    public final File file;
    public final MethodResultSink result;

    public FileResult(MethodResultSink result, File file) {
        this.result = result;
        this.file = file;
    }
}
