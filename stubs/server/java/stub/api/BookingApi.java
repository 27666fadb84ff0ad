/* placeholder */
package stub.api;

final class BookingApi {
    static void register(ApiServer s) {
    }
}
