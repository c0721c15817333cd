/*
 * Mutable pair of an app's name and link, with public fields alongside getters and setters.
 */
package app.model2;

public class AppInfo {


    public String name; // 名字

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String url; // 链接

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
