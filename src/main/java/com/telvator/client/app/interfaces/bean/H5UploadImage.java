/*
 * Plain holder for an image count and an upload-type string, with getters and setters.
 */
package com.telvator.client.app.interfaces.bean;

public class H5UploadImage {

    /**
     * Defaults to 0, and the upload type to null, until the setters run.
     */
    private int ImageCount;

    private String uploadImageType;

    public int getImageCount() {
        return ImageCount;
    }

    public void setImageCount(int imageCount) {
        ImageCount = imageCount;
    }

    public String getUploadImageType() {
        return uploadImageType;
    }

    public void setUploadImageType(String uploadImageType) {
        this.uploadImageType = uploadImageType;
    }
}
