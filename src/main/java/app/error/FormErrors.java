package app.error;

import r4.d_2;

/**
 * Holds one error message per form field: name, email, password, type and description.
 */
public final class FormErrors {
    public String nameError;
    public String emailError;
    public String passwordError;
    public String typeError;
    public String descriptionError;

   /**
    * Parameters map one-to-one onto the fields in declared order. Swapping two arguments silently
    * mislabels the errors.
    */
   public FormErrors(String invalidName, String invalidEmail, String invalidPassword, String invalidType, String invalidDescription) {
        d_2.m(invalidName, "invalidName");
        d_2.m(invalidEmail, "invalidEmail");
        d_2.m(invalidPassword, "invalidPassword");
        d_2.m(invalidType, "invalidType");
        d_2.m(invalidDescription, "invalidDescription");
        this.nameError = invalidName;
        this.emailError = invalidEmail;
        this.passwordError = invalidPassword;
        this.typeError = invalidType;
        this.descriptionError = invalidDescription;
    }

}
