/*
 * Supplies the code highlighter with an HTML renderer whose CSS classes carry the "hljs-" prefix,
 * whatever language is requested.
 */
package cn.evdalio.core.converter.htmltojson;

import com.codewaves.codehighlight.core.StyleRenderer;
import com.codewaves.codehighlight.core.StyleRendererFactory;
import com.codewaves.codehighlight.renderer.HtmlRenderer;

public class EvdaLioHighlighterRendererFactory implements StyleRendererFactory {
    public StyleRenderer create(String language) {
        return new HtmlRenderer("hljs-");
    }
}
