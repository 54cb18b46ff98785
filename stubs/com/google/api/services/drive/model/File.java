/*
 * Stand-in for com.google.api.services.drive.model.File (google-api-services-drive): the fields
 * GoogleDriveConfig.FILE_FIELDS asks for.
 */
package com.google.api.services.drive.model;

public class File {
    private String id;
    private String name;
    private String mimeType;
    private String thumbnailLink;
    private String webContentLink;
    private ImageMediaMetadata imageMediaMetadata;

    public String getId() { return id; }
    public File setId(String id) { this.id = id; return this; }
    public String getName() { return name; }
    public File setName(String name) { this.name = name; return this; }
    public String getMimeType() { return mimeType; }
    public File setMimeType(String mimeType) { this.mimeType = mimeType; return this; }
    public String getThumbnailLink() { return thumbnailLink; }
    public File setThumbnailLink(String thumbnailLink) { this.thumbnailLink = thumbnailLink; return this; }
    public String getWebContentLink() { return webContentLink; }
    public File setWebContentLink(String webContentLink) { this.webContentLink = webContentLink; return this; }
    public ImageMediaMetadata getImageMediaMetadata() { return imageMediaMetadata; }
    public File setImageMediaMetadata(ImageMediaMetadata m) { this.imageMediaMetadata = m; return this; }

    public static class ImageMediaMetadata {
        private Integer width;
        private Integer height;

        public Integer getWidth() { return width; }
        public ImageMediaMetadata setWidth(Integer width) { this.width = width; return this; }
        public Integer getHeight() { return height; }
        public ImageMediaMetadata setHeight(Integer height) { this.height = height; return this; }
    }
}
