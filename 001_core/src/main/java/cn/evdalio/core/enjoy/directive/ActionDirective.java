/*
 * Template directive that runs another JFinal action inside the current request and inlines the
 * action's rendered output. exec takes the live Undertow request and response, wraps the request,
 * and wraps the response in OutputResponse, which buffers everything written to it. execAction
 * resolves the url, initialises a controller from the factory, invokes it with its interceptors,
 * follows forward renders, and renders the result into that buffer. The buffered bytes are decoded
 * with the render encoding and written to the template's writer.
 */
package cn.evdalio.core.enjoy.directive;

import cn.evdalio.core.safe.HttpServletRequestWrapper;

import com.jfinal.aop.Invocation;
import com.jfinal.core.Action;
import com.jfinal.core.CPI;
import com.jfinal.core.Controller;
import com.jfinal.core.ControllerFactory;
import com.jfinal.core.ForwardActionRender;
import com.jfinal.core.JFinal;
import com.jfinal.render.Render;
import com.jfinal.render.RenderManager;
import com.jfinal.template.Directive;
import com.jfinal.template.Env;
import com.jfinal.template.TemplateException;
import com.jfinal.template.expr.ast.Expr;
import com.jfinal.template.expr.ast.ExprList;
import com.jfinal.template.io.Writer;
import com.jfinal.template.stat.ParseException;
import com.jfinal.template.stat.Scope;

import io.undertow.servlet.handlers.ServletRequestContext;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * 执行Action指令 用法: #action('/admin/user/info')<br>
 * 在当前请求中执行指定 action (含其拦截器) 并把它渲染的内容写到模板中。
 */
public class ActionDirective extends Directive {
    /**
     * Evaluated again on every exec, so the url can come from template variables.
     */
    private Expr urlExpr;

    @Override
    public void setExprList(ExprList exprList) {
        // Any other argument count fails when the template is parsed, not when it renders.
        if (exprList.length() == 1) {
            urlExpr = exprList.getExpr(0);
        } else {
            throw new ParseException("Wrong number parameter of #action directive, only one parameter", location);
        }
    }

    @Override
    public void exec(Env env, Scope scope, Writer writer) {
        Object url = urlExpr.eval(scope);
        if (url == null || url.toString().trim().length() == 0) {
            throw new TemplateException("The action url of #action directive can not be blank", location);
        }
        // Undertow keeps the servlet request context of the thread handling a request; outside a
        // request it is null.
        ServletRequestContext context = ServletRequestContext.current();
        if (context == null) {
            throw new TemplateException("#action directive can only be used while handling a request", location);
        }
        // The action sees the request parameters cleaned the same way XssHandler cleans them.
        HttpServletRequest request = new HttpServletRequestWrapper((HttpServletRequest) context.getServletRequest());
        OutputResponse response = new OutputResponse((HttpServletResponse) context.getServletResponse());
        try {
            execAction(url.toString().trim(), request, response);
        } catch (TemplateException e) {
            throw e;
        } catch (Exception e) {
            throw new TemplateException("#action directive failed: " + url, location, e);
        }
        // The captured output is written only after the action and any forwards have fully
        // rendered.
        write(writer, response.getContent());
    }

    /**
     * Runs the action the way JFinal's ActionHandler does and renders its result into the response.
     */
    private void execAction(String url, HttpServletRequest request, HttpServletResponse response) throws ReflectiveOperationException {
        // One-element array used as an out parameter: getAction fills in the url parameter part it
        // split off.
        String[] urlPara = {null};
        Action action = JFinal.me().getAction(url, urlPara);
        if (action == null) {
            throw new TemplateException("Action not found by #action directive: " + url, location);
        }
        ControllerFactory controllerFactory = JFinal.me().getConstants().getControllerFactory();
        Controller controller = controllerFactory.getController(action.getControllerClass());
        try {
            CPI._init_(controller, action, request, response, urlPara[0]);
            // The Invocation runs the action's interceptors before the action method, as a normal
            // request would.
            new Invocation(action, controller).invoke();
            Render render = controller.getRender();
            if (render instanceof ForwardActionRender) {
                String forwardUrl = ((ForwardActionRender) render).getActionUrl();
                // Only a forward back to the very same url is refused, because that would recurse
                // straight away.
                if (url.equals(forwardUrl)) {
                    throw new TemplateException("The forward action url is the same as before: " + url, location);
                }
                // The forwarded action reuses the same wrapped request and response, so its output
                // lands in the same buffer.
                execAction(forwardUrl, request, response);
                // Returns so the original action's render is not run after the forward.
                return;
            }
            if (render == null) {
                // With no explicit render, the default one uses view path plus method name; for
                // example "/admin/user/" and "info" give "/admin/user/info".
                render = RenderManager.me().getRenderFactory().getDefaultRender(action.getViewPath() + action.getMethodName());
            }
            render.setContext(request, response, action.getViewPath()).render();
        } finally {
            // The controller goes back to the factory even when the action or render throws.
            controllerFactory.recycle(controller);
        }
    }

    /**
     * Keeps what the action writes instead of sending it, and leaves the page's own content type as
     * it is.
     */
    private static class OutputResponse extends HttpServletResponseWrapper {
        /**
         * The same charset encodes writer output and decodes the buffer, so text round-trips
         * unchanged.
         */
        private final Charset charset = Charset.forName(Render.getEncoding());
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private ServletOutputStream outputStream;
        private PrintWriter printWriter;

        OutputResponse(HttpServletResponse response) {
            super(response);
        }

        @Override
        public ServletOutputStream getOutputStream() {
            if (outputStream == null) {
                // Created once and backed by the in-memory buffer; since writing to memory never
                // blocks, isReady is always true.
                outputStream = new ServletOutputStream() {
                    @Override
                    public boolean isReady() {
                        return true;
                    }

                    @Override
                    public void setWriteListener(WriteListener writeListener) {
                    }

                    @Override
                    public void write(int b) {
                        out.write(b);
                    }

                    @Override
                    public void write(byte[] b, int off, int len) {
                        out.write(b, off, len);
                    }
                };
            }
            return outputStream;
        }

        @Override
        public PrintWriter getWriter() {
            if (printWriter == null) {
                // Writes through the same buffer as the output stream, so mixed use keeps its
                // order only after flushing.
                printWriter = new PrintWriter(new OutputStreamWriter(out, charset));
            }
            return printWriter;
        }

        @Override
        public void setContentType(String type) {
        }

        @Override
        public void setCharacterEncoding(String charset) {
        }

        @Override
        public void flushBuffer() {
            if (printWriter != null) {
                printWriter.flush();
            }
        }

        String getContent() {
            // Without this flush, text still held in the PrintWriter would be missing from the
            // result.
            flushBuffer();
            return new String(out.toByteArray(), charset);
        }
    }
}
