/*
 * Endpoint URLs for the app's backend. Hosts come from the JVM system properties baby.image.host
 * and baby.api.host, falling back to built-in defaults when those are unset. Each API URL is the
 * prefix, which ends in the action query parameter, followed by an action name. All values are
 * computed once at class initialization, so properties set afterwards are not seen.
 */
package com.peldetec.wl.baby.network;

public class UrlConstants {

    /**
     * Reads baby.image.host, or the default host if that property is unset.
     */
    public static final String IMAGE_HOST_URL = System.getProperty("baby.image.host", "http://img.appserver.example");
    /**
     * Same property and same default as IMAGE_HOST_URL, so both resolve to the same host.
     */
    public static final String IMAGE_BASE_URL = System.getProperty("baby.image.host", "http://img.appserver.example");
    /**
     * Ends in "a=", so each constant below only appends the action name. For example, LOGIN_URL
     * becomes the API host followed by /index.php?g=Babyapi&m=MapiV1&a=login.
     */
    public static final String JSON_API_PREFIX_URL = System.getProperty("baby.api.host", "https://m.appserver.example") + "/index.php?g=Babyapi&m=MapiV1&a=";

    /**
     * Each constant already holds a query, so extra parameters must follow with '&'
     * (getStringWithUrlParams) or through Uri.Builder (withQuery), which keeps the action query in
     * place.
     */
    public static final String LOGIN_URL = JSON_API_PREFIX_URL + "login";
    public static final String USER_SUBSCRIBE_RESTORE_DEFAULT_URL = JSON_API_PREFIX_URL + "user_subscribe_restore_default";
    public static final String HOME_URL = JSON_API_PREFIX_URL + "home";
    public static final String PACKET_HOME_URL = JSON_API_PREFIX_URL + "packet_home";
    public static final String PACKET_DETAIL_URL = JSON_API_PREFIX_URL + "packet_detail";
    public static final String PACKET_SEARCH_URL = JSON_API_PREFIX_URL + "packet_search";
    public static final String USER_SUBSCRIBE_DELETE_URL = JSON_API_PREFIX_URL + "user_subscribe_delete";
    public static final String USER_SUBSCRIBE_ADD_URL = JSON_API_PREFIX_URL + "user_subscribe_add";
    public static final String UPDATE_RING_LIST_URL = JSON_API_PREFIX_URL + "update_ring_list";
    public static final String RING_UPDATE_RECORD_URL = JSON_API_PREFIX_URL + "ring_update_record";
    public static final String RING_LIST_URL = JSON_API_PREFIX_URL + "ring_list";
    public static final String RING_STATISTICS_RECORD_URL = JSON_API_PREFIX_URL + "ring_statistics_record";

    public static final String USER_PLAY_ALBUM_LIST_URL = JSON_API_PREFIX_URL + "user_play_album_list";
    public static final String USER_ALBUM_DELETE_URL = JSON_API_PREFIX_URL + "user_album_delete";
    public static final String USER_ALBUM_ADD_URL = JSON_API_PREFIX_URL + "user_album_add";
    public static final String USER_PACKAGE_ALBUM_COUNT_URL = JSON_API_PREFIX_URL + "user_package_album_count";
    /**
     * The action sent is the literal "bunding_baby". Only this string reaches the server, so
     * renaming the constant alone leaves requests unchanged.
     */
    public static final String BINDING_BABY_URL = JSON_API_PREFIX_URL + "bunding_baby";
    public static final String LOGIN_TEL_SEND_VCODE_URL = JSON_API_PREFIX_URL + "login_tel_send_vcode";
    public static final String LOGIN_TEL_VERIFY_VCODE_URL = JSON_API_PREFIX_URL + "login_tel_verify_vcode";
    public static final String UPDATE_BABY_INFO_URL = JSON_API_PREFIX_URL + "update_baby_info";
    public static final String USER_PACKAGE_LIST_URL = JSON_API_PREFIX_URL + "user_package_list";
    public static final String USER_ALBUM_LIST_URL = JSON_API_PREFIX_URL + "user_album_list";

    //get feadback
    public static final String USER_FEEDBACK_URL = JSON_API_PREFIX_URL + "user_feedback";

    /**
     * Unlike most constants here, this one has no spaces around '+', but it builds the URL the
     * same way: prefix plus action.
     */
    public static final String PRAISE_CLICK_URL = JSON_API_PREFIX_URL+ "praise_click";

    public static final String PROGRAM_STRUFF_URL = JSON_API_PREFIX_URL + "program_struff";
    public static final String UPDATE_STATISTICS_URL = JSON_API_PREFIX_URL + "update_statistics";

    //红花接口
    public static final String RED_FLOWER_UPDATE_REWARD_URL =JSON_API_PREFIX_URL+"red_flower_update_reward";
    /**
     * The red flower actions below follow the same prefix-plus-action pattern as the rest.
     */
    public static final String RED_FLOWER_UPDATE_RULE_URL = JSON_API_PREFIX_URL+"red_flower_update_rule";
    public static final String UPDATE_CUST_FLOWER_RULE_URL =JSON_API_PREFIX_URL+"update_cust_flower_rule";
    public static final String RED_FLOWER_RULE_URL = JSON_API_PREFIX_URL+"red_flower_rule";
    public static final String RED_FLOWER_REWARD_URL = JSON_API_PREFIX_URL+"red_flower_reward";
    public static final String RED_FLOWER_CHANGE_STAT_URL =JSON_API_PREFIX_URL+"red_flower_change_stat";
    /**
     * List action for the red flower group, built the same way as the other constants.
     */
    public static final String RED_FLOWER_LIST_URL =JSON_API_PREFIX_URL+"red_flower_list";

}
