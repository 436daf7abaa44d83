package app.provider

import android.content.pm.PackageInfo

/**
 * Maps a package to its package name.
 */
object PackageNameGetter : (PackageInfo) -> String {
    /**
     * As an object, one shared instance serves every caller.
     */
    override fun invoke(packageInfo: PackageInfo) = packageInfo.packageName
}
