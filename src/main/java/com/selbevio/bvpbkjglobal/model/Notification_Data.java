/*
 * Holds one notification's title, description and RTS value, passed to the constructor in that
 * order and read back only through getters.
 */
package com.selbevio.bvpbkjglobal.model;

/**
 * One notification as NotificationByCustomer returns it.
 */
public class Notification_Data {
    private String Title, Descri, RTS;

    public Notification_Data(String Title, String Descri, String RTS) {
        this.Title = Title;
        this.Descri = Descri;
        this.RTS = RTS;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescri() {
        return Descri;
    }

    public String getRTS() {
        return RTS;
    }
}
