/*
 * A plain mutable holder for one notification. It keeps the fields that identify it, the text
 * shown, the postTime that AppInformation sorts on, and the two ways of opening it. timeText has a
 * setter but no getter here.
 */
package com.fendatec.lockscreen.entity;

import android.app.PendingIntent;

/**
 * One notification as the lock screen shows and opens it. Either pendingIntent or intentUri is set.
 */
public class NotificationInfo {
    /**
     * NotificationRemovedEvent names a removal by package and this id.
     */
    private int id;
    private String key;
    private String tag;
    private String title;
    private String content;
    private String timeText;
    /**
     * Only its order matters to AppInformation, which puts the largest value first.
     */
    private long postTime;
    private PendingIntent pendingIntent;
    /**
     * The string alternative to pendingIntent. The rule that only one of the two is set is kept by
     * the code that fills this object, not by these setters.
     */
    private String intentUri;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }
}
