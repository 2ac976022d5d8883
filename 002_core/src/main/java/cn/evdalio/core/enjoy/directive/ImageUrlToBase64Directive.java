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
    private Expr urlExpr;
    /**
     * Kept for exec. setExprList accepts only a count of 1.
     */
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
        // A url without an http or https scheme fails the render with a ParseException. It does
        // not fall back to the default image.
        if (!HttpUtil.isHttp(url) && !HttpUtil.isHttps(url)) {
            throw new ParseException("Wrong imgUrl of #imgUrlToBase64 directive, must start with http:// or https://", location);
        }
        byte[] bytes;
        try {
            // The whole body is read into memory. Any download error is printed and replaced by
            // the default image, so rendering continues.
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
        // Base64 output is about 4/3 of the byte count. For example, 3000 bytes become 4000
        // characters.
        write(writer, Base64.encode(bytes));
    }

    /**
     * 输出默认图片 与 #imgPathToBase64 相同
     */
    private void outputDefault(Writer writer) {
        ImagePathToBase64Directive.outputDefaultImage(null, writer);
    }
}
