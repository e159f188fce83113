// Stand-in for a library response slot (renamed; not served here).
package app.response;

public final class ResponseHolder {
}
