/*
 * A FieldTag value built in code: the protobuf tag number and its integer encoding.
 */
package app.core;

import java.lang.annotation.Annotation;

public final class AppSettings implements FieldTag {
    public final int tag;
    public final NumberEncoding encoding;

    public AppSettings(int tag, NumberEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public NumberEncoding intEncoding() {
        return encoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return FieldTag.class;
    }

    /**
     * Accepts any FieldTag, not only this class, when tag and encoding match, so a tag built here
     * equals one built elsewhere with the same values. The encoding is an enum constant, so == is
     * enough.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof FieldTag && ((FieldTag) other).tag() == tag
                && ((FieldTag) other).intEncoding() == encoding;
    }

    /**
     * Uses only tag and encoding, the same two values equals compares, so equal instances give
     * equal hashes.
     */
    @Override
    public int hashCode() {
        return (14552422 ^ tag) + (2041407134 ^ encoding.hashCode());
    }
}
