/*
 * Holds per-field validation messages for a form's name, email, password, type and description
 * fields, and serves as the listener attached to an error event.
 */
package app.error;

import kotlin.jvm.internal.Intrinsics;

public final class FormErrors {
    public String nameError;
    public String emailError;
    public String passwordError;
    public String typeError;
    public String descriptionError;

   /**
    * Each invalidX argument lands in the matching xError field in the same position, and all five
    * must be non-null, so an absent error has to be passed as some non-null value.
    */
   public FormErrors(String invalidName, String invalidEmail, String invalidPassword, String invalidType, String invalidDescription) {
        Intrinsics.checkNotNullParameter(invalidName, "invalidName");
        Intrinsics.checkNotNullParameter(invalidEmail, "invalidEmail");
        Intrinsics.checkNotNullParameter(invalidPassword, "invalidPassword");
        Intrinsics.checkNotNullParameter(invalidType, "invalidType");
        Intrinsics.checkNotNullParameter(invalidDescription, "invalidDescription");
        this.nameError = invalidName;
        this.emailError = invalidEmail;
        this.passwordError = invalidPassword;
        this.typeError = invalidType;
        this.descriptionError = invalidDescription;
    }

}
