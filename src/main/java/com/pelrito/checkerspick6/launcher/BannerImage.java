/*
 * Plain data for one banner, annotated for Parceler so it can be put into an Intent or a Bundle.
 * It is built empty and filled through the setters.
 */
package com.pelrito.checkerspick6.launcher;

import org.parceler.Parcel;

/**
 * One teamPopulatedImage entry: the banner image, the link it opens and the header shown over the
 * link. Fields stay package-private because BannerImage$$Parcelable reads and writes them directly.
 */
@Parcel
public class BannerImage {
    String image;
    String link;
    String header;

    /**
     * Parceler creates the object through this no-argument constructor, then fills in the fields.
     */
    public BannerImage() {
    }

    public String getHeader() {
        return header;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
