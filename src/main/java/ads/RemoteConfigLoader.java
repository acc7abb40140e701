/*
 * Reads ad settings from Firebase Remote Config: one boolean master switch and one JSON string per
 * screen, each parsed into a fresh AdConfig. The constructor applies the XML defaults, so getters
 * return those values for any key not yet fetched. This class only reads values and never fetches
 * or activates them. A getter returns null when its string is not valid JSON or lacks a key.
 */
package ads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import noble.marathigk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigLoader {

    private FirebaseRemoteConfig remoteConfig;

    public RemoteConfigLoader() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // With developer mode off, fetches are subject to the normal throttling.
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build());
        remoteConfig.setDefaults(R.xml.remote_config_default);
    }

    /**
     * Any missing key or wrong type throws JSONException, which is logged and turned into null, so
     * callers must check the result before reading its fields.
     */
    private AdConfig parseAdConfig(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Values are passed in constructor-parameter order: tag, enabled, network, ad id,
            // divider size in dp, lock type, show minutes, lock minutes, click goal, load goal.
            BannerConfig bannerConfig = new BannerConfig(
                    jsonObject.getString("banner_tag"),
                    jsonObject.getBoolean("is_banner_show"),
                    jsonObject.getString("which_banner_ads"),
                    jsonObject.getString("banner_ads_id"),
                    jsonObject.getInt("divider_size"),
                    jsonObject.getString("banner_which_lock"),
                    jsonObject.getInt("banner_show_time"),
                    jsonObject.getInt("banner_lock_time"),
                    jsonObject.getInt("banner_click_counter"),
                    jsonObject.getInt("banner_load_counter")
            );
            // Values fill InterstitialConfig fields by position, not by key name, so reordering
            // these lines changes which field each key sets.
            InterstitialConfig interstitialConfig = new InterstitialConfig(
                    jsonObject.getString("ri_tag"),
                    jsonObject.getBoolean("is_ri_show"),
                    jsonObject.getString("type_of_ri_ad"),
                    jsonObject.getString("which_ri_ads"),
                    jsonObject.getString("ri_ads_id"),
                    jsonObject.getString("when_ri_show"),
                    jsonObject.getString("ri_which_lock"),
                    jsonObject.getInt("ri_show_time"),
                    jsonObject.getInt("ri_lock_time"),
                    jsonObject.getInt("ri_click_counter"),
                    jsonObject.getInt("ri_load_counter")
            );
            return new AdConfig(bannerConfig, interstitialConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false when the key has neither a fetched nor a default value, the library default
     * for booleans.
     */
    public boolean isAdsInitEnabled() {
        return remoteConfig.getBoolean("marathi_gk_init_ads_class");
    }

    /**
     * Each getter re-reads its key and re-parses on every call; the key name picks the screen.
     */
    public AdConfig getGyanIndexConfig() {
        String jsonString = remoteConfig.getString("marathi_gk_gyan_index_screen");
        return parseAdConfig(jsonString);
    }

    public AdConfig getGyanSubIndexConfig() {
        String jsonString = remoteConfig.getString("marathi_gk_gyan_sub_index_screen");
        return parseAdConfig(jsonString);
    }

    public AdConfig getGyanDescConfig() {
        String jsonString = remoteConfig.getString("marathi_gk_gyan_desc_screen");
        return parseAdConfig(jsonString);
    }

    public AdConfig getBankIndexConfig() {
        String jsonString = remoteConfig.getString("marathi_gk_bank_index_screen");
        return parseAdConfig(jsonString);
    }

    public AdConfig getBankSubIndexConfig() {
        String jsonString = remoteConfig.getString("marathi_gk_bank_sub_index_screen");
        return parseAdConfig(jsonString);
    }

    public AdConfig getBankDescConfig() {
        String jsonString = remoteConfig.getString("marathi_gk_bank_desc_screen");
        return parseAdConfig(jsonString);
    }

    public AdConfig getCaIndexConfig() {
        String jsonString = remoteConfig.getString("marathi_gk_ca_index_screen");
        return parseAdConfig(jsonString);
    }

    public AdConfig getCaSubIndexConfig() {
        String jsonString = remoteConfig.getString("marathi_gk_ca_sub_index_screen");
        return parseAdConfig(jsonString);
    }

    public AdConfig getCaDescConfig() {
        String jsonString = remoteConfig.getString("marathi_gk_ca_desc_screen");
        return parseAdConfig(jsonString);
    }

    public AdConfig getExamIndexConfig() {
        String jsonString = remoteConfig.getString("marathi_gk_exam_index_screen");
        return parseAdConfig(jsonString);
    }

    public AdConfig getExamDescConfig() {
        String jsonString = remoteConfig.getString("marathi_gk_exam_desc_screen");
        return parseAdConfig(jsonString);
    }

    public AdConfig getResultConfig() {
        String jsonString = remoteConfig.getString("marathi_gk_result_screen");
        return parseAdConfig(jsonString);
    }
}
