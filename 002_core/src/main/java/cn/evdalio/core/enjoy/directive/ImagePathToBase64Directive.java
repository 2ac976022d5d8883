package cn.evdalio.core.enjoy.directive;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

import java.io.IOException;

/**
 * 把制定的文件转为base64格式
 */
public class ImagePathToBase64Directive extends Directive {

    /**
     * Set once in setExprList and shared by every render of this directive.
     */
    private Expr pathExpr;
    private int paraNum;

    /**
     * Exactly one argument is accepted, so any other count fails when the template is parsed, not
     * when it is rendered.
     */
    @Override
    public void setExprList(ExprList exprList) {
        this.paraNum = exprList.length();
        if (this.paraNum == 1) {
            this.pathExpr = exprList.getExpr(0);
        } else {
            throw new ParseException("Wrong number parameter of #imgPathToBase64 directive", location);
        }
    }

    /**
     * The output is raw base64 with no "data:" prefix, so the template must write the data URI
     * prefix itself.
     */
    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        if (this.paraNum == 0) {
            outputNothing(env, writer);
        } else {
            outputBase64(env, scope, writer);
        }
    }

    /**
     * A missing expression, a null value and a blank path all fall back to the default image, so
     * the template always gets some base64 text.
     */
    private void outputBase64(Env env, Scope scope, Writer writer) {
        if (pathExpr == null) {
            this.outputNothing(env, writer);
            return;
        }

        Object pathObj = this.pathExpr.eval(scope);
        if (pathObj == null) {
            this.outputNothing(env, writer);
            return;
        }

        // The value can be any object; its toString() is used as the path.
        String path = pathObj.toString();
        if (StrUtil.isBlank(path)) {
            this.outputNothing(env, writer);
            return;
        }

        // A relative path is rejected by a ParseException thrown while rendering, because it runs
        // on every exec call.
        if (!FileUtil.isAbsolutePath(path)) {
            throw new ParseException("Wrong imgPath of #imgPathToBase64 directive, must absolutePath", location);
        }

        // The whole file is read and encoded in memory. Base64 grows the data by about 4/3, so a
        // 3,000-byte image becomes 4,000 characters.
        String base64 = cn.hutool.core.codec.Base64.encode(FileUtil.file(path));
        if (base64 == null) {
            this.outputNothing(env, writer);
        } else {
            try {
                writer.write(base64);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Despite the name, this writes a fixed embedded default image instead of leaving the output
     * empty.
     */
    static void outputNothing(Env env, Writer writer) {
        // 输出默认图片
        String defaultImgBase64 = "/9j/4QAYRXhpZgAASUkqAAgAAAAAAAAAAAAAAP/sABFEdWNreQABAAQAAABEAAD/4QMvaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wLwA8P3hwYWNrZXQgYmVnaW49Iu+7vyIgaWQ9Ilc1TTBNcENlaGlIenJlU3pOVGN6a2M5ZCI/PiA8eDp4bXBtZXRhIHhtbG5zOng9ImFkb2JlOm5zOm1ldGEvIiB4OnhtcHRrPSJBZG9iZSBYTVAgQ29yZSA1LjYtYzE0NSA3OS4xNjM0OTksIDIwMTgvMDgvMTMtMTY6NDA6MjIgICAgICAgICI+IDxyZGY6UkRGIHhtbG5zOnJkZj0iaHR0cDovL3d3dy53My5vcmcvMTk5OS8wMi8yMi1yZGYtc3ludGF4LW5zIyI+IDxyZGY6RGVzY3JpcHRpb24gcmRmOmFib3V0PSIiIHhtbG5zOnhtcD0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wLyIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bXA6Q3JlYXRvclRvb2w9IkFkb2JlIFBob3Rvc2hvcCBDQyAyMDE5IChXaW5kb3dzKSIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo1MjJDNDY2MTZGOEMxMUVCQTBGOUMxM0YxRDRFREQ3NiIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo1MjJDNDY2MjZGOEMxMUVCQTBGOUMxM0YxRDRFREQ3NiI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjUyMkM0NjVGNkY4QzExRUJBMEY5QzEzRjFENEVERDc2IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjUyMkM0NjYwNkY4QzExRUJBMEY5QzEzRjFENEVERDc2Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+/+4AJkFkb2JlAGTAAAAAAQMAFQQDBgoNAAAHEgAACGoAAArIAAAMs//bAIQABAMDAwMDBAMDBAYEBAQGBwUEBAUHCAcHBwcHCAsICQkJCQgLCwwMDAwMCw0NDg4NDRMSEhITFRUVFRUVFRUVFQEFBQUJCAkQCwsQFA4ODhQVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUVFRUV/8IAEQgAyADIAwERAAIRAQMRAf/EAMAAAQADAQEBAQAAAAAAAAAAAAAEBQYDAgcBAQEAAAAAAAAAAAAAAAAAAAAAEAACAgIBAwQDAQAAAAAAAAACAwEEAAVAERMVIDBwkBAhEhQRAAECAwQFCQcFAAAAAAAAAAEAAhEhAzFxEiJAQVFh0SCBkbHBQlKCExAwcKEyIzNikkMEFBIBAAAAAAAAAAAAAAAAAAAAkBMBAAECAwcDBQEBAAAAAAAAAREAITFBYUBRcYGRobEg8MEQMHCQ4dHx/9oADAMBAAIRAxEAAAH7+AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAADwQirJJdgAAAAAAAAFeUJnjRE4syYAAAAAAAAAAfNT6QegAAAAAAAAAAcDCGqIBCL0twAAAAAAAeDIHIjHY0BJO5IPQAAAAAAAABizRGUN6AAAAAAAAAAQjJm5MabIAAAAAAAAAHgwZsyQZg1YAK8sAAAAAAAcjGmkLM5mPNoAfhkTXgAAAAAEYpi7O4B89LInn4VJVn0wAAAAAAAAA5lEQQSS3J4AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAP//aAAgBAQABBQL46khHDu1Qxm3VGVtkqwXDsoc3Co7HJGe4OmnB1NaMVVrp40x37MR0jjOPtqoSA2S2dQcPcBnmH9ad4bXBKJkXTtVTC9q3LFSwldGiNkR1dOMijUjIrV4yBgeJtXdxyq0BU1znDY4tqxFZOuTNizmpH+rHEIhAbDmX7FZA1lHPQNN6SdP+v3jMFi+w7YMqUwqjh/sNQyBd6EP72091zDCJovskpK0j+baDqvVtziPMV8ncIyxs2uGuRA/hmAMFmoQWeGPPDHg6cMTTr1/jf//aAAgBAgABBQL6cf/aAAgBAwABBQL6cf/aAAgBAgIGPwIcf//aAAgBAwIGPwIcf//aAAgBAQEGPwL4dZjC9Tqjmn1L7TC6+SFMjA82bNEHpVjTI1al+bF53LA8wIOEkrPV6Asxc5RpsAO3XoxA/kf1lAbNHe/wtJTX1CGtbEzX1YrgslIm8wUmMhz8UW4cLxM7NBIaYHUVhJc4anNEV3xecK9Su4WwAjEp1SoS1rZSVhdeeC/EOealSZ+0KDRC7RBRb3Osr/Odbc15TKbDlcczdGNQ290b16r5hmZx3+ypU2Dr0UvcYAWlBrBKxjUKbfMdpTjuVby9vJZQHhLndnvy95gBrXo0Rk1DtK2vP1O9jhuKdTPfErxycYsMWtuA999umajjYOJWP+5UlqpsWGk3CORESbGNNyhWZi/UJKbH/LipMf8AJFjBgabdqpuZMg2aJheMQ2FRpuLN1oX5R0KdUdCz1SbhDio02z8Rt+G//9oACAEBAwE/Ifx0RIHeorF7p/dVt1Gz80wPCG657ISsrGLpen2YvZjR3nhYEYabcTSfutX3RVA7HzSPVr1N9mXFag0EbgAOWz6DhyKK2Mll4grC2tzfMULrBeE04IbiS60vILBjDCzsMkjEhmHfFLciDD0LVmhe1ElGGpEhI0ksoMCXFu0RLrV/xWG9d5VgK9m6ioB3CNkxmGMM/cUZxmFo3pMjAW5GK6bNoSN8sKSXhMzeHe/0mg3Oi/5spojylJiu0RvfmrpzjvTFrQBPajd+mM9Z8Z4P3zZ45UXXFn5Gvc+5Gn0KJigdKVyP5DpPowoZT44OsT94HkEWDiYUGgDQHN/tQaZkYvF9C6VIXrHEo8SObLphRDYOhRBvOMPlo2tqplHG1DBCxvabIgOuITTPtazv3plspqqMkcF/tH7HeVGO5ntw/G//2gAIAQIDAT8h/Tj/AP/aAAgBAwMBPyH9OP8A/9oADAMBAAIRAxEAABAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACAQAAAAAAAAAACSAAAAAAAAAAAQAAAAAAAAAAACSQAAAAAAACSSCAAAAAAAAAAASAAAAAAAAAAAAQAAAAAAAAAASQAAQAAAAAACSAAASAAAAAAAQACSCQAAAAAAAAAQSCAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAf/9oACAEBAwE/EPx1oKwDq0MyxmK7aX383c5OJ5hVohLpoTAQvbMNkBmiOa5rAPXhUiosBSeRonrijJEpLBUACzRLgDxToqzSuRNDJaQKSHGHR12ZYt4CJ78pmpU7pYwINnKWhTaqnel6gXAygTnLNTQexX7gd6ljdfZA86bKUYjDgB2pd7xmaRKAzcHvsNprZpRBJZhvFKQzAQZXnWjFXJcxsua8FGlWV4lzIsDnRO4qwBdFABKAAm5ANEHMj2JtbqmJJY1aaHNA6GyK7TxeWalsYIcZoiYD2+KnRYOFXQtghiAcQEybNFOxm5azgYulS846E5T7MPoFxnNAvhGyvaI5ABSPkz+ZlixO4cKtwGEh/wCINKxJyrGyaBgXADo3+PSCqM4mblzKPvhpnlsHA3ruKJfyRWLZQCbHlp5CEwo10x38UasjGqgoY0Fm4qp1PQUCrAXVp1a24qeTyPvHjajyNF7AX50Ddk4J3YA72FrR/jAJvS68fQfjuZAJgEwwe9IhRDIdWCnhFM4CLOqKJdu4n1KjHsmTlksAOcHOmTwuFZsNm8Y2TBW2gdb50wSuaxwEUFW6CJ6C0xs29XkUuRGZ3FUiHIxO3rMLh0fjf//aAAgBAgMBPxD9OP8A/9oACAEDAwE/EP04/wD/2Q==";
        try {
            writer.write(defaultImgBase64);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
