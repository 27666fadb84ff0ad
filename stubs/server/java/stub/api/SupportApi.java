/* placeholder */
package stub.api;

final class SupportApi {
    static void register(ApiServer s) {
    }
}
