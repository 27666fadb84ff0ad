/* placeholder */
package stub.api;

final class MedicationApi {
    static void register(ApiServer s) {
    }
}
