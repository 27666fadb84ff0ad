/*
 * An empty abstract class that declares no members of any kind.
 */
package ab.damumed.checkDocument;

abstract public class CheckDocumentHelper {
}
