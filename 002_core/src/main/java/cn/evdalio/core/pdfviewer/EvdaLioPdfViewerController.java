/*
 * Serves the PDF.js viewer page under /pdfviewer, handing the requested "file" parameter on to
 * viewer.html.
 */
package cn.evdalio.core.pdfviewer;

import cn.evdalio.core.controller.base.EvdaLioBaseController;

import com.jfinal.core.Path;

/**
 * Pdf预览控制器
 *
 */
@Path(value = "/pdfviewer", viewPath = "/assets/plugins/pdfjs/web")
public class EvdaLioPdfViewerController extends EvdaLioBaseController{
    public void index() {
        // Copies the "file" request parameter into request attributes so the rendered viewer can
        // read it.
        keepPara("file");
        render("viewer.html");
    }
}
