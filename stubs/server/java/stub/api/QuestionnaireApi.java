/* placeholder */
package stub.api;

final class QuestionnaireApi {
    static void register(ApiServer s) {
    }
}
