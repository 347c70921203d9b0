package unnamed;

import java.util.Locale;

/**
 * Logo image of an operator (gp, robi, banglalink, airtel, teletalk) or a payment gateway,
 * served beside the API. The system property cinematic.backend, when set, points it at that
 * server instead, as it does the API calls (ApiClient.createHttpClient).
 */
public class OperatorLogoResolver {

    public static String getLogoUrl(String name) {
        String base = System.getProperty("cinematic.backend", "https://api.moviehub.example");
        return base + "/api/v1/logo/" + String.valueOf(name).toLowerCase(Locale.US) + ".png";
    }
}
