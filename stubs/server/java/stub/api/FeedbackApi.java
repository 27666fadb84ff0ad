/* placeholder */
package stub.api;

final class FeedbackApi {
    static void register(ApiServer s) {
    }
}
