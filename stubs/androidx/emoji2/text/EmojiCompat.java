// Stand-in for androidx.emoji2 EmojiCompat (Google Maven AAR, not served here): its metadata loader callback.
package androidx.emoji2.text;

public class EmojiCompat {
    private EmojiCompat() {}

    public abstract static class MetadataRepoLoaderCallback {
        public abstract void onLoaded(I3.w_2 metadataRepo);

        public abstract void onFailed(Throwable throwable);
    }
}
