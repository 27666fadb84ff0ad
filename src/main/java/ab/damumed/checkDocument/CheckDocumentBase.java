/*
 * An empty abstract class with no members, fields or methods to inherit.
 */
package ab.damumed.checkDocument;

abstract public class CheckDocumentBase {
}
