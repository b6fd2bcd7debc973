/*
 * Only the nested ListBean carries state; the outer class has no fields and serves as its
 * namespace. Every ListBean field is read-write, so an editing screen can build one entry per tag
 * and fill in the name, text and media as the user picks them, with type saying whether url or
 * videoUrl holds the chosen files.
 */
package com.velvetro.tmmd.ui.goddess.model;

import java.io.Serializable;
import java.util.List;

/** A tag being written in BecomeGoddessActivity: its name, text and chosen photos and videos (client side only). */
public class BecomeGoddessAuthentionImgInfo implements Serializable {

    public static class ListBean implements Serializable {
        private String name;
        private String content;
        /** 1 photos, 2 video */
        private int type;
        /**
         * Both lists start null, so a caller must assign a list before adding paths to it.
         */
        private List<String> url;
        private List<String> videoUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<String> getUrl() {
            return url;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }

        public List<String> getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(List<String> videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
