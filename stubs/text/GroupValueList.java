// Stand-in for kotlin.text's MatchResult.groupValues list (renamed): the matcher's groups, "" for a group that didn't match.
package text;

import com.dorsalin.fluttersecurestorage.ciphers.MultiRoleHandler;

import java.util.AbstractList;
import java.util.regex.Matcher;

public final class GroupValueList extends AbstractList<String> {
    private final MultiRoleHandler match;

    public GroupValueList(MultiRoleHandler match) {
        this.match = match;
    }

    private Matcher matcher() {
        return (Matcher) match.secondary;
    }

    @Override
    public int size() {
        return matcher().groupCount() + 1;
    }

    @Override
    public String get(int index) {
        String group = matcher().group(index);
        return group != null ? group : "";
    }
}
