/*
 * Holds two strings for sharing a package, a URL and a default text, with no logic beyond bean
 * accessors.
 */
package com.peldetec.wl.baby.model.login;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    /**
     * Stored as given; nothing here checks that it is a well-formed URL.
     */
    private String package_share_url;

    private String package_share_def_word;

    public String getPackage_share_url() {
        return package_share_url;
    }

    public void setPackage_share_url(String package_share_url) {
        this.package_share_url = package_share_url;
    }

    public String getPackage_share_def_word() {
        return package_share_def_word;
    }

    public void setPackage_share_def_word(String package_share_def_word) {
        this.package_share_def_word = package_share_def_word;
    }
}
