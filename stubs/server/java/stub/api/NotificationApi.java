/* placeholder */
package stub.api;

final class NotificationApi {
    static void register(ApiServer s) {
    }
}
