// Stand-in for androidx.datastore Preferences (Google Maven, not served here): its Key.
package androidx.datastore.preferences.core;

public abstract class Preferences {
    /**
     * Key takes no type parameter here, unlike the library's Key<T>.
     */
    public static final class Key {
        private final String name;

        public Key(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key && name.equals(((Key) other).name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
