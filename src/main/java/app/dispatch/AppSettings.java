/*
 * The component's settings module (no state of its own).
 */
package app.dispatch;

public final class AppSettings {
}
