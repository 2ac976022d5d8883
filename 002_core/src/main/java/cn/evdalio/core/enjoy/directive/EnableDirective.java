/*
 * Only passes "enable" to BooleanToStrDirective's constructor; all behaviour is inherited.
 */
package cn.evdalio.core.enjoy.directive;

public class EnableDirective extends BooleanToStrDirective {

    public EnableDirective() {
        super("enable");
    }
}
