// Stand-in for androidx.fragment FragmentManager (Google Maven AAR, not served here); here never attached to a host.
package androidx.fragment.app;

public class FragmentManager {
}
