package ab.damumed.network

import okhttp3.OkHttpClient

import okhttp3.logging.HttpLoggingInterceptor

import ab.damumed.utils.Config

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RemoteDataSource {

    companion object {
        /**
         * 5 * 60 * 1000 = 300000 ms, given to both timeout settings below.
         */
        private const val HTTP_TIMEOUT: Long = 5 * 60 * 1000  // 5 min

        /**
         * Each call builds its own HTTP client, logger and Retrofit, then returns an
         * implementation of the given interface. The base url is the setting ab.damumed.apiUrl,
         * by default the production one.
         */
        fun <Api> buildApi(api: Class<Api>): Api {
            val builder = Retrofit.Builder()
                    .baseUrl(System.getProperty("ab.damumed.apiUrl", "https://api.health.example"))

            val client = OkHttpClient.Builder()
            client.readTimeout(HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
            client.connectTimeout(HTTP_TIMEOUT, TimeUnit.MILLISECONDS)

            val logger = HttpLoggingInterceptor()
            logger.setLevel(Config.LOG_LEVEL)
            client.addInterceptor(logger)

            builder.client(client.build())
            // Plain Gson, so @Expose is not enforced and every field is mapped by its
            // @SerializedName.
            builder.addConverterFactory(GsonConverterFactory.create())

            return builder.build().create(api)
        }
    }
}
