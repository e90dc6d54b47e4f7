package android.a;

/**
 * Stand-in for the data binding library's DataBindingComponent (obfuscated name as the app calls
 * it): empty; the app passes null.
 */
public interface d {
}
