package ads;

class InterstitialConfig {

    String tag, adType, adsNetwork, adsId, whenShow, lockType,
            showTimeKey, lockTimeKey, clickCounterKey, loadCounterKey;

    boolean enabled;

    /**
     * showTime and lockTime are minutes, and the counters are goals where 0 turns that lock off.
     */
    int showTime, lockTime, clickCounter, loadCounter;

    InterstitialConfig(String tag, boolean enabled, String adType, String network, String adsId,
                       String whenShow, String lockType, int showTime, int lockTime, int ccounter, int lcounter) {
        this.tag = tag;
        this.enabled = enabled;
        this.adType = adType;
        this.adsNetwork = network;
        this.adsId = adsId;
        this.whenShow = whenShow;
        this.lockType = lockType;
        this.showTime = showTime;
        this.lockTime = lockTime;
        this.clickCounter = ccounter;
        this.loadCounter = lcounter;
        // Keys are prefixed with tag, as BannerConfig's are. Example: tag "home" gives
        // "homeri_show_time".
        this.showTimeKey = tag + "ri_show_time";
        this.lockTimeKey = tag + "ri_lock_time";
        this.clickCounterKey = tag + "ri_click_counter";
        this.loadCounterKey = tag + "ri_load_counter";
    }

}
