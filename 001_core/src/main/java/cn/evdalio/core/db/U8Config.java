/*
 * Serializable holder for one U8 setting: a database name, an API URL and an enabled flag, filled
 * by the three-argument constructor or by setters after the empty one.
 */
package cn.evdalio.core.db;

import java.io.Serializable;

public class U8Config implements Serializable {
    private String u8DbName;
    private String u8ApiUrl;
    /**
     * Stays false when the object is built with the no-argument constructor.
     */
    private boolean isEnabled;

    public U8Config() {
    }

    public U8Config(String u8DbName, String u8ApiUrl, boolean isEnabled) {
        this.u8DbName = u8DbName;
        this.u8ApiUrl = u8ApiUrl;
        this.isEnabled = isEnabled;
    }

    public String getU8DbName() {
        return this.u8DbName;
    }

    public void setU8DbName(String u8DbName) {
        this.u8DbName = u8DbName;
    }

    public String getU8ApiUrl() {
        return this.u8ApiUrl;
    }

    public void setU8ApiUrl(String u8ApiUrl) {
        this.u8ApiUrl = u8ApiUrl;
    }

    public boolean getIsEnabled() {
        return this.isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public String toString() {
        // Each string is printed inside single quotes, so a null field shows as 'null'.
        return "U8Config{u8DbName='" + this.u8DbName + '\'' + ", u8ApiUrl='" + this.u8ApiUrl + '\'' + ", isEnabled=" + this.isEnabled + '}';
    }
}
