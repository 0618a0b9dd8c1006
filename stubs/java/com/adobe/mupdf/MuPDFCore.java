// Stand-in for the PDF engine's document: com.adobe.mupdf.MuPDFCore (an open PDF file, its pages
// and their drawing). A plain renderer: it reads the page tree of an uncompressed PDF (page count
// and each page's MediaBox, inherited from its parents when absent) and draws a page as a plain
// white sheet with a visible frame at the asked size; it draws no page content.
package com.adobe.mupdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern ROOT = Pattern.compile("/Root\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Pattern PAGES = Pattern.compile("/Pages\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern REFERENCE = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]");
    private static final Pattern PAGE_TYPE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final List<PointF> _pageSizes = new ArrayList<>();

    public MuPDFCore(String path) throws IOException {
        String pdf = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("Not a PDF file: " + path);
        }
        Map<String, String> objects = new HashMap<>();
        Matcher object = OBJECT.matcher(pdf);
        while (object.find()) {
            objects.put(object.group(1), object.group(2));
        }
        Matcher root = ROOT.matcher(pdf);
        String catalog = root.find() ? objects.get(root.group(1)) : null;
        Matcher pages = PAGES.matcher(catalog == null ? "" : catalog);
        if (!pages.find()) {
            throw new IOException("No page tree in " + path);
        }
        addPages(objects, pages.group(1), null);
    }

    private void addPages(Map<String, String> objects, String number, float[] inheritedBox) throws IOException {
        String node = objects.get(number);
        if (node == null) {
            throw new IOException("Missing page tree object " + number);
        }
        Matcher box = MEDIA_BOX.matcher(node);
        float[] mediaBox = inheritedBox;
        if (box.find()) {
            String[] values = box.group(1).trim().split("\\s+");
            mediaBox = new float[values.length];
            for (int i = 0; i < values.length; i++) {
                mediaBox[i] = Float.parseFloat(values[i]);
            }
        }
        if (PAGE_TYPE.matcher(node).find()) {
            if (mediaBox == null || mediaBox.length != 4) {
                throw new IOException("Page " + number + " has no MediaBox");
            }
            _pageSizes.add(new PointF(Math.abs(mediaBox[2] - mediaBox[0]), Math.abs(mediaBox[3] - mediaBox[1])));
            return;
        }
        Matcher kids = KIDS.matcher(node);
        if (kids.find()) {
            Matcher kid = REFERENCE.matcher(kids.group(1));
            while (kid.find()) {
                addPages(objects, kid.group(1), mediaBox);
            }
        }
    }

    public synchronized int countPages() {
        return _pageSizes.size();
    }

    /**
     * The page's size in points.
     */
    public synchronized PointF getPageSize(int page) {
        return new PointF(_pageSizes.get(page).x, _pageSizes.get(page).y);
    }

    /**
     * Draws the part (patchX, patchY, patchW, patchH) of the page scaled to pageW by pageH pixels
     * into the bitmap, whose size is the patch's.
     */
    public synchronized void drawPage(Bitmap bitmap, int page, int pageW, int pageH, int patchX, int patchY,
                                      int patchW, int patchH) {
        if (page < 0 || page >= _pageSizes.size()) {
            throw new IllegalArgumentException("No page " + page);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint frame = new Paint();
        frame.setColor(Color.DKGRAY);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(Math.max(2, Math.min(pageW, pageH) / 100));
        float inset = frame.getStrokeWidth() / 2;
        canvas.drawRect(inset - patchX, inset - patchY, pageW - inset - patchX, pageH - inset - patchY, frame);
    }
}
