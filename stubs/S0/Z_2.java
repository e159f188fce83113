// Stand-in for Media3 MultipleInputVideoGraph (obfuscated): its GlObjectsProvider in c.
package S0;

public class Z_2 {
    public interface GlObjects {
        void s(Object eglDisplay) throws Exception;
    }

    public GlObjects c;
}
