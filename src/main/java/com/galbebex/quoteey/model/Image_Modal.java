/*
 * An image record with an id and an image value. Gson maps the fields from the JSON keys that
 * Config's MODEL_IMAGE constants name; both fields can also be set by hand.
 */
package com.galbebex.quoteey.model;

import com.galbebex.quoteey.Config;
import com.google.gson.annotations.SerializedName;

public class Image_Modal {
    @SerializedName(Config.MODEL_IMAGE_ID)
    private String id;
    @SerializedName(Config.MODEL_IMAGE_IMAGE)
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
