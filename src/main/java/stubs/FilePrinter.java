package stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.StreamPrintServiceFactory;

/**
 * Stand-in for a printer, on a machine that has none: the JDK's PostScript stream print service.
 * Each print job is written to a new PostScript file in the folder named by the system property
 * "stubs.printer.dir", or else in the temporary folder. It is offered in the printer list only when
 * PrintServiceLookup finds no printer.
 */
public class FilePrinter {

    private static volatile File lastFile = null;

    /** The printers found, or the PostScript file printer when none was found. */
    public static PrintService[] withFallback(PrintService[] found) {
        if (found.length > 0) {
            return found;
        }
        StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript");
        if (factories.length == 0) {
            return found;
        }
        return new PrintService[] { factories[0].getPrintService(new JobFileStream()) };
    }

    /** The file the last print job was written to, or null. */
    public static File getLastFile() {
        return lastFile;
    }

    /** Opens a new file at the first byte of each job; the print service flushes at the end of a job. */
    private static class JobFileStream extends OutputStream {
        private OutputStream out = null;

        @Override
        public void write(int b) throws IOException {
            open().write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            open().write(b, off, len);
        }

        @Override
        public void flush() throws IOException {
            if (out != null) {
                out.close();
                out = null;
            }
        }

        @Override
        public void close() throws IOException {
            flush();
        }

        private OutputStream open() throws IOException {
            if (out == null) {
                File dir = new File(System.getProperty("stubs.printer.dir", System.getProperty("java.io.tmpdir")));
                dir.mkdirs();
                File file = File.createTempFile("print-", ".ps", dir);
                out = new FileOutputStream(file);
                lastFile = file;
            }
            return out;
        }
    }
}
