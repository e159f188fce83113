// Stand-in for Media3 EditedMediaItemSequence and its Builder (androidx.media3.transformer).
package androidx.media3.transformer;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.List;

public class EditedMediaItemSequence {
    public static class Builder {
        /** track types (an ImmutableSet); -2 means "as the items have them" */
        public Object trackTypes;
        /** an ImmutableList.Builder */
        public Object items = ImmutableList.builder();

        public Builder(EditedMediaItem[] items) {
            this(Arrays.asList(items));
        }

        public Builder(List items) {
            trackTypes = ImmutableSet.of(-2);
            ((ImmutableList.Builder) this.items).addAll(items);
        }

        public Builder(ImmutableSet trackTypes) {
            this.trackTypes = trackTypes;
        }
    }

    public final ImmutableList editedMediaItems;
    public final ImmutableSet trackTypes;
    public final boolean forceAudioTrack;
    public final boolean forceVideoTrack;

    /**
     * Empty item lists pass and both force flags stay false here; Media3 rejects an empty sequence
     * and takes the flags from its builder.
     */
    public EditedMediaItemSequence(Builder builder) {
        editedMediaItems = ((ImmutableList.Builder) builder.items).build();
        trackTypes = (ImmutableSet) builder.trackTypes;
        forceAudioTrack = false;
        forceVideoTrack = false;
    }
}
