/*
 * Describes one sign-up form field by title, content type, text, error message and validated
 * value, all held as public strings with no Gson annotations.
 */
package ab.damumed.model.signup;

public class SignUpFieldsModel {
    public String title;
    public String contentType;
    public String text;
    public String errorMessage;
    public String validated;

    /**
     * The arguments fill the fields in declaration order.
     */
    public SignUpFieldsModel(String title, String contentType, String text, String errorMessage, String validated) {
        this.title = title;
        this.contentType = contentType;
        this.text = text;
        this.errorMessage = errorMessage;
        this.validated = validated;
    }
}
