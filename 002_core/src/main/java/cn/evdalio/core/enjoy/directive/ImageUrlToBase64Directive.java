package cn.evdalio.core.enjoy.directive;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

/**
 * 把指定网络地址的图片下载后转为base64格式
 */
public class ImageUrlToBase64Directive extends Directive {
    private static final String DEFAULT_IMG_BASE64 = "/9j/4QAYRXhpZgAASUkqAAgAAAAAAAAAAAAAAP/sABFEdWNreQABAAQAAABEAAD/4QMvaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wLwA8P3hwYWNrZXQgYmVnaW49Iu+7vyIgaWQ9Ilc1TTBNcENlaGlIenJlU3pOVGN6a2M5ZCI/PiA8eDp4bXBtZXRhIHhtbG5zOng9ImFkb2JlOm5zOm1ldGEvIiB4OnhtcHRrPSJBZG9iZSBYTVAgQ29yZSA1LjYtYzE0NSA3OS4xNjM0OTksIDIwMTgvMDgvMTMtMTY6NDA6MjIgICAgICAgICI+IDxyZGY6UkRGIHhtbG5zOnJkZj0iaHR0cDovL3d3dy53My5vcmcvMTk5OS8wMi8yMi1yZGYtc3ludGF4LW5zIyI+IDxyZGY6RGVzY3JpcHRpb24gcmRmOmFib3V0PSIiIHhtbG5zOnhtcD0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wLyIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bXA6Q3JlYXRvclRvb2w9IkFkb2JlIFBob3Rvc2hvcCBDQyAyMDE5IChXaW5kb3dzKSIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo1MjJDNDY2MTZGOEMxMUVCQTBGOUMxM0YxRDRFREQ3NiIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo1MjJDNDY2MjZGOEMxMUVCQTBGOUMxM0YxRDRFREQ3NiI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjUyMkM0NjVGNkY4QzExRUJBMEY5QzEzRjFENEVERDc2IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjUyMkM0NjYwNkY4QzExRUJBMEY5QzEzRjFENEVERDc2Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+/+4AJkFkb2JlAGTAAAAAAQMAFQQDBgoNAAAHEgAACGoAAArIAAAMs//bAIQABAMDAwMDBAMDBAYEBAQGBwUEBAUHCAcHBwcHCAsICQkJCQgLCwwMDAwMCw0NDg4NDRMSEhITFRUVFRUVFRUVFQEFBQUJCAkQCwsQFA4ODhQVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUV/8IAEQgAyADIAwERAAIRAQMRAf/EAMAAAQADAQEBAQAAAAAAAAAAAAAEBQYDAgcBAQEAAAAAAAAAAAAAAAAAAAAAEAACAgIBAwQDAQAAAAAAAAACAwEEAAVAERMVIDBwkBAhEhQRAAECAwQFCQcFAAAAAAAAAAEAAhEhAzFxEiJAQVFh0SCBkbHBQlKCExAwcKEyIzNikkMEFBIBAAAAAAAAAAAAAAAAAAAAkBMBAAECAwcDBQEBAAAAAAAAAREAITFBYUBRcYGRobEg8MEQMHCQ4dHx/9oADAMBAAIRAxEAAAH7+AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAADwQirJJdgAAAAAAAAFeUJnjRE4syYAAAAAAAAAAfNT6QegAAAAAAAAAAcDCGqIBCL0twAAAAAAAeDIHIjHY0BJO5IPQAAAAAAAABizRGUN6AAAAAAAAAAQjJm5MabIAAAAAAAAAHgwZsyQZg1YAK8sAAAAAAAcjGmkLM5mPNoAfhkTXgAAAAAEYpi7O4B89LInn4VJVn0wAAAAAAAAA5lEQQSS3J4AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAP//aAAgBAQABBQL46khHDu1Qxm3VGVtkqwXDsoc3Co7HJGe4OmnB1NaMVVrp40x37MR0jjOPtqoSA2S2dQcPcBnmH9ad4bXBKJkXTtVTC9q3LFSwldGiNkR1dOMijUjIrV4yBgeJtXdxyq0BU1znDY4tqxFZOuTNizmpH+rHEIhAbDmX7FZA1lHPQNN6SdP+v3jMFi+w7YMqUwqjh/sNQyBd6EP72091zDCJovskpK0j+baDqvVtziPMV8ncIyxs2uGuRA/hmAMFmoQWeGPPDHg6cMTTr1/jf//aAAgBAgABBQL6cf/aAAgBAwABBQL6cf/aAAgBAgIGPwIcf//aAAgBAwIGPwIcf//aAAgBAQEGPwL4dZjC9Tqjmn1L7TC6+SFMjA82bNEHpVjTI1al+bF53LA8wIOEkrPV6Asxc5RpsAO3XoxA/kf1lAbNHe/wtJTX1CGtbEzX1YrgslIm8wUmMhz8UW4cLxM7NBIaYHUVhJc4anNEV3xecK9Su4WwAjEp1SoS1rZSVhdeeC/EOealSZ+0KDRC7RBRb3Osr/Odbc15TKbDlcczdGNQ290b16r5hmZx3+ypU2Dr0UvcYAWlBrBKxjUKbfMdpTjuVby9vJZQHhLndnvy95gBrXo0Rk1DtK2vP1O9jhuKdTPfErxycYsMWtuA999umajjYOJWP+5UlqpsWGk3CORESbGNNyhWZi/UJKbH/LipMf8AJFjBgabdqpuZMg2aJheMQ2FRpuLN1oX5R0KdUdCz1SbhDio02z8Rt+G//9oACAEBAwE/Ifx0RIHeorF7p/dVt1Gz80wPCG657ISsrGLpen2YvZjR3nhYEYabcTSfutX3RVA7HzSPVr1N9mXFag0EbgAOWz6DhyKK2Mll4grC2tzfMULrBeE04IbiS60vILBjDCzsMkjEhmHfFLciDD0LVmhe1ElGGpEhI0ksoMCXFu0RLrV/xWG9d5VgK9m6ioB3CNkxmGMM/cUZxmFo3pMjAW5GK6bNoSN8sKSXhMzeHe/0mg3Oi/5spojylJiu0RvfmrpzjvTFrQBPajd+mM9Z8Z4P3zZ45UXXFn5Gvc+5Gn0KJigdKVyP5DpPowoZT44OsT94HkEWDiYUGgDQHN/tQaZkYvF9C6VIXrHEo8SObLphRDYOhRBvOMPlo2tqplHG1DBCxvabIgOuITTPtazv3plspqqMkcF/tH7HeVGO5ntw/G//2gAIAQIDAT8h/Tj/AP/aAAgBAwMBPyH9OP8A/9oADAMBAAIRAxEAABAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACAQAAAAAAAAAACSAAAAAAAAAAAQAAAAAAAAAAACSQAAAAAAACSSCAAAAAAAAAAASAAAAAAAAAAAAQAAAAAAAAAASQAAQAAAAAACSAAASAAAAAAAQACSCQAAAAAAAAAQSCAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAf/9oACAEBAwE/EPx1oKwDq0MyxmK7aX383c5OJ5hVohLpoTAQvbMNkBmiOa5rAPXhUiosBSeRonrijJEpLBUACzRLgDxToqzSuRNDJaQKSHGHR12ZYt4CJ78pmpU7pYwINnKWhTaqnel6gXAygTnLNTQexX7gd6ljdfZA86bKUYjDgB2pd7xmaRKAzcHvsNprZpRBJZhvFKQzAQZXnWjFXJcxsua8FGlWV4lzIsDnRO4qwBdFABKAAm5ANEHMj2JtbqmJJY1aaHNA6GyK7TxeWalsYIcZoiYD2+KnRYOFXQtghiAcQEybNFOxm5azgYulS846E5T7MPoFxnNAvhGyvaI5ABSPkz+ZlixO4cKtwGEh/wCINKxJyrGyaBgXADo3+PSCqM4mblzKPvhpnlsHA3ruKJfyRWLZQCbHlp5CEwo10x38UasjGqgoY0Fm4qp1PQUCrAXVp1a24qeTyPvHjajyNF7AX50Ddk4J3YA72FrR/jAJvS68fQfjuZAJgEwwe9IhRDIdWCnhFM4CLOqKJdu4n1KjHsmTlksAOcHOmTwuFZsNm8Y2TBW2gdb50wSuaxwEUFW6CJ6C0xs29XkUuRGZ3FUiHIxO3rMLh0fjf//aAAgBAgMBPxD9OP8A/9oACAEDAwE/EP04/wD/2Q==";
    private Expr urlExpr;
    private int paraNum;

