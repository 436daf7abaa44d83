/*
 * Collects thin static wrappers that each forward straight to a single Android or java.nio.file
 * call. None adds checks or state, so the wrapped call's exceptions and API-level requirements
 * pass through unchanged.
 */
package app.autofill;

import android.app.job.JobInfo;
import android.os.VibrationEffect;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillManager$AutofillCallback;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class AutofillPlatformHelpers {
    public static void copyStream(InputStream in, Path target, CopyOption[] options) throws IOException {
        // Files.copy throws FileAlreadyExistsException when target exists, unless options include
        // REPLACE_EXISTING.
        Files.copy(in, target, options);
    }

    public static void createDirectory(Path path, FileAttribute[] attrs) throws IOException {
        Files.createDirectory(path, attrs);
    }

    public static Path resolvePluginsDir(Path base) {
        return base.resolve("plugins");
    }

    public static Path resolveSdkJar(Path base) {
        return base.resolve("linphone-sdk.jar");
    }

    public static AutofillManager$AutofillCallback toAutofillCallback(Object object) {
        return (AutofillManager$AutofillCallback) object;
    }

    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static VibrationEffect createWaveformEffect(long[] timings, int[] amplitudes) {
        // Repeat index 1 makes the waveform loop from the second timing entry until it is
        // cancelled, so timings needs at least two entries.
        return VibrationEffect.createWaveform(timings, amplitudes, 1);
    }

    public static void setFocusableFlag(int flags, View view) {
        view.setFocusable(flags);
    }

    public static void setPasswordInputType(ViewStructure structure) {
        // 129 is InputType.TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD (128),
        // so the structure describes a password text field.
        structure.setInputType(129);
    }
}
