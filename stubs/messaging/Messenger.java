// Stand-in for a renamed library messenger type (library unknown).
package messaging;

public interface Messenger {
}