    /**
     * Exactly one argument is accepted; any other count fails when the template is parsed.
     */
    @Override
    public void setExprList(ExprList exprList) {
        this.paraNum = exprList.length();
        if (this.paraNum == 1) {
            this.urlExpr = exprList.getExpr(0);
        } else {
            throw new ParseException("Wrong number parameter of #imgUrlToBase64 directive", location);
        }
    }

    /**
     * Writes raw base64 with no "data:" prefix, like #imgPathToBase64.
     */
    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        if (this.paraNum == 0) {
            outputDefault(writer);
        } else {
            outputBase64(scope, writer);
        }
    }

    /**
     * A null value, a blank url, a failed download or an empty body all give the default image.
     */
    private void outputBase64(Scope scope, Writer writer) {
        Object urlObj = this.urlExpr == null ? null : this.urlExpr.eval(scope);
        if (urlObj == null || StrUtil.isBlank(urlObj.toString())) {
            outputDefault(writer);
            return;
        }
        String url = urlObj.toString().trim();
        if (!HttpUtil.isHttp(url) && !HttpUtil.isHttps(url)) {
            throw new ParseException("Wrong imgUrl of #imgUrlToBase64 directive, must start with http:// or https://", location);
        }
        byte[] bytes;
        try {
            bytes = HttpUtil.downloadBytes(url);
        } catch (Exception e) {
            e.printStackTrace();
            outputDefault(writer);
            return;
        }
        if (bytes == null || bytes.length == 0) {
            outputDefault(writer);
            return;
        }
        write(writer, Base64.encode(bytes));
    }

    /**
     * 输出默认图片
     */
    private void outputDefault(Writer writer) {
        write(writer, DEFAULT_IMG_BASE64);
    }
}
