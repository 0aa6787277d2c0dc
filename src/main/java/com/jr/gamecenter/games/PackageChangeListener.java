/*
 * Callbacks for package installs and removals, keyed by package name.
 */
package com.jr.gamecenter.games;

public interface PackageChangeListener  {
    void onPackageInstalled(String packageName);

    void onPackageRemoved(String packageName);
}
