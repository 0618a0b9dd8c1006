// Stand-in for the PDF engine's application hook: com.adobe.reader.ARApp (named by the app's
// static injections).
package com.adobe.reader;

public class ARApp {
}
