package ab.damumed.network;

import J6.B_2;

import X6.a_2;

import ab.damumed.utils.Config;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RemoteDataSource {
    /**
     * 5 * 60 * 1000 = 300000 ms, given to both timeout settings below.
     */
    private static final long HTTP_TIMEOUT = 5 * 60 * 1000;  // 5 min

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /**
         * Each call builds its own HTTP client, logger and Retrofit, then returns an
         * implementation of the given interface.
         */
        public final <Api> Api buildApi(Class<Api> api) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl("https://api.health.example");

            B_2.a_2 client = new B_2.a_2();
            client.O(HTTP_TIMEOUT, TimeUnit.MILLISECONDS);
            client.e(HTTP_TIMEOUT, TimeUnit.MILLISECONDS);

            a_2 logger = new a_2(null, 1, null);
            logger.c(Config.Companion.getLOG_LEVEL());
            client.a(logger);

            builder.client(client.c());
            // Plain Gson, so @Expose is not enforced and every field is mapped by its
            // @SerializedName.
            builder.addConverterFactory(GsonConverterFactory.create());

            return builder.build().create(api);
        }
    }
}
