/* placeholder */
package stub.api;

final class DuplicateApi {
    static void register(ApiServer s) {
    }
}
