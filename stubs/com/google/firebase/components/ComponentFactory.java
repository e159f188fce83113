// Stand-in for Firebase components ComponentFactory (Google Maven AAR, not served here).
package com.google.firebase.components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
