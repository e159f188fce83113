/*
 * Runs each submitted task synchronously on the calling thread. The DIRECT and IMMEDIATE instances
 * differ only in kind and behave the same, since both branches call run() directly.
 */
package app.parcel;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor DIRECT = new DirectExecutor(0);
    public static final DirectExecutor IMMEDIATE = new DirectExecutor(1);
    public final int kind;

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                runnable.run();
                break;
            default:
                runnable.run();
                break;
        }
    }
}
