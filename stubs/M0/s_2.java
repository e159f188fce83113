// Stand-in for Media3 SpeedChangingAudioProcessor (renamed): holds its speed provider.
package M0;

public class s_2 {
    public final t_2 c;

    public s_2(t_2 speedProvider) {
        this.c = speedProvider;
    }
}
