/*
 * Has one static init method with an empty body, so calling it does nothing.
 */
package ab.damumed.login;

public abstract class ViewUtils {

    public static void init() {
    }

}
