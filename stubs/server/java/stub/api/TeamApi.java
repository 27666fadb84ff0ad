/* placeholder */
package stub.api;

final class TeamApi {
    static void register(ApiServer s) {
    }
}
