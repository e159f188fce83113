// Stand-in for an ML Kit generated log builder with six value slots.
package model;

public final class Record {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
}
