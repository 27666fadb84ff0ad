/*
 * An empty abstract class: it declares no members and cannot be instantiated.
 */
package ab.damumed.login;

public abstract class ItemStateBase {
}
