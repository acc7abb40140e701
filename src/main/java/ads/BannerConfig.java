/*
 * Holds one screen's banner settings and builds its four preference keys by prefixing the tag, so
 * each tag keeps separate counters and timestamps.
 */
package ads;

class BannerConfig {

    String tag, adsNetwork, adsId, lockType,
            showTimeKey, lockTimeKey, clickCounterKey, loadCounterKey;

    boolean enabled;

    /**
     * showTime and lockTime are minutes; dividerSize is dp.
     */
    int dividerSize, showTime, lockTime, clickCounter, loadCounter;

    BannerConfig(String tag, boolean enabled, String network, String adsId,
                 int divider, String lockType, int showTime, int lockTime, int ccounter, int lcounter) {
        this.tag = tag;
        this.enabled = enabled;
        this.adsNetwork = network;
        this.adsId = adsId;
        this.dividerSize = divider;
        this.lockType = lockType;
        this.showTime = showTime;
        this.lockTime = lockTime;
        this.clickCounter = ccounter;
        this.loadCounter = lcounter;
        // For example, tag "home" gives "homebanner_show_time"; two configs with the same tag
        // share stored state.
        this.showTimeKey = tag + "banner_show_time";
        this.lockTimeKey = tag + "banner_lock_time";
        this.clickCounterKey = tag + "banner_click_counter";
        this.loadCounterKey = tag + "banner_load_counter";
    }

}
