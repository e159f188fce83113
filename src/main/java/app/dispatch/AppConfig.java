/*
 * The component's configuration module; contextHolder carries the application Context.
 */
package app.dispatch;

public final class AppConfig {
    public final Object contextHolder;

    public AppConfig(Object contextHolder) {
        this.contextHolder = contextHolder;
    }
}
