package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.frame.XDesktop;
import com.sun.star.sheet.CellFlags;
import com.sun.star.sheet.XCellRangesQuery;
import com.sun.star.sheet.XSpreadsheet;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.util.XCloseable;

import java.io.File;

import org.junit.Test;

public class TestLibreOfficeTest {
	@Test
	public void fillsTheFirstSheetWithText() throws Exception {
		// main ends with System.exit, so the program runs in a JVM of its own, as its users start it.
		Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "test.TestLibreOffice")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Reading stdout to its end before waitFor keeps the child from blocking on a full pipe;
		// stderr is inherited, so only stdout is piped here.
		String out = new String(process.getInputStream().readAllBytes());
		assertEquals(0, process.waitFor());
		// matches needs the whole output to be this one line, and \R accepts any line break; the
		// output is the failure message.
		assertTrue(out, out.matches("Time to fill Spreadsheet:\\d+ milliseconds\\R"));

		// The office is still running with the filled document; this joins it.
		XComponentContext xContext = Bootstrap.bootstrap();
		XDesktop xDesktop = UnoRuntime.queryInterface(XDesktop.class,
				xContext.getServiceManager().createInstanceWithContext("com.sun.star.frame.Desktop", xContext));
		XSpreadsheetDocument document = UnoRuntime.queryInterface(XSpreadsheetDocument.class, xDesktop.getCurrentComponent());
		try {
			String name = document.getSheets().getElementNames()[0];
			XSpreadsheet sheet = UnoRuntime.queryInterface(XSpreadsheet.class, document.getSheets().getByName(name));
			XCellRangesQuery query = UnoRuntime.queryInterface(XCellRangesQuery.class, sheet);
			// The text cells must form exactly one block: columns B to T, rows 2 to 1000, which is
			// 19 by 999 cells.
			assertEquals(name + ".B2:T1000", query.queryContentCells((short)CellFlags.STRING).getRangeAddressesAsString());
			// A text cell that reads as a number shows its formula with a leading apostrophe.
			assertEquals("'5", sheet.getCellByPosition(3, 2).getFormula());
		} finally {
			// This runs even when an assertion fails, so the document is closed before the office
			// is told to terminate.
			UnoRuntime.queryInterface(XCloseable.class, document).close(true);
			xDesktop.terminate();
		}
	}
}
