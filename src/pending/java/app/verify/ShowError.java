/*
 * Error event with no fields: every ShowError equals every other, and the hash mixes three fixed
 * string resources, so each instance hashes alike.
 */
package app.verify;

import app.map.HashCodes;

import ru.dalravel.intercom.R;

public final class ShowError extends VerifyEvent {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowError)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The error resource's hash is multiplied by 31 and combined with incorrect_code, and the
        // hash of understand is added afterwards.
        int combined = HashCodes.combine(R.string.incorrect_code, Integer.hashCode(R.string.error) * 31, 31);
        return Integer.hashCode(R.string.understand) + combined;
    }

    @Override
    public String toString() {
        return "ShowError(title=2131952124, message=2131952232, buttonText=2131952770)";
    }
}
