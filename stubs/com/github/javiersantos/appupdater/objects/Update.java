// Stand-in for the app updater library (a store check, not served): the store's latest version.
package com.github.javiersantos.appupdater.objects;

public class Update {
    public final String latestVersion;

    public Update(String latestVersion) {
        this.latestVersion = latestVersion;
    }
}
