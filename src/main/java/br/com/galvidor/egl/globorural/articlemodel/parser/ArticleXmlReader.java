package br.com.galvidor.egl.globorural.articlemodel.parser;

import android.graphics.PointF;
import android.net.Uri;

import br.com.galvidor.egl.globorural.articlemodel.Dimension;
import br.com.galvidor.egl.globorural.articlemodel.PdfAsset;
import br.com.galvidor.egl.globorural.pdf.PdfManager;

import com.adobe.mupdf.LinkInfo;
import com.adobe.mupdf.LinkInfoExternal;
import com.adobe.mupdf.LinkInfoInternal;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the description of a PDF article, {@link #ARTICLE_XML} in its folder: the PDF file of its
 * pages and their hyperlinks, in page coordinates (points from the page's top left corner), to a
 * URL or to a page of the article (from 0):
 * {@code <article pdf="a.pdf"><link page="0" rect="l t r b" url="..."/><link page="0" rect="l t r b" toPage="1"/></article>}.
 */
public class ArticleXmlReader {

    public static final String ARTICLE_XML = "article.xml";

    @Inject
    PdfManager _pdfManager;

    @Inject
    public ArticleXmlReader() {
    }

    /**
     * One asset per page of the PDF, sized as the PDF engine reads it, with its hyperlinks.
     */
    public List<PdfAsset> readArticleXml(File root) throws Exception {
        Element article = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(root, ARTICLE_XML)).getDocumentElement();
        File pdf = new File(root, article.getAttribute("pdf"));
        PointF[] sizes = _pdfManager.getPdfLibrary().getPageSizes(pdf.getPath());
        List<List<LinkInfo>> links = new ArrayList<>();
        for (int i = 0; i < sizes.length; i++) {
            links.add(new ArrayList<LinkInfo>());
        }
        NodeList linkElements = article.getElementsByTagName("link");
        for (int i = 0; i < linkElements.getLength(); i++) {
            Element link = (Element) linkElements.item(i);
            String[] rect = link.getAttribute("rect").trim().split("\\s+");
            float left = Float.parseFloat(rect[0]);
            float top = Float.parseFloat(rect[1]);
            float right = Float.parseFloat(rect[2]);
            float bottom = Float.parseFloat(rect[3]);
            links.get(Integer.parseInt(link.getAttribute("page"))).add(link.hasAttribute("url")
                    ? new LinkInfoExternal(left, top, right, bottom, link.getAttribute("url"))
                    : new LinkInfoInternal(left, top, right, bottom, Integer.parseInt(link.getAttribute("toPage"))));
        }
        List<PdfAsset> pages = new ArrayList<>();
        for (int i = 0; i < sizes.length; i++) {
            PdfAsset page = new PdfAsset();
            page.uri = Uri.fromFile(pdf);
            page.pageIndex = i;
            page.size = new Dimension(Math.round(sizes[i].x), Math.round(sizes[i].y));
            page.hyperLinks = links.get(i).isEmpty() ? null : links.get(i).toArray(new LinkInfo[links.get(i).size()]);
            pages.add(page);
        }
        return pages;
    }
}
