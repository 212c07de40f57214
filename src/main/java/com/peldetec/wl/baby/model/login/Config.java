/*
 * Groups the sharing settings with two lists of category entries, one for packages and one for
 * albums, all behind plain bean accessors.
 */
package com.peldetec.wl.baby.model.login;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回的配置：分享信息、节目包分类、专辑分类
 */
public class Config implements Serializable {

    private ShareInfo share_info;

    /**
     * Java serialization of a Config writes these lists too, so their PackageType elements, the
     * ShareInfo and the List implementation must all be serializable.
     */
    private List<PackageType> packages_type;

    private List<PackageType> albums_type;

    public ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    public List<PackageType> getPackages_type() {
        return packages_type;
    }

    public void setPackages_type(List<PackageType> packages_type) {
        this.packages_type = packages_type;
    }

    public List<PackageType> getAlbums_type() {
        return albums_type;
    }

    public void setAlbums_type(List<PackageType> albums_type) {
        this.albums_type = albums_type;
    }
}
