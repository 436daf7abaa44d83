/*
 * Builds a singleton INSTANCE at class load, then calls ha.a_2.a once for each of a fixed list of
 * autofill hint strings, in source order. Only the result for "password" is kept, as passwordKey.
 * Every other call's result is dropped, so those calls count only for whatever effect ha.a_2.a has
 * besides returning.
 */
package app.autofill;

public final class AutofillFieldNames {

    public static final AutofillFieldNames INSTANCE;
    public static final AutofillTypeSet passwordKey;

    static {
        AutofillFieldNames autofillFieldNames = new AutofillFieldNames();
        INSTANCE = autofillFieldNames;

        ha.a_2.a("username");
        // This is the one returned AutofillTypeSet that is stored, and it is available only once
        // this static block has finished.
        passwordKey = ha.a_2.a("password");
        ha.a_2.a("emailAddress");
        ha.a_2.a("newUsername");
        ha.a_2.a("newPassword");
        ha.a_2.a("postalAddress");
        ha.a_2.a("postalCode");
        ha.a_2.a("creditCardNumber");
        ha.a_2.a("creditCardSecurityCode");
        ha.a_2.a("creditCardExpirationDate");
        ha.a_2.a("creditCardExpirationMonth");
        ha.a_2.a("creditCardExpirationYear");
        ha.a_2.a("creditCardExpirationDay");
        ha.a_2.a("addressCountry");
        ha.a_2.a("addressRegion");
        ha.a_2.a("addressLocality");
        ha.a_2.a("streetAddress");
        ha.a_2.a("extendedAddress");
        ha.a_2.a("extendedPostalCode");
        ha.a_2.a("personName");
        ha.a_2.a("personGivenName");
        ha.a_2.a("personFamilyName");
        ha.a_2.a("personMiddleName");
        ha.a_2.a("personMiddleInitial");
        ha.a_2.a("personNamePrefix");
        ha.a_2.a("personNameSuffix");
        ha.a_2.a("phoneNumber");
        ha.a_2.a("phoneNumberDevice");
        ha.a_2.a("phoneCountryCode");
        ha.a_2.a("phoneNational");
        ha.a_2.a("gender");
        ha.a_2.a("birthDateFull");
        ha.a_2.a("birthDateDay");
        ha.a_2.a("birthDateMonth");
        ha.a_2.a("birthDateYear");
        ha.a_2.a("smsOTPCode");
    }
}
