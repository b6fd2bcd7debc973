/*
 * One topic from the diary label list: its id and display name, read-only after parsing.
 */
package com.velvetro.tmmd.ui.track.model;

/**
 * A topic (diary label).
 */
public class TopicTagDetail {

    private String id;
    private String diaryLabelName;

    public String getId() {
        return id;
    }

    public String getDiaryLabelName() {
        return diaryLabelName;
    }
}
