package com.lorlara.batman.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the home grid: a group title (10), an app tile (11) or the closing blank row (12).
 */
public class HomeListBean implements MultiItemEntity {
    private int itemType;
    private int spanSize;
    private String title;
    private String imageUrl;
    private String jumpUrl;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
