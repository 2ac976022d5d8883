/*
 * Writes the Base64 text of a file, named by the template argument, into the output. It falls back
 * to a fixed embedded default image string when the path is null or blank, or when encoding yields
 * null. setExprList stores the single path expression at parse time, and exec evaluates it on each
 * render against the current scope.
 */
package cn.evdalio.core.enjoy.directive;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;

import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.TemplateException;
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

    private Expr pathExpr;
    private int paraNum;

    @Override
    public void setExprList(ExprList exprList) {
        // Exactly one argument is accepted; zero, two or more arguments throw ParseException when
        // the template is parsed.
        this.paraNum = exprList.length();
        if (this.paraNum == 1) {
            this.pathExpr = exprList.getExpr(0);
        } else {
            throw new ParseException("Wrong number parameter of #imgPathToBase64 directive", location);
        }
    }

    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        if (this.paraNum == 0) {
            outputDefaultImage(env, writer);
        } else {
            outputBase64(env, scope, writer);
        }
    }

    private void outputBase64(Env env, Scope scope, Writer writer) {
        if (pathExpr == null) {
            this.outputDefaultImage(env, writer);
            return;
        }

        // Evaluated on every exec call, so one parsed template can render different files as scope
        // values change.
        Object pathObj = this.pathExpr.eval(scope);
        if (pathObj == null) {
            this.outputDefaultImage(env, writer);
            return;
        }

        String path = pathObj.toString();
        // isBlank also treats whitespace-only text as empty, so a path of "  " gives the default
        // image.
        if (StrUtil.isBlank(path)) {
            this.outputDefaultImage(env, writer);
            return;
        }

        // Checked only after the blank check, so a relative path such as img/a.png fails the
        // render instead of falling back.
        if (!FileUtil.isAbsolutePath(path)) {
            throw new ParseException("Wrong imgPath of #imgPathToBase64 directive, must absolutePath", location);
        }

        // The whole file is encoded to one string before anything is written.
        String base64 = Base64.encode(FileUtil.file(path));
        if (base64 == null) {
            this.outputDefaultImage(env, writer);
        } else {
            try {
                writer.write(base64);
            } catch (IOException e) {
                // Wraps the writer's IOException with the directive location so the template error
                // points to this directive.
                throw new TemplateException(e.getMessage(), location, e);
            }
        }

    }

    /**
     * Writes a fixed embedded default image, so the output is never left empty.
     */
    static void outputDefaultImage(Env env, Writer writer) {
        // 输出默认图片
        String defaultImgBase64 = "/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/wAALCAAIAAgBAREA/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/9oACAEBAAA/APf6/9k=";
        try {
            writer.write(defaultImgBase64);
        } catch (IOException e) {
            // Unlike outputBase64, a write failure here is only printed, not rethrown, so
            // rendering goes on.
            e.printStackTrace();
        }
    }
}
