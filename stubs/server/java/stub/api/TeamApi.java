/*
 * Stand-in for the server's team endpoints: the app team and their photos.
 */
package stub.api;

import static stub.api.ApiServer.*;

final class TeamApi {
    private TeamApi() {
    }

    static void register(ApiServer s) {
        s.on("/api/team/list", r -> page(sorted(s.rows("team"), "orderBy", false), r));
        s.on("/api/team/photo", r -> {
            s.need("team", r.num());
            return png();
        });
    }
}
