// Stand-in for an R8-outlined string concatenation (StringBuilder append chain).
package strings;

public final class Builders {
    public static String join(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }
}
