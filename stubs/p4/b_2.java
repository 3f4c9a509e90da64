// Stand-in for the app updater library (a store check, not served): the store's latest version.
package p4;

public class b_2 {
    public final String latestVersion;

    public b_2(String latestVersion) {
        this.latestVersion = latestVersion;
    }
}
