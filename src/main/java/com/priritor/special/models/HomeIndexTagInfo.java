package com.priritor.special.models;

import com.veldania.priritor.module.ResponseObject;

import java.util.List;

/**
 * The home tab list (Interface/indextaglist): one entry per tab, with its page URL and module.
 */
public class HomeIndexTagInfo extends ResponseObject {
    private List<TablistBean> tablist;

    public List<TablistBean> getTablist() {
        return tablist;
    }

    /**
     * One tab: its title, page URL and module uuid.
     */
    public static class TablistBean extends ResponseObject {
        private String url;
        private String moduleUuid;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getModuleUuid() {
            return moduleUuid;
        }

        public String getTitle() {
            return title;
        }
    }
}
