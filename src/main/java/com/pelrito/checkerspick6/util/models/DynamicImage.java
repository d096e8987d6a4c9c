/*
 * Plain holder for an image entry, with its image, link, header and button type, exposed through
 * getters, setters and a debug toString.
 */
package com.pelrito.checkerspick6.util.models;

public class DynamicImage {
    private String image;
    private String link;
    private String header;
    private String buttonType;

    /**
     * With the no-argument constructor plus the setters, an instance can also be built field by
     * field.
     */
    public DynamicImage() {
    }

    public DynamicImage(String image, String link, String header, String buttonType) {
        this.image = image;
        this.link = link;
        this.header = header;
        this.buttonType = buttonType;
    }

    public String getButtonType() {
        return buttonType;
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

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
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

    /**
     * Every field is wrapped in quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "DynamicImage{" +
                "image='" + image + '\'' +
                ", link='" + link + '\'' +
                ", header='" + header + '\'' +
                ", buttonType='" + buttonType + '\'' +
                '}';
    }
}
