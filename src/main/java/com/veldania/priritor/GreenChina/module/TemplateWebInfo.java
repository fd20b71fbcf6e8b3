package com.veldania.priritor.GreenChina.module;

/**
 * A template page: its title, its html and the version and zip path of the template it uses.
 */
public class TemplateWebInfo {

    private String title;
    private String html_app;
    private String version;
    private String path;

    public String getTitle() {
        return title;
    }

    public String getHtml_app() {
        return html_app;
    }

    public String getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }
}
