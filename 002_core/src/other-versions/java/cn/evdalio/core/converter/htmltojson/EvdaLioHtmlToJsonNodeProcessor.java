/*
 * Callback taking the converter, one jsoup node, its block flag and the JSON object for that node.
 */
package cn.evdalio.core.converter.htmltojson;

import com.alibaba.fastjson.JSONObject;

import org.jsoup.nodes.Node;

public interface EvdaLioHtmlToJsonNodeProcessor {

    public void process(EvdaLioHtmlToJson evdaLioHtmlToJson , Node node, boolean isBlockNode,JSONObject jsonNode);

}
