/* placeholder */
package stub.api;

final class ShopApi {
    static void register(ApiServer s) {
    }
}
