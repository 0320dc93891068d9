/*
 * Starts an office process through UNO bootstrap, opens a new blank spreadsheet, and times how
 * long it takes to write numbers into a block of cells. Recalculation, controller updates and
 * actions are suspended during the fill and restored afterwards in reverse order, before the JVM
 * exits.
 */
package test;

import com.sun.star.beans.PropertyValue;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.document.XActionLockable;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XModel;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.sheet.XCalculatable;
import com.sun.star.sheet.XSpreadsheet;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.table.XCell;
import com.sun.star.text.XText;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import java.util.Date;

public class TestLibreOffice {
	public static void main(String[] args) {
		try {
			XComponentContext xContext = Bootstrap.bootstrap();
			XMultiComponentFactory xMCF = xContext.getServiceManager();
				Object oDesktop = xMCF.createInstanceWithContext("com.sun.star.frame.Desktop", xContext);
				XComponentLoader xCLoader = UnoRuntime.queryInterface(XComponentLoader.class, oDesktop);
				PropertyValue[] lProperties = new PropertyValue[2];

				// The scalc factory URL creates a new Calc document, and the _blank target opens
				// it in a new frame.
				XComponent xComp = xCLoader.loadComponentFromURL("private:factory/scalc", "_blank", 0, lProperties);

				XSpreadsheetDocument document = UnoRuntime.queryInterface(XSpreadsheetDocument.class, xComp);

				XCalculatable xCalculateable = UnoRuntime.queryInterface(XCalculatable.class, document);
				// Each of these three suspensions stops a single cell insert from triggering
				// recalculation or view work, and each must be undone after the fill.
				xCalculateable.enableAutomaticCalculation(false);

				XModel xModel = UnoRuntime.queryInterface(XModel.class, document);
				xModel.lockControllers();

				XActionLockable xActionLockable = UnoRuntime.queryInterface(XActionLockable.class, document);
				xActionLockable.addActionLock();

				Object obj = document.getSheets().getByName(document.getSheets().getElementNames()[0]);

				XSpreadsheet sheet = UnoRuntime.queryInterface(XSpreadsheet.class, obj);

				long time = (new Date()).getTime();

				XText xCellText;
				// Indices are zero-based, so column A and row 1 stay empty, and 999 rows by 19
				// columns gives 18981 cells. Row 1, column 1 writes 2 into B2.
				for(int row = 1; row < 1000; ++row) {
					for(int col = 1; col < 20; ++col) {
							XCell cell = sheet.getCellByPosition(col, row);
							xCellText = UnoRuntime.queryInterface(XText.class, cell);
							xCellText.insertString(xCellText.createTextCursor(), (new Integer(row + col)).toString(), false);
					}
				}

				System.out.println("Time to fill Spreadsheet:" + ((new Date()).getTime() - time) + " milliseconds");

				// Released in the reverse order to how they were taken.
				xActionLockable.removeActionLock();

				xModel.unlockControllers();

				xCalculateable.enableAutomaticCalculation(true);

				System.exit(0);
		} catch( java.lang.Exception e ) {
				e.printStackTrace();
		}
	}
}
