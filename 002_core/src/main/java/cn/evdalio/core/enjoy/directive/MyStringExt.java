/*
 * Template extension methods applying String case conversion to the receiver; a null self throws
 * NullPointerException.
 */
package cn.evdalio.core.enjoy.directive;

public class MyStringExt {

    public String toUpperCase(String self) {
        return self.toUpperCase();
    }

    public String toLowerCase(String self) {
        return self.toLowerCase();
    }

}
