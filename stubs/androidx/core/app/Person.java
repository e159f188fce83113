// Stand-in for androidx.core Person (Google Maven AAR, not served here); converts to android.app.Person.
package androidx.core.app;

import androidx.core.graphics.drawable.IconCompat;

public class Person {
    private final android.app.Person person;

    Person(android.app.Person person) {
        this.person = person;
    }

    public android.app.Person toAndroidPerson() {
        return person;
    }

    public static class Builder {
        /**
         * A platform builder is created at once, so building needs API level 28; the library's
         * Person keeps plain fields until toAndroidPerson.
         */
        private final android.app.Person.Builder builder = new android.app.Person.Builder();

        public Builder setName(CharSequence name) {
            builder.setName(name);
            return this;
        }

        public Builder setIcon(IconCompat icon) {
            builder.setIcon(icon == null ? null : icon.toIcon());
            return this;
        }

        public Builder setImportant(boolean important) {
            builder.setImportant(important);
            return this;
        }

        public Person build() {
            return new Person(builder.build());
        }
    }
}
