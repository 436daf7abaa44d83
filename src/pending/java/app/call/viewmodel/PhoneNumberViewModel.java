/*
 * ViewModel that reads the profile phone number once, at construction, and holds its formatted
 * form in phoneNumber.
 */
package app.call.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.h0_2;

import app.intercom.sync.ApiService;

import format.PhoneFormatter;

import profile.ProfileSource;

public final class PhoneNumberViewModel extends ViewModel {
    public final h0_2 phoneNumber = new h0_2();

    public PhoneNumberViewModel(final ProfileSource source) {
        // The source must be an ApiService or the cast throws ClassCastException; a null number is
        // stored as an empty string.
        final String rawPhone = ((ApiService) source).profile.getPhoneNumber();
        this.phoneNumber.i(rawPhone != null ? PhoneFormatter.format(rawPhone) : "");
    }
}
