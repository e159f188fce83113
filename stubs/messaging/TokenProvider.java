// Stand-in for a Firebase Messaging token source (renamed).
package messaging;

public interface TokenProvider {
    String getToken() throws Exception;
}
