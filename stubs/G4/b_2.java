// Stand-in for Flutter's ActivityPluginBinding (renamed); A4.d_2 is the implementation callers cast to.
package G4;

public interface b_2 {
}
