/*
 * A text record that Gson fills from Config's MODEL_TEXT keys; only the text can be read, as the
 * id has no getter.
 */
package com.galbebex.quoteey.model;

import com.galbebex.quoteey.Config;
import com.google.gson.annotations.SerializedName;

public class Text_Modal {
    @SerializedName(Config.MODEL_TEXT_ID)
    private String id;
    @SerializedName(Config.MODEL_TEXT_TEXT)
    private String text;

    public String getText() {
        return text;
    }
}
