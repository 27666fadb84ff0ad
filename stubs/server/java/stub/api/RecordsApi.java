/* placeholder */
package stub.api;

final class RecordsApi {
    static void register(ApiServer s) {
    }

    static Object addPatientFile(ApiServer s, ApiServer.Req r, com.google.gson.JsonObject file) {
        return null;
    }
}
