// Stand-in for a renamed library message type (library unknown).
package messages;

public class Message {
}
