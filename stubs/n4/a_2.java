// Stand-in for the app updater library (a store check, not served): why a check failed.
package n4;

public enum a_2 {
    NO_LATEST_VERSION
}
