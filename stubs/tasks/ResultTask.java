// Stand-in for the Play services Task read side (renamed): success flag and result.
package tasks;

public interface ResultTask {
    boolean isSuccessful();

    Object getResult();
}
