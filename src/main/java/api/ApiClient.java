/*
 * Lazily builds one Retrofit client on the first call and returns that same client afterwards; the
 * application object must already exist.
 */
package api;

import com.jalrofen.batterysaver.JKCleanMasterApp;
import com.jalrofen.batterysaver.R;

import retrofit2.Retrofit;

public class ApiClient {
	private static Retrofit retrofit;

	/**
	 * The base URL is the api_base_url setting.
	 */
	public static Retrofit getInstance() {
		if (retrofit == null) {
			retrofit = new Retrofit.Builder()
					.baseUrl(JKCleanMasterApp.getInstance().getString(R.string.api_base_url))
					.build();
		}
		return retrofit;
	}
}
