/* placeholder */
package stub.api;

final class QuickResponseApi {
    static void register(ApiServer s) {
    }
}
