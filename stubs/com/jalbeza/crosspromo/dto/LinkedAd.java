/*
 * Stand-in for the maker's cross-promotion library (com.jalbeza.crosspromo), written from the
 * app's calls: one promoted app.
 */
package com.jalbeza.crosspromo.dto;

public class LinkedAd {
    private final String title;
    private final String link;
    private final String imgResource;
    private final Integer resource;

    /**
     * imgResource is the icon's URL; resource, when not null, a bundled drawable id that is shown
     * instead.
     */
    public LinkedAd(String title, String link, String imgResource, Integer resource) {
        this.title = title;
        this.link = link;
        this.imgResource = imgResource;
        this.resource = resource;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImgResource() {
        return imgResource;
    }

    public Integer getResource() {
        return resource;
    }

    @Override
    public String toString() {
        return title + " (" + link + ")";
    }
}
