/*
 * Holds a library package name together with a nullable version, build id and build type.
 */
package app.tracer

class TracerLibraryInfo(
    val packageName: String,
    val version: String?,
    val buildId: String?,
    val buildType: String?
)
