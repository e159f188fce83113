// Stand-in for Media3 TransformationRequest.Builder (androidx.media3.transformer, renamed).
package K1;

public class p0_2 {
    public int a;
    public String b;
    public String c;

    public p0_2 d(String audioMimeType) {
        b = L0.L_2.h(audioMimeType);
        return this;
    }

    public p0_2 e(String videoMimeType) {
        c = L0.L_2.h(videoMimeType);
        return this;
    }

    public q0_2 a() {
        return new q0_2(a, b, c);
    }
}
