// Stand-in for a library task run before a latch counts down (renamed).
package work;

public interface Task {
    void run();
}
