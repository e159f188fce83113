// Stand-in for a shared string concatenation helper (StringBuilder append chain).
package strings;

public final class Builders {
    public static String join(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }
}
