// Stand-in for Firebase components ComponentContainer (Google Maven AAR, not served here).
package com.google.firebase.components;

public interface ComponentContainer {
}
