// Stand-in for the PDF engine's application hook: com.adobe.reader.ARApp (named by the app's
// static injections).
package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

public class ARApp {

    @Inject
    static Context _context;
}
