// Stand-in for the app updater library (a store check, not served): why a check failed.
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    NO_LATEST_VERSION
}
