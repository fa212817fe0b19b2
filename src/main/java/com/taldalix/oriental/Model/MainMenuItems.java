/*
 * One menu entry holding String fields, two Android Drawable references named img and bg, and an
 * int menuPos that defaults to 0.
 */
package com.taldalix.oriental.Model;

import android.graphics.drawable.Drawable;

public class MainMenuItems {

    public String link_id;
    public String link_title;
    public Drawable img, bg;
    public String link_url;
    public String link_img;
    public String image_updated;
    public String created_user_id;
    public String created_date;
    public String last_updated_user_id;
    public String last_updated_date;
    public String company_id;
    public String status_id;
    public int menuPos;
}
