/*
 * Callbacks a scan makes for each package group found and at its end.
 */
package app.scan;

public interface ScanListener {
    void onPackageFound(PackageGroup packageGroup);

    void onScanFinished(JunkItem junkGroups);
}
