// Stand-in for androidx.emoji2 EmojiCompat.MetadataRepoLoaderCallback (obfuscated).
package P;

public interface i {
    void b(I3.w_2 metadataRepo);

    void a(Throwable throwable);
}
